/*
 * Blurs each bitmap handed to the view on a background single-thread executor, and shows the
 * result only if it still belongs to the latest request. The executor exists only while the view
 * is attached: onAttachedToWindow creates it and replays any bitmap saved earlier, and
 * onDetachedFromWindow shuts it down. setImageBitmap tags each request with a fresh random id in
 * uuid. The worker's callback posts back to the UI thread, which compares that id before handing
 * the blurred bitmap to the superclass.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 高斯模糊ImageView
 * <p>
 * 使用RenderScript实现高斯模糊
 *
 */
public class BlurImageView extends AppCompatImageView {
    /**
     * 默认的模糊半径
     */
    public final static float DEFAULT_BLUR_RADIUS = 10f;
    /**
     * 默认的取样因子
     */
    public final static int DEFAULT_SAMPLE_FACTOR = 25;


    /**
     * Non-null only between attach and detach; setImageBitmap checks for null to decide whether to
     * blur now or keep the bitmap for later.
     */
    private ExecutorService createBlurBitmapThreadPool;
    /**
     * 模糊半径
     */
    private float blurRadius = DEFAULT_BLUR_RADIUS;

    /**
     * 取样因子
     */
    private int sampleFactor = DEFAULT_SAMPLE_FACTOR;


    /**
     * Id of the newest blur request; a posted result is applied only while its captured id still
     * equals this, so older or cleared requests are dropped.
     */
    private String uuid;

    /**
     * 附加到窗口前设置的位图，附加后再模糊
     */
    private Bitmap pendingBitmap;


    private Context context;

    public BlurImageView(Context context) {
        this(context, null);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Shutting down any leftover executor first means the view never keeps more than one
        // worker, even across repeated attaches.
        if (createBlurBitmapThreadPool != null) {
            createBlurBitmapThreadPool.shutdownNow();
        }
        createBlurBitmapThreadPool = Executors.newSingleThreadExecutor();
        if (pendingBitmap != null) {
            // The field is cleared before the call, so setImageBitmap now sees a live executor and
            // queues a blur instead of saving the bitmap again.
            Bitmap bm = pendingBitmap;
            pendingBitmap = null;
            setImageBitmap(bm);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (createBlurBitmapThreadPool != null) {
            // shutdownNow drops queued work and interrupts the running task; nulling the field
            // makes later setImageBitmap calls save the bitmap for the next attach.
            createBlurBitmapThreadPool.shutdownNow();
            createBlurBitmapThreadPool = null;
        }

    }

    @Override
    public void setImageResource(int resId) {
        // Decoding to a Bitmap sends resources through the same blur path; a failed decode gives
        // null, which is shown at once without blur.
        setImageBitmap(BitmapFactory.decodeResource(this.getResources(), resId));
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            // A null bitmap is set at once with no blur. This also stops any pending result from
            // being applied, because that result's id no longer matches once uuid is cleared.
            uuid = null;
            pendingBitmap = null;
            super.setImageBitmap(bm);
        } else if (createBlurBitmapThreadPool == null) {
            // 未附加到窗口时先保存位图，附加后再模糊
            uuid = null;
            pendingBitmap = bm;
        } else {
            // 这里避免创建模糊图片是异步处理此Ui因为卡顿等原因滚动了，要为各自的View取对对应的模糊位图
            final String requestId = uuid = UUID.randomUUID().toString();
            createBlurBitmap(context, bm, blurRadius, sampleFactor, blurBitmap -> {
                post(()-> {
                    // 只设置最近一次请求对应的位图
                    if (requestId.equals(uuid)) {// 设置与之对应的位图
                        // 必须父类调用
                        BlurImageView.super.setImageBitmap(blurBitmap);
                    }
                });
            });
        }
    }


    /**
     * 模糊半径
     *
     * @return
     */
    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * 模糊半径
     *
     * @param blurRadius
     */
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public float getSampleFactor() {
        return this.sampleFactor;
    }

    public void setSampleFactor(int sampleFactor) {
        // Percentage of the original size at which the blur runs; the result is scaled back to
        // full size afterwards.
        this.sampleFactor = sampleFactor;
    }

    /**
     * 生成模糊图片
     *
     * @param context    上下文
     * @param bitmap     原始位图
     * @param radius     模糊半径
     * @param scale      取样因子（缩放百分比）
     * @param onCallback 模糊位图生成后的回调
     */
    public void createBlurBitmap(Context context, Bitmap bitmap, float radius, int scale, final CreateBlurBitmapCallback onCallback) {
        // Returns without calling back when the view is detached, because the pool is null or shut
        // down. setImageBitmap keeps a bitmap set before attach and blurs it on attach.
        if (onCallback == null || createBlurBitmapThreadPool == null || createBlurBitmapThreadPool.isShutdown()) {
            return;
        }
        // 在单线程池中依次处理
        createBlurBitmapThreadPool.execute(() -> {
            // 将缩小后的图片作为预渲染的图片
            Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale / 100f), (int) (bitmap.getHeight() * scale / 100f), false);
            // The blur script uses a four-byte RGBA element, so other configs such as RGB_565 are
            // copied pixel by pixel into an ARGB_8888 bitmap first.
            if (inputBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                int width = inputBitmap.getWidth();
                int height = inputBitmap.getHeight();
                int[] pixels = new int[width * height];
                inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                inputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                inputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
            // 创建RenderScript内核对象
            RenderScript renderScript = RenderScript.create(context);
            // 创建一个模糊效果的RenderScript的工具对象
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
            Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
            // 设置渲染的模糊程度
            blurScript.setRadius(radius);
            // 设置blurScript对象的输入内存
            blurScript.setInput(tmpIn);

            // 将输出数据保存到输出内存中
            blurScript.forEach(tmpOut);

            // 生成输出位图
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            // 将Allocation中的数据复制到输出位图
            tmpOut.copyTo(outputBitmap);

            // 返回输出位图
            onCallback.onCallback(Bitmap.createScaledBitmap(outputBitmap, bitmap.getWidth(), bitmap.getHeight(), true));


            // 释放资源
            tmpOut.destroy();
            tmpIn.destroy();
            blurScript.destroy();
            renderScript.destroy();
        });

    }

    public interface CreateBlurBitmapCallback {
        void onCallback(Bitmap bitmap);
    }

}
