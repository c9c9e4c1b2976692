/*
 * Looks up and applies video stickers stored under the video-effect directory. Each setSticker
 * variant resolves a sticker name to a directory through the mStickers map, filling the map from
 * disk, an unzipped downloadable asset, a bundled zip or an external resource folder, and then
 * calls doSetSticker. That call reads the sticker's JSON file and records the gift id in
 * videoEffectGiftId. State is held by one lazily created instance; video_effect records the
 * current gift sticker so that a beauty sticker chosen later can clear it.
 */
package com.pelvonor.chat.modules.chatroom.module;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoEffectHelper {

    /**
     * Keys are sticker directory names as listed on disk; values are their directories under the
     * video-effect path.
     */
    private Map<String, File> mStickers = new HashMap<String, File>();
    private static VideoEffectHelper sInstance;
    private String video_effect = null; // 根据video_effect_id映射得到
    public static String current_effect_path;
    public int videoEffectGiftId = 0; //当前视频道具礼物ID


    /**
     * Created lazily with a double check under the class lock.
     */
    public static VideoEffectHelper getInstance() {
        if (sInstance == null) {
            synchronized (VideoEffectHelper.class) {
                if (sInstance == null) {
                    sInstance = new VideoEffectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * When the sticker is not on disk, it requests the "video_effect" asset, unzips it into the
     * effect path, and rescans. The rescan's return value is discarded; only the entries it adds
     * to mStickers matter.
     */
    private void copyStickersFromSDK(final String name) {
        try {
            if (!doCopySticker(name)) {
                AssetsPreLoader.INSTANCE.getAsset("video_effect", data ->{

                    String path = data.getLocalPath();
                    if (path!=null){

                        File file = new File(path);
                        OtherUtil.INSTANCE.unzipFile(file,FileDirs.INSTANCE.getVideoEffectPath().getAbsolutePath());
                    }

                    doCopySticker(name);
                    return null;
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies nothing. It registers every entry of the stickers directory in mStickers and returns
     * true if any entry matches stickerName. The match ignores case, but the map keeps the
     * directory's spelling.
     */
    private boolean doCopySticker(String stickerName) {
        boolean ret = false;
        try {
            File parent = new File(FileDirs.INSTANCE.getVideoEffectPath(), "stickers");
            if (!parent.exists()) {
                //如果文件夹没有下载到，那么是不会有贴纸的
                return false;
            }
            // If stickers exists but is not a directory, list() returns null, the loop throws, and
            // the catch turns that into false.
            String[] list = parent.list();

            for (String entryName : list) {
                mStickers.put(entryName, new File(FileDirs.INSTANCE.getVideoEffectPath(), "stickers/" + entryName));
                if (stickerName.equalsIgnoreCase(entryName)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * This path serves gift stickers. If the stickers directory is absent, it fetches and unzips
     * the asset first and finishes in the callback. Otherwise it registers the name directly,
     * without checking that the subdirectory exists.
     */
    private void copyStickerFromSDK(int gid, final String name) {
        String dname = "stickers";
        try {
            File parent = new File(FileDirs.INSTANCE.getVideoEffectPath().getAbsolutePath() + File.separator + dname);
            if (!parent.exists()) {
                AssetsPreLoader.INSTANCE.getAsset("video_effect", data -> {
                    String path = data.getLocalPath();
                    if (path != null) {
                        File file = new File(path);
                        OtherUtil.INSTANCE.unzipFile(file,FileDirs.INSTANCE.getVideoEffectPath().getAbsolutePath());
                    }
                    String stickerDir = "stickers/"+name;
                    // The name is registered only if the unzip actually produced the stickers
                    // directory.
                    if (parent.exists()){

                        mStickers.put(name, new File(FileDirs.INSTANCE.getVideoEffectPath().getAbsolutePath(), stickerDir));
                    }
                    // A missing external folder makes list() null, and then nothing is copied.
                    String []list = new File(AppHelper.getExternalResourceDir() + File.separator + name).list();
                    if (list != null) {
                        for (String fname : list) {
                            copySticker(name, stickerDir, fname);
                        }
                    }
                    // Applies the sticker only if video_effect is still set. A beauty sticker
                    // chosen through setSticker(String) before the callback runs clears it, and
                    // that cancels this gift sticker.
                    if (video_effect != null && !video_effect.trim().isEmpty()) {
                        videoEffectGiftId = gid;
                        doSetSticker(name);
                    }
                    return null;
                });

            }else {
                String stickerDir = "stickers/"+name;
                mStickers.put(name, new File(FileDirs.INSTANCE.getVideoEffectPath().getAbsolutePath(), stickerDir));
                String []list = new File(AppHelper.getExternalResourceDir() + File.separator + name).list();
                if (list != null) {
                    for (String fname : list) {
                        copySticker(name, stickerDir, fname);
                    }
                }

                videoEffectGiftId = gid;
                doSetSticker(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one file from the external resource folder into the sticker directory in 1024-byte
     * chunks. A file that already exists at the target is left untouched.
     */
    private void copySticker(String sdname, String dname, String fname) {
        FileOutputStream fos;
        FileInputStream fi;
        File parent = new File(FileDirs.INSTANCE.getVideoEffectPath(), dname);
        parent.mkdirs();
        if (!parent.isDirectory()) {
            return;
        }

        File dfile = new File(parent, fname);
        if (dfile.exists()) {
            return;
        }
        try {
            fos = new FileOutputStream(new File(parent, fname));
            fi = new FileInputStream(AppHelper.getExternalResourceDir() + File.separator + sdname + "/" + fname);
            int n;
            byte[] buf = new byte[1024];
            while ((n = fi.read(buf)) > 0) {
                fos.write(buf, 0, n);
            }
            fi.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // voceffect_id 6 为猪猪表情; voceffect_id 75 为爆炸模型
    public void setSticker(int gid, String name) {
        // These two ids ignore the name argument, use fixed directory names, and leave
        // video_effect unchanged.
        if (gid == 6 || gid == 75) {
            String name_ = "";
            if (gid == 6) {
                name_ = "nose_pig";
            } else {
                name_ = "baozha";
            }
            // A first use falls back to set6or75, which can unpack a bundled zip.
            if (mStickers.get(name_) == null) {
                set6or75(gid, name_);
            } else {
                videoEffectGiftId = gid;
                doSetSticker(name_);
            }
        } else {
            // Recorded before the copy so that the asynchronous branch of copyStickerFromSDK can
            // check it is still wanted.
            video_effect = name;
            if (mStickers.get(name) == null) {
                copyStickerFromSDK(gid, name);
            } else {
                videoEffectGiftId = gid;
                doSetSticker(name);
            }
        }
    }

    /**
     * If the name is not on disk, it unzips "<name>.zip" from the app assets into the stickers
     * directory and rescans. It then applies the sticker even if the unzip found nothing, in which
     * case doSetSticker returns early.
     */
    private void set6or75(int gid, String name) {
        try {
            if (!doCopySticker(name)) {
                File parent = new File(FileDirs.INSTANCE.getVideoEffectPath(), "stickers");
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                ZipUtils.unZipAssetsFolder(MyApplication.applicationContext, name + ".zip", parent.getAbsolutePath());
                doCopySticker(name);
            }
            videoEffectGiftId = gid;
            doSetSticker(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Beauty stickers always reset videoEffectGiftId to 0. A null or blank name still clears
     * video_effect but applies nothing.
     */
    public void setSticker(String name) {
        video_effect = null;//美颜贴纸，会重置视频道具。
        if (name != null && !name.trim().isEmpty()) {
            // Disk is consulted when the map is empty, or when the name is unknown and is not
            // "meiyan_nothing". For "meiyan_nothing" with a non-empty map, the code goes straight
            // to doSetSticker, which returns if the name is unregistered.
            if (mStickers.size() == 0 || (mStickers.get(name) == null && !name.equalsIgnoreCase("meiyan_nothing"))) {
                copyStickersFromSDK(name);
                // If the asset lookup has not filled the map by this point, the user sees the
                // download hint and nothing is applied.
                if (mStickers.get(name)==null) {
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, MyApplication.applicationContext.getResources().getString(R.string.room_beauty_download_tips), 1).show();
                    return;
                }
            }
            videoEffectGiftId = 0;
            doSetSticker(name);
        }
    }

    /**
     * Resolves the registered directory and reads <dir>/<name>.json in 1024-char chunks. For
     * example, "nose_pig" reads stickers/nose_pig/nose_pig.json. A missing or unreadable file is
     * printed, not thrown.
     */
    private void doSetSticker(String name) {
        File sfile = mStickers.get(name);
        if (sfile == null) {
            return;
        }
        File file = new File(sfile, name + ".json");
        StringBuilder sb = new StringBuilder();
        try {
            FileReader fr = new FileReader(file);
            char []buf = new char[1024];
            int n;
            while ((n=fr.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }

            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
