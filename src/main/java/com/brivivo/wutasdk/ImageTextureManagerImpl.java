/*
 * Keeps one shared cache of TextureImage objects keyed by the exact path string callers pass in,
 * and loads them with the Context given to setContext. It registers itself with CameraListenerHub
 * when created. On native ready it passes the text buffer's bytes to NativeBridge.writeBuffer, and
 * getImageTexture later reads a path from that buffer and returns the GL texture id. getTexture
 * only decodes the bitmap while loadTexture uploads it, so a path fetched first with getTexture
 * becomes a texture on a later loadTexture.
 */
package com.brivivo.wutasdk;

import android.content.Context;
import android.text.TextUtils;

import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.jni.NativeListener;
import com.brivivo.wutasdk.jni.pipe.NativeTextBuffer;
import com.brivivo.wutasdk.util.TextureUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

final class ImageTextureManagerImpl implements NativeListener, ImageTextureManager {

	public final static ImageTextureManagerImpl INSTANCE = new ImageTextureManagerImpl();
	
	private WeakReference contextRef;
	private final HashMap textures = new HashMap();
	private final NativeTextBuffer textBuffer = new NativeTextBuffer();
	
	private ImageTextureManagerImpl() {
		CameraListenerHub.INSTANCE.registerCallback(this);
	}

	@Override
	public final void onNativeReady() {
		NativeBridge.writeBuffer(textBuffer.getByteBuffer());
	}

	public final void actionCallback(int actionId, int value) {
	}

	//加载纹理图片
	public final int getImageTexture() {
		if (contextRef == null) {
			return -1;
		}
		TextureImage tex = loadTexture(textBuffer.readString());
		if (tex == null) {
			return -1;
		}
		return tex.texture;
	}
	
	public final TextureImage loadTexture(String path) {
		if(TextUtils.isEmpty(path)){
			return null;
		}
		TextureImage texture;
		// Both branches call load. An image that is already LOADED ignores that call, so repeat
		// calls just return the cached object.
		if(textures.containsKey(path)){
			texture = (TextureImage) textures.get(path);
			texture.load((Context) contextRef.get());
		} else {
			texture = new TextureImage(path);
			texture.load((Context) contextRef.get());
			textures.put(path, texture);
		}
		return texture;
	}
	
	public final TextureImage getTexture(String path){
		TextureImage texture = (TextureImage) textures.get(path);
		if(texture == null){
			texture = new TextureImage(path);
			textures.put(path, texture);
		}
		texture.startLoad((Context) contextRef.get());
		return texture;
	}
	
	public final void releaseAll(){
		Iterator it = textures.values().iterator();
		
		while(it.hasNext()){
			TextureImage texture = (TextureImage) it.next();
			if(texture.texture != -1){
				try {
					TextureUtils.deleteTexture(texture.texture);
				} catch (Exception e) {
					e.printStackTrace();
				}
				texture.texture = -1;
			}
		}
		textures.clear();
	}
	
	public final void setContext(Context context) {
		if(contextRef != null){
			contextRef.clear();
		}
		contextRef = new WeakReference(context);
	}
	
}
