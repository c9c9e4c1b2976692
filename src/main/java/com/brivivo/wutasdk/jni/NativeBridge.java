/*
 * Gives the SDK a public static front to the package-private native entry points, adding only
 * small Java-side work: padding the GL version array and choosing the direct or heap path for
 * frame conversion. Each instance also owns one placeholder surface, created lazily by
 * createSurface and dropped by releaseSurface; no other method here reads that state. Integer
 * results from native calls pass through unchanged.
 */
package com.brivivo.wutasdk.jni;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.os.Build;

import java.nio.ByteBuffer;

public class NativeBridge {

    private ImageReader imageReader;
    private SurfaceTexture surfaceTexture;

    /**
     * Returns either a Surface or a SurfaceTexture, hence Object. On API 19 and later it builds
     * one 10x10 RGBA_8888 ImageReader holding at most one image and reuses it on later calls; if
     * that throws, the reader stays null and a SurfaceTexture on texture name 0 is made instead.
     * Below API 19 only the SurfaceTexture path runs.
     */
    public Object createSurface(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if(imageReader == null){
                    imageReader = ImageReader.newInstance(10, 10, PixelFormat.RGBA_8888, 1);
                }
                return imageReader.getSurface();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(surfaceTexture == null){
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    /**
     * Closes and releases whichever objects exist, printing any exception instead of throwing, and
     * nulls the fields so the next createSurface builds fresh ones.
     */
    public void releaseSurface(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if(imageReader != null){
                    imageReader.close();
                    imageReader = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(surfaceTexture != null){
            try {
                surfaceTexture.release();
            }catch (Exception e){
                e.printStackTrace();
            }
            surfaceTexture = null;
        }
    }

    public static int setMode(int mode) { return WTJNI.method1499239639189(mode);}
    public static int initPipeline(int w, int h, int screenW, boolean hdr, boolean mirror){
        return WTJNI.method1499239639358(w, h, screenW, hdr, mirror);
    }

    public static int setStringParam(int memIndex, int value, String valueString){
        return WTJNI.method1499239639582(memIndex, value, valueString);
    }
    public static int bindSurface(int viewIndex, Object surface, int width, int height){
        return WTJNI.method1499239639136(viewIndex, surface, width, height);
    }
    public static int setBoolParam(int memIndex, boolean reload){
        return WTJNI.method1499239639524(memIndex, reload);
    }

    public static int attachHandle(NativeHandle handle){
        return WTJNI.method1499239639075(handle);
    }

    public static int loadData(byte[] data){
        return WTJNI.method1499239637727(data);
    }

    public static void destroy(){
        WTJNI.method1499239641419();
    }

    public static void setColorParams(float exposure, float brightness,  float contrast, float saturation){
        WTJNI.method1499239639414(exposure, brightness, contrast, saturation);
    }

    public static void setRegion(int memIndex, float left, float top, float right, float bottom){
        WTJNI.method1499239639469(memIndex, left, top, right, bottom);
    }

    public static void initNative(Context context){
        WTJNI.method1499239641365(context);
    }

    public static void bindBuffer(ByteBuffer byteBuffer){
        WTJNI.method1499239641083(byteBuffer);
    }

    /**
     * A direct source goes straight to native code; any other buffer is passed as its backing
     * array, so it must be array-backed and writable, or array() throws.
     */
    public static void convertFrame(ByteBuffer srcData, int offset, byte[] dstData,
                                    int pFormat, int width, int height){
        if(srcData.isDirect()){
            WTJNI.method1499239641527(srcData, offset, dstData, pFormat, width, height);
        }else {
            WTJNI.method1499239641583(srcData.array(), offset, dstData, pFormat, width, height);
        }
    }

    public static boolean checkGlSupport(Context context, int[] version){

        // Pads or trims the caller's array to exactly three ints: null gives {0,0,0}, and {3}
        // gives {3,0,0}. After the native call, {3} gets back only min(1,3)=1 slot, and a null
        // caller array receives nothing.
        int[] finalVersion = new int[]{0, 0, 0};
        for(int i = 0; i < 3; i++){
            if(version == null){
                finalVersion[i] = 0;
            }else if(i >= version.length){
                finalVersion[i] = 0;
            }else {
                finalVersion[i] = version[i];
            }
        }
        boolean supported = WTJNI.method1499239641309(context, finalVersion);
        // Native code fills the padded copy; what it wrote goes back into the caller's array.
        if(version != null){
            System.arraycopy(finalVersion, 0, version, 0, Math.min(version.length, 3));
        }
        return supported;
    }

    public static int detachHandle(NativeHandle handle){
        return WTJNI.method1499239639302(handle);
    }

    public static void finishAll(){
        WTJNI.method1499239641473();
    }
    public static void readBuffer(ByteBuffer byteBuffer){
        WTJNI.method1499239641139(byteBuffer);
    }
    public static int getVersion() { return WTJNI.method1499239637674(); }
    public static void writeBuffer(ByteBuffer byteBuffer){
        WTJNI.method1499239641194(byteBuffer);
    }
    public static int getState() { return WTJNI.method1499239639249(); }
}
