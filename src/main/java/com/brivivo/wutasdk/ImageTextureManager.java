/*
 * Texture cache contract. INSTANCE ties every caller to the single ImageTextureManagerImpl, so all
 * of them share one texture map keyed by path.
 */
package com.brivivo.wutasdk;

import android.content.Context;

import com.brivivo.wutasdk.jni.NativeHandle;

public interface ImageTextureManager extends NativeHandle {
	
	public final static ImageTextureManager INSTANCE = ImageTextureManagerImpl.INSTANCE;
	
	//加载资源或者路径可以解析的Texture纹理(图片)
	public TextureImage loadTexture(String url);
	
	//根据path获取纹理, 不存在则创建, 并开始预加载
	public TextureImage getTexture(String path);
	
	//初始化Context
	public void setContext(Context context);
	
	//释放所有的TextureImage
	public void releaseAll();
}
