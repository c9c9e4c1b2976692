/*
 * Copies, compresses or moves picked images, a bitmap or local files into per-user cache folders
 * under content-derived names. It then hands the resulting list to UploadFilesTaskManager together
 * with the caller's callback. doInBackground first runs saveLocalFile, which fills dest_files.
 * Each entry's absolute path becomes an UploadFile path, and its path relative to the cache root
 * becomes the file name. If saving fails, the callback gets onFailure(0,0,0). With no callback, or
 * on an exception, the task returns "failure", and onPostExecute shows a toast.
 */
package com.pelvonor.chat.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.db.models.UploadFile;
import com.pelvonor.chat.utils.FileUtils;
import com.pelvonor.chat.utils.ImageUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileTask2 extends AsyncTask<IUploadCallback, Integer, String> {

    private List<ImageItem> imgItems;
    private Bitmap imgBit;
    /**
     * Holds at most one path, added by the string-path constructors. The list and bitmap
     * constructors leave it empty.
     */
    private List<String> localFileItems = new ArrayList<>();
    /**
     * Filled by saveLocalFile in input order: list images first, then the bitmap, then local
     * files. Each entry's path is the absolute cached file, and its name is the path relative to
     * the cache root.
     */
    private ArrayList<ImageItem> dest_files = new ArrayList<>();

    /**
     * When true, local files are moved with renameTo instead of copied, so the source path no
     * longer holds the file. Only the path-based constructors can set it to false.
     */
    private boolean need_delete = true;
    public static final String DEFAULT_PREFIX = "user"; //本地图片文件夹下的相对路径(一级子目录)
    private String prefix = DEFAULT_PREFIX;

    public UploadFileTask2(String path) {
        this.localFileItems.add(path);
    }

    public UploadFileTask2(String path, boolean need_delete) {
        this.localFileItems.add(path);
        this.need_delete = need_delete;
    }

    public UploadFileTask2(String prefix, String path) {
        this.prefix = prefix;
        this.localFileItems.add(path);
    }

    public UploadFileTask2(String prefix, String path, boolean need_delete) {
        this.prefix = prefix;
        this.localFileItems.add(path);
        this.need_delete = need_delete;
    }

    public UploadFileTask2(List<ImageItem> imgItems) {
        this.imgItems = imgItems;
    }

    public UploadFileTask2(Bitmap imgBit) {
        this.imgBit = imgBit;
    }

    public UploadFileTask2(String prefix, List<ImageItem> imgItems) {
        this.prefix = prefix;
        this.imgItems = imgItems;
    }

    @Override
    protected void onPostExecute(String result) {
        if ("failure".equals(result)) {
            ToastUtils.getInstance().showToast(MyApplication.applicationContext, "上传失败");
        }
    }

    @Override
    protected String doInBackground(IUploadCallback... iUploadCallbacks) {
        try {
            if (saveLocalFile()) {
                ArrayList<UploadFile> fileItems = new ArrayList<>();

                for (int i = 0; i < dest_files.size(); i++) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFile_path(dest_files.get(i).path);
                    uploadFile.setFile_name(dest_files.get(i).name);
                    fileItems.add(uploadFile);
                }
                // Without a callback the saved files are never uploaded, and the task reports
                // failure instead.
                if (iUploadCallbacks.length > 0 && iUploadCallbacks[0] != null) {
                    UploadFilesTaskManager.getInstance().addFiles(fileItems, iUploadCallbacks[0]);
                } else {
                    // 失败
                    return "failure";
                }

            } else {
                if (iUploadCallbacks.length > 0 && iUploadCallbacks[0] != null) {
                    // This failure is delivered on the background thread, not the main thread.
                    iUploadCallbacks[0].onFailure(0, 0, 0);
                } else {
                    // 失败
                    return "failure";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 失败
            return "failure";
        }

        return null;
    }

    //将图片保存到本地
    private boolean saveLocalFile() {
        try {
            if (imgItems != null && imgItems.size() > 0) {
                for (int i = 0; i < imgItems.size(); i++) {
                    String dest_file = getFileName(prefix, imgItems.get(i).path);
                    // The prefix/userId folder must exist before writing, because dest_file lies
                    // inside it.
                    String config_path = AppHelper.getLBImgCachePathDir() + File.separator + getTempFolder(prefix);
                    File file = new File(config_path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String real_dest_file = AppHelper.getLBImgCachePathDir() + File.separator + dest_file;
                    // Sources over 256 KB (262144 bytes) are recompressed by ImageUtils, and
                    // smaller ones are copied byte for byte. For example, a 300 KB photo is
                    // compressed and a 200 KB one is copied.
                    if (getFileSize(imgItems.get(i).path) > 256 * 1024) {
                        ImageUtils.compressAndGenImage(imgItems.get(i).path, real_dest_file, false);
                    } else {
                        FileUtils.copyFile(imgItems.get(i).path, real_dest_file);
                    }

                    dest_files.add(new ImageItem(real_dest_file, dest_file, System.currentTimeMillis()));
                }
            }

            if (imgBit != null) {
                String dest_file = getFileName(prefix, imgBit);
                String config_path = AppHelper.getLBImgCachePathDir() + File.separator + getTempFolder(prefix);
                File file = new File(config_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String real_dest_file = AppHelper.getLBImgCachePathDir() + File.separator + dest_file;
                // The bitmap is written as JPEG at quality 90. If the result exceeds 128 KB
                // (131072 bytes), it is recompressed in place.
                FileUtils.saveBitToLocal(imgBit, real_dest_file, Bitmap.CompressFormat.JPEG, 90);
                if (getFileSize(real_dest_file) > 128 * 1024) {
                    ImageUtils.compressAndGenImage(real_dest_file, real_dest_file, false);
                }
                dest_files.add(new ImageItem(real_dest_file, dest_file, System.currentTimeMillis()));
            }

            if (localFileItems != null && localFileItems.size() > 0) {
                for (int i = 0; i < localFileItems.size(); i++) {
                    String dest_file = getFileName(prefix, localFileItems.get(i));
                    String ext = FileUtils.getExtension(localFileItems.get(i));
                    String config_path = AppHelper.getLBImgCachePathDir() + File.separator + getTempFolder(prefix);
                    File file = new File(config_path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String real_dest_file = AppHelper.getLBImgCachePathDir() + File.separator + dest_file;
                    // Files with an mp4 extension, in any letter case, go under the video cache
                    // root with the same relative name. The image folder has already been created
                    // either way.
                    if (ext != null && ext.toLowerCase().equals("mp4")) {
                        String vid_config_path = AppHelper.getLBVideoCachePathDir() + File.separator + getTempFolder(prefix);
                        File vid_file = new File(vid_config_path);
                        if (!vid_file.exists()) {
                            vid_file.mkdirs();
                        }
                        real_dest_file = AppHelper.getLBVideoCachePathDir() + File.separator + dest_file;
                    }

                    if (need_delete) {
                        File oFile = new File(localFileItems.get(i));
                        oFile.renameTo(new File(real_dest_file));
                    } else {
                        FileUtils.copyFile(localFileItems.get(i), real_dest_file);
                    }

                    dest_files.add(new ImageItem(real_dest_file, dest_file, System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds prefix/userId/ext_length_hash.ext, where the hash comes from
     * OtherUtils.md5_file_100KB. Files with equal extension, length and hash therefore map to the
     * same name. For example, a 2048-byte a.png under prefix "user" for user 42 gives
     * user/42/png_2048_<hash>.png, and a file without an extension gives
     * user/42/unknown_2048_<hash>.
     */
    public static String getFileName(String prefix, String file_path) {
        String dest_file = "";
        File file = new File(file_path);
        String ext = FileUtils.getExtension(file.getName());
        if (ext != null && !ext.isEmpty()) {
            String md5 = OtherUtils.md5_file_100KB(file);
            dest_file = getTempFolder(prefix) + File.separator + ext + "_" + file.length() + "_" + md5 + "." + ext;
        } else {
            String md5 = OtherUtils.md5_file_100KB(file);
            dest_file = getTempFolder(prefix) + File.separator + "unknown" + "_" + file.length() + "_" + md5;
        }
        return dest_file;
    }

    /**
     * Reads the user id at call time, so files of different users land in different folders.
     */
    private static String getTempFolder(String prefix) {
        return prefix + File.separator + PreferenceManager.getInstance().getUserId();
    }

    /**
     * The hash is taken from the bitmap's toString() text, not its pixels. For example, a
     * 1024×1024 ARGB_8888 bitmap (4194304 allocated bytes) gives user/42/4194304_<hash>.jpeg.
     */
    private String getFileName(String prefix, Bitmap bitmap) {
        String h_code = OtherUtils.md5_code(bitmap.toString());
        return getTempFolder(prefix) + File.separator + bitmap.getAllocationByteCount() + "_" + h_code + ".jpeg";
    }

    /**
     * File.length returns 0 for a missing file, so a missing source counts as small and goes to
     * the copy branch.
     */
    private long getFileSize(String file_path) {
        File file = new File(file_path);
        return file.length();
    }
}
