/*
 * Copies chosen images, a bitmap or local files into the app's cache folders under names built
 * from their content, then queues the copies for upload. Each constructor fills one source: the
 * picked image list, the bitmap, or a single path in localFileItems. doInBackground runs
 * saveLocalFile, which writes every copy and records it in dest_files, and then up to two
 * Runnables passed to execute, all on the background thread. onPostExecute, on the main thread,
 * turns dest_files into UploadFile records and hands them to UploadFilesTaskManager, or shows a
 * toast when saving did not finish.
 */
package com.pelvonor.chat.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.db.models.UploadFile;
import com.pelvonor.chat.utils.FileUtils;
import com.pelvonor.chat.utils.ImageUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileTask extends AsyncTask<Runnable, Integer, String> {

    private Context context;
    private Bitmap imgBit;
    private List<String> localFileItems = new ArrayList<String>();
    private List<ImageItem> imgItems;
    private ArrayList<ImageItem> dest_files = new ArrayList<ImageItem>();
    private boolean isSuccess;
    private boolean need_delete = true;//注意:true会破环原来的文件 例如录音的时候

    public UploadFileTask(Context context, Bitmap imgBit) {
        this.imgBit = imgBit;
        this.context = context;
    }

    public UploadFileTask(Context context, String filepath) {
        localFileItems.add(filepath);
        this.context = context;
    }

    public UploadFileTask(Context context, String filepath,boolean need_delete) {
        localFileItems.add(filepath);
        this.context = context;
        this.need_delete = need_delete;
    }

    public UploadFileTask(Context context, List<ImageItem> imgItems) {
        this.imgItems = imgItems;
        this.context = context;
    }


    @Override
    protected void onPostExecute(String result) {
        // isSuccess is set only when every source was saved; a partial failure queues nothing,
        // even files already written, and tells the user the upload failed.
        if (isSuccess) {
            // Each saved copy becomes one UploadFile whose path and name come from the cache copy,
            // not from the source file.
            ArrayList<UploadFile> files = new ArrayList<>();
            for (int i = 0; i < dest_files.size(); i++) {
                UploadFile uploadFileItem = new UploadFile();
                uploadFileItem.setFile_path(dest_files.get(i).path);
                uploadFileItem.setFile_name(dest_files.get(i).name);
                files.add(uploadFileItem);
            }
            UploadFilesTaskManager.getInstance().addFiles(files);
        } else {
            ToastUtils.getInstance().showToast(MyApplication.applicationContext, "上传失败");
        }
    }

    @Override
    protected String doInBackground(Runnable... params) {
        // saveLocalFile catches its own exceptions, so the Runnables still run after a failed
        // save; the caller learns of the failure only through onPostExecute.
        try {
            saveLocalFile();
            if (params.length > 0 && params[0] != null) params[0].run();
            if (params.length > 1 && params[1] != null) params[1].run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always null, so onPostExecute decides by isSuccess and never by this
        // value.
        return null;
    }

    private void saveLocalFile() {
        try {
            if (imgItems != null && imgItems.size() > 0) {
                for (int i = 0; i < imgItems.size(); i++) {
                    // The name is worked out from the source before anything is written, so the
                    // same image content always maps to the same cache name.
                    String file_name = getFileName(imgItems.get(i).path);
                    String dest_file = AppHelper.getLBImgCachePathDir() + File.separator + file_name;
                    // 1048576 bytes is 1 MiB; a larger picture is compressed into the cache with a
                    // 1024 argument, while a smaller one is copied byte for byte.
                    if (getFileSize(imgItems.get(i).path) > 1048576L) {
                        ImageUtils.compressAndGenImage(imgItems.get(i).path, dest_file, 1024, false);
                    } else {
                        FileUtils.copyFile(imgItems.get(i).path, dest_file);
                    }
                    dest_files.add(new ImageItem(dest_file, file_name, 0L));
                }
            }
            if (imgBit != null) {
                String file_name = getFileName(imgBit);
                String dest_file = AppHelper.getLBImgCachePathDir() + File.separator + file_name;
                if (imgBit.toString().length() > 1048576) {
                    ImageUtils.compressAndGenImage(imgBit, dest_file, 1024);
                } else {
                    FileUtils.saveBitToLocal(imgBit, dest_file);
                }
                dest_files.add(new ImageItem(dest_file, file_name, 0L));
            }
            // Here the source file is moved or copied as it is, without any compression.
            if (localFileItems != null && localFileItems.size() > 0) {
                for (int i = 0; i < localFileItems.size(); i++) {
                    String file_name = getFileName(localFileItems.get(i));
                    String ext = FileUtils.getExtension(localFileItems.get(i));
                    String dest_file = AppHelper.getLBImgCachePathDir() + File.separator + file_name;
                    // The extension is lowercased first, so "MP4" and "mp4" both send the file to
                    // the video cache folder; every other extension goes to the image cache
                    // folder.
                    if (ext != null && ext.toLowerCase().equals("mp4")) {
                        dest_file = AppHelper.getLBVideoCachePathDir() + File.separator + file_name;
                    }
                    // With need_delete true the source is renamed into the cache, so the original
                    // path no longer holds the file once this returns.
                    if(need_delete){
                        new File(localFileItems.get(i)).renameTo(new File(dest_file));//将原始文件直接挪为名字匹配的文件
                    }else{
                        FileUtils.copyFile(localFileItems.get(i),dest_file);//将原始文件重新拷贝为名字匹配的文件
                    }
                    dest_files.add(new ImageItem(dest_file, file_name, 0L));
                }
            }
            // Reached only if no source threw, so a single bad item leaves isSuccess false.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds extension_size_md5 from the file on disk; for example, a 20480-byte "a.jpg" becomes
     * "jpg_20480_" followed by its MD5 hash.
     */
    public static String getFileName(String file_path) {
        File file = new File(file_path);
        String extension = FileUtils.getExtension(file.getName());
        // A file with no extension, such as "voice", gets "unknown" in its place, giving a name
        // like "unknown_20480_…".
        if (extension == null || extension.isEmpty()) {
            extension = "unknown";
        }
        return extension + "_" + file.length() + "_" + OtherUtils.md5_file(file);
    }

    public static String getFileName(Bitmap bmp) {
        return "png" + "_" + bmp.toString().length() + "_" + OtherUtils.md5_code(bmp.toString());
    }

    /**
     * File.length() returns 0 for a missing file, so such a path never counts as large and takes
     * the plain-copy branch.
     */
    public static long getFileSize(String file_path) {
        long file_size = 0;
        File file = new File(file_path);
        file_size = file.length();
        return file_size;
    }
}
