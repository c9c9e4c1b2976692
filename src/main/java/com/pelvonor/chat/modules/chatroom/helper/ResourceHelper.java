/*
 * Keeps a local copy of downloadable gift and video-effect archives in step with a list the server
 * provides. The list arrives as JSON through queryDownloadRes and is stored in PreferenceManager.
 * DownloadAllResourceFile turns it into the shared downloadData list and walks that list one entry
 * at a time, and each finished or failed download moves download_index on to the next entry. Each
 * archive is fetched into the external zip folder as <id>.zip, its MD5 is checked and recorded in
 * that folder's shared info file, and entries other than the video effect are unpacked, with the
 * hash written to an info file in the unpacked folder. checkOneResourceFile compares those two
 * recorded hashes to decide whether to report ready, unpack again or fetch again.
 */
package com.pelvonor.chat.modules.chatroom.helper;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ZipUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线资源下载
 */
public class ResourceHelper {
    /**
     * 本地资料文件下载成功回调接口
     */
    public interface IDownloadRes {
        /**
         * Every call site in this class fires these from a worker thread or from the download
         * library's callback, so an implementation that touches UI must do its own thread
         * hand-off.
         */
        void DownloadFinish();

        void DownloadError();
    }

    /**
     * Used as an entry id, as a key in the stored JSON, and as the switch that sends unpacking to
     * internal storage and skips unpacking during the bulk download chain.
     */
    private static final String VIDEO_EFFECT_ID = "video_effect";    // 视频特效资源ID
    /**
     * Created lazily by getInstance, so every caller shares the same downloadData and
     * download_index.
     */
    private static ResourceHelper helper;
    /**
     * Stays null until DownloadAllResourceFile parses stored data; checkOneResourceFile and
     * getEffectName treat null as "list not loaded yet".
     */
    private DownloadData downloadData;
    /**
     * Index into downloadData.gift of the entry the bulk chain is currently fetching.
     */
    private int download_index = 0;//资源下载位置

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static ResourceHelper getInstance() {
        if (helper == null) helper = new ResourceHelper();
        return helper;
    }


    /**
     * Fetches the resource list from the server and stores the "download_data" string in
     * PreferenceManager; a failed request is ignored, and a response without that key changes
     * nothing.
     */
    private void queryDownloadRes() {
        String url = ApiUtils.getApiUserInfo("download_data");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (response.has("download_data")) {
                    // Read before the set below, so it records whether any list was stored before
                    // this response.
                    boolean firstTime = PreferenceManager.getInstance().getGiftFileInfo().trim().isEmpty();
                    PreferenceManager.getInstance().setGiftFileInfo(response.getString("download_data"));

                    // DownloadAllResourceFile calls this method when nothing is stored, so the
                    // bulk download is only started here for that first fill. If a list already
                    // existed, the new value only takes effect the next time
                    // DownloadAllResourceFile runs.
                    if (firstTime) {
                        DownloadAllResourceFile();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        // Each attempt waits 5000 ms, with up to 3 retries; a backoff multiplier of 1.0 keeps
        // every retry at 5000 ms too.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * 加载未加载的资源文件
     */
    public void checkOneResourceFile(final String gid, final IDownloadRes downloadResInterface) {
        // Ensures one resource is unpacked and current, working on a new thread. localHash comes
        // from the info file in the unpacked folder and reshash from the shared zip info file.
        // Both empty means fetch again, only reshash set means unpack the kept zip, equal hashes
        // mean ready, and different hashes mean unpack again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String localHash=getLocalResHash(gid);
                String reshash=getZipReshash(gid);
                if(localHash.isEmpty()){
                    if(reshash.isEmpty()){
                        //重新下载一下礼物文件
                        if(downloadData!=null && downloadData.gift!=null && downloadData.gift.size()!=0){
                            // The id is matched after trimming and ignoring case. If no entry
                            // matches gid, neither callback fires.
                            for(int i=0;i<downloadData.gift.size();i++){
                                if(downloadData.gift.get(i).id.trim().equalsIgnoreCase(gid.trim())){
                                    DowndloadOneResource(downloadData.gift.get(i),downloadResInterface
                                            ,!gid.equalsIgnoreCase(VIDEO_EFFECT_ID),reshash);
                                    break;
                                }
                            }
                        }else{
                            // With no list loaded, the caller is told to fail now and the bulk
                            // download is started, so a later check can succeed once the archives
                            // are in place.
                            if(null!=downloadResInterface){
                                downloadResInterface.DownloadError();
                            }
                            DownloadAllResourceFile();
                        }
                    }else{
                        String zipPath=getZipResPath(gid);
                        // When the hash is recorded but the zip file is gone, the caller gets an
                        // error on this path.
                        if(new File(zipPath).exists()){
                            try {
                                // Video effects unpack into internal storage, and everything else
                                // unpacks into the external resource folder. This matches the
                                // folders chosen in getTorvaLiaGifResDir.
                                if(gid.equalsIgnoreCase(VIDEO_EFFECT_ID)){
                                    ZipUtils.upZipFile(new File(zipPath),MyApplication.applicationContext.getFilesDir().getAbsolutePath());
                                }else{
                                    ZipUtils.upZipFile(new File(zipPath),AppHelper.getExternalResourceDir());
                                }
                                saveLocalResHash(gid,reshash);
                                if(null!=downloadResInterface){
                                    downloadResInterface.DownloadFinish();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                if(null!=downloadResInterface){
                                    downloadResInterface.DownloadError();
                                }
                            }
                        }else if(null!=downloadResInterface){
                            downloadResInterface.DownloadError();
                        }
                    }
                }else{
                    // Matching hashes mean the unpacked files came from the archive on record, so
                    // nothing on disk is touched.
                    if(localHash.equalsIgnoreCase(reshash)){
                        if(null!=downloadResInterface){
                            downloadResInterface.DownloadFinish();
                        }
                    }else{
                        // There is no existence check here, so a missing zip makes upZipFile throw
                        // and the catch reports DownloadError.
                        String zipPath=getZipResPath(gid);
                        try {
                            if(gid.equalsIgnoreCase(VIDEO_EFFECT_ID)){
                                ZipUtils.upZipFile(new File(zipPath),MyApplication.applicationContext.getFilesDir().getAbsolutePath());
                            }else{
                                ZipUtils.upZipFile(new File(zipPath),AppHelper.getExternalResourceDir());
                            }
                            saveLocalResHash(gid,reshash);
                            if(null!=downloadResInterface){
                                downloadResInterface.DownloadFinish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(null!=downloadResInterface){
                                downloadResInterface.DownloadError();
                            }
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * 获取特效资源名称
     */
    public String getEffectName(int effectId) {
        // Returns the name of the entry whose numeric id equals effectId, or "" when the list is
        // not loaded or nothing matches. Only gift_video_effect entries get a name, so a match on
        // a plain gift entry returns null.
        if (downloadData != null && downloadData.gift != null) {
            for (int i = 0; i < downloadData.gift.size(); i++) {
                try {
                    // Integer.valueOf throws for a non-numeric id such as VIDEO_EFFECT_ID. The
                    // catch sits inside the loop, so that entry is skipped and the search goes on.
                    if (Integer.valueOf(downloadData.gift.get(i).getId()) == effectId) {
                        return downloadData.gift.get(i).getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Rebuilds downloadData from the stored JSON on a new thread, then starts a chain that
     * downloads every entry in list order. The chain gives no signal to the caller when it ends.
     */
    public void DownloadAllResourceFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String gift = PreferenceManager.getInstance().getGiftFileInfo();
                    // An empty stored value means the list was never fetched, so the server is
                    // asked for it instead.
                    if (!TextUtils.isEmpty(gift)) {
                        // The old list is replaced before parsing begins. If any field is missing,
                        // the getString calls below throw, downloadData keeps only the entries
                        // parsed so far, and no download starts.
                        downloadData = new DownloadData();

                        JSONObject jsonData = new JSONObject(gift);
                        // The list is filled in a fixed order: "gift" array entries, then the
                        // single "video_effect" object, then "gift_video_effect" entries. For
                        // example, 2 gifts, one video effect and 1 effect give indexes 0 to 3.
                        if (jsonData.has("gift")) {
                            JSONArray giftArray = jsonData.getJSONArray("gift");
                            if (giftArray.length() > 0) {
                                for (int i = 0; i < giftArray.length(); i++) {
                                    Object item = giftArray.get(i);
                                    // Items in the "gift" array that are not objects are skipped
                                    // without error.
                                    if (item instanceof JSONObject) {
                                        JSONObject giftObj = (JSONObject) item;
                                        ResourceZip resZip = new ResourceZip();
                                        resZip.setId(giftObj.getString("id"));
                                        resZip.setUrl(OtherUtils.getFileUrl(giftObj.getString("url")));
                                        resZip.setMd5(giftObj.getString("md5"));
                                        downloadData.gift.add(resZip);
                                    }
                                }
                            }
                        }
                        // Unlike the arrays, "video_effect" is one object. Its id is always the
                        // fixed VIDEO_EFFECT_ID, whatever the JSON holds.
                        if (jsonData.has(VIDEO_EFFECT_ID)) {
                            JSONObject effectObj = jsonData.getJSONObject(VIDEO_EFFECT_ID);
                            ResourceZip resourceZip = new ResourceZip();
                            resourceZip.setId(VIDEO_EFFECT_ID);
                            resourceZip.setUrl(OtherUtils.getFileUrl(effectObj.getString("url")));
                            resourceZip.setMd5(effectObj.getString("md5"));
                            downloadData.gift.add(resourceZip);
                        }

                        // These entries also carry name and version, which getEffectName reads.
                        if (jsonData.has("gift_video_effect")) {
                            JSONArray effectArray = jsonData.getJSONArray("gift_video_effect");
                            if (effectArray.length() > 0) {
                                for (int i = 0; i < effectArray.length(); i++) {
                                    JSONObject effectObj = effectArray.getJSONObject(i);
                                    ResourceZip resourceZip = new ResourceZip();
                                    resourceZip.setId(effectObj.getString("id"));
                                    resourceZip.setUrl(OtherUtils.getFileUrl(effectObj.getString("url")));
                                    resourceZip.setMd5(effectObj.getString("md5"));
                                    resourceZip.setName(effectObj.getString("name"));
                                    resourceZip.setVersion(effectObj.getString("version"));
                                    downloadData.gift.add(resourceZip);
                                }
                            }
                        }
                        if (downloadData.gift.size() == 0) return;
                        // Both outcomes advance the chain, so one failed archive does not stop the
                        // rest from being fetched.
                        IDownloadRes downloadRes = new IDownloadRes() {
                            @Override
                            public void DownloadFinish() {
                                StartDownloadNextOne(this);
                            }

                            @Override
                            public void DownloadError() {
                                StartDownloadNextOne(this);
                            }
                        };
                        // Restarts the shared position so StartDownloadNextOne walks the new list
                        // from its start.
                        download_index = 0;
                        // The video effect archive is downloaded but not unpacked here.
                        // checkOneResourceFile unpacks it later through its "zip kept, no local
                        // hash" branch. For example, in [gift "1", gift "2", video_effect] only
                        // indexes 0 and 1 are unpacked.
                        boolean is_gift = !downloadData.gift.get(0).getId().equalsIgnoreCase(VIDEO_EFFECT_ID);
                        DowndloadOneResource(downloadData.gift.get(0), downloadRes, is_gift, downloadData.gift.get(0).md5);
                    } else {
                        // queryDownloadRes calls back into this method after it stores the first
                        // list.
                        queryDownloadRes();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 开始下载下一个资源文件
     */
    private void StartDownloadNextOne(IDownloadRes downloadRes) {
        // The position lives on the singleton; DownloadAllResourceFile sets it back to 0 when a
        // chain starts. The chain ends quietly once the position passes the end of the list.
        download_index++;
        // The bound is checked against the current list, which a new DownloadAllResourceFile run
        // may have replaced.
        if (downloadData != null && downloadData.gift != null && download_index < downloadData.gift.size()) {
            boolean is_gift = !downloadData.gift.get(download_index).getId().equalsIgnoreCase(VIDEO_EFFECT_ID);
            DowndloadOneResource(downloadData.gift.get(download_index), downloadRes, is_gift, downloadData.gift.get(download_index).md5);
        }
    }

    /**
     * 下载一个资源文件 保存成功后回调
     */
    private void DowndloadOneResource(final ResourceZip resourceZip, final IDownloadRes downloadInterface,
                                      final boolean zip_extra, final String downhash) {
        // Fetches one archive on a new thread and ends with DownloadFinish or DownloadError.
        // zip_extra chooses whether to unpack the archive, and downhash is the value saved into
        // the unpacked folder's info file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String gid = resourceZip.id;
                    String url = resourceZip.url;
                    final String md5 = resourceZip.md5;

                    String zipInfoPath = getZipResInfoPath();
                    // If the zip is already on disk and the shared info file records the expected
                    // md5 for this id, the download is skipped. This path reports DownloadFinish
                    // without unpacking or saving a local hash. Any read or parse failure in the
                    // check falls through to a fresh download.
                    if (new File(zipInfoPath).exists() && new File(getZipResPath(gid)).exists()) {
                        try {
                            File file = new File(zipInfoPath);
                            if (file.exists()) {
                                FileInputStream inputStream = new FileInputStream(file);
                                byte[] buffer = new byte[(int) file.length()];
                                inputStream.read(buffer);
                                String result = EncodingUtils.getString(buffer, "UTF-8");
                                JSONObject object = new JSONObject(result);
                                if (object.has(gid + "") && object.getString(gid + "").equalsIgnoreCase(md5)) {
                                    if (null != downloadInterface) {
                                        downloadInterface.DownloadFinish();
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The download target folder must exist before FileCallBack writes into it.
                    String dirPath = AppHelper.getExternalZipResourceDir();
                    File file = new File(dirPath);
                    if (!file.exists())
                        file.mkdirs();
                    // The file lands at dirPath/<gid>.zip, the same path getZipResPath returns,
                    // which is where the skip check and checkOneResourceFile look for it.
                    OkHttpUtils
                            .get()
                            .url(url)
                            .build()
                            .execute(new FileCallBack(dirPath, gid + ".zip") {
                                @Override
                                public void onBefore(Request request, int id) {
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                }

                                // A network or write failure reports an error and records nothing
                                // in the info file.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    if (null != downloadInterface) {
                                        downloadInterface.DownloadError();
                                    }
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    // Hashing and unpacking may take time, so they run on their
                                    // own thread instead of the callback's thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean matches;
                                            try {
                                                // A null expected md5 counts as a mismatch, and so
                                                // does any failure reading the file.
                                                matches = md5 != null && md5.equalsIgnoreCase(fileMd5(response));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                matches = false;
                                            }
                                            if (!matches) {
                                                // Removing the bad archive keeps
                                                // checkOneResourceFile from unpacking it under a
                                                // hash recorded by an earlier good download.
                                                response.delete();
                                                if (null != downloadInterface) {
                                                    downloadInterface.DownloadError();
                                                }
                                                return;
                                            }
                                            try {
                                                //保存文件hash
                                                String info_file_path = dirPath + File.separator + "info";
                                                // One shared info file maps every id to the md5 of
                                                // its downloaded archive. It is seeded with "{}" so
                                                // that the parse below succeeds the first time.
                                                File file = new File(info_file_path);
                                                if (!file.exists()) {
                                                    file.createNewFile();
                                                    OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 1048576);
                                                    byte[] b = "{}".getBytes();
                                                    outputStream.write(b, 0, b.length);
                                                    outputStream.flush();
                                                    outputStream.close();
                                                }
                                                // This is read-modify-write, so entries for other
                                                // ids are kept and only this id's value is added or
                                                // replaced.
                                                FileInputStream inputStream = new FileInputStream(file);
                                                byte[] buffer = new byte[(int) file.length()];
                                                inputStream.read(buffer);
                                                String result = EncodingUtils.getString(buffer, "UTF-8");
                                                JSONObject object = new JSONObject(result);
                                                object.put(gid + "", md5);

                                                // The whole object is written back, replacing the
                                                // file's earlier content.
                                                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 1048576);
                                                byte[] b = object.toString().getBytes();
                                                outputStream.write(b, 0, b.length);
                                                outputStream.flush();
                                                outputStream.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (null != downloadInterface) {
                                                    downloadInterface.DownloadError();
                                                }
                                                return;
                                            }

                                            // The archive is unpacked only when zip_extra is true.
                                            // When the zip is missing, unpacking is skipped but
                                            // the local hash is still saved and DownloadFinish
                                            // still fires.
                                            if (zip_extra) {
                                                String zipPath = getZipResPath(gid);
                                                try {
                                                    File file = new File(zipPath);
                                                    if (file.exists()) {
                                                        if (gid.equalsIgnoreCase(VIDEO_EFFECT_ID)) {
                                                            ZipUtils.upZipFile(file, MyApplication.applicationContext.getFilesDir().getAbsolutePath());
                                                        } else {
                                                            ZipUtils.upZipFile(file, AppHelper.getExternalResourceDir());
                                                        }
                                                    }
                                                    // This saves downhash, not md5. The bulk chain
                                                    // passes the entry's own md5, so both info files
                                                    // agree and a later checkOneResourceFile takes its
                                                    // "hashes equal" branch.
                                                    saveLocalResHash(gid, downhash);
                                                    if (null != downloadInterface) {
                                                        downloadInterface.DownloadFinish();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    if (null != downloadInterface) {
                                                        downloadInterface.DownloadError();
                                                    }
                                                }
                                            } else {
                                                // With zip_extra false there is no unpacking and no
                                                // local hash, so checkOneResourceFile later finds
                                                // only the zip hash and unpacks then.
                                                if (null != downloadInterface) {
                                                    downloadInterface.DownloadFinish();
                                                }
                                            }
                                        }
                                    }).start();
                                }

                            });
                } catch (Exception e) {
                    // This catches failures before the request is sent, such as building it from
                    // the entry's url.
                    e.printStackTrace();
                    if (null != downloadInterface) {
                        downloadInterface.DownloadError();
                    }
                }
            }
        }).start();
    }


    /**
     * Streams the file in 8192-byte chunks and returns its MD5 as 32 lowercase hex characters.
     * Callers compare it ignoring case.
     */
    private static String fileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // The mask turns a negative byte into 0 to 255. A single-digit result is padded, so
            // the byte 0x0A gives "a" and is written as "0a".
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * The path of the shared info file in the zip folder that records the md5 of each downloaded
     * archive.
     */
    private String getZipResInfoPath() {
        String zipFolderPath = AppHelper.getExternalZipResourceDir();
        StringBuffer zipPath = new StringBuffer();
        zipPath.append(zipFolderPath).append(File.separator).append("info");
        return zipPath.toString();
    }

    /**
     * The path of the info file inside one unpacked resource folder, written by saveLocalResHash
     * and read by getLocalResHash.
     */
    private String getGiftResInfoPath(String gid) {
        String resFolderPath = getTorvaLiaGifResDir(gid);
        StringBuffer resPath = new StringBuffer();
        resPath.append(resFolderPath).append(File.separator).append("info");
        return resPath.toString();
    }

    /**
     * The video effect resolves to the stickers folder in internal storage. Any other name
     * resolves to a subfolder of the external resource folder, so an id of "12" gives <external
     * resource dir>/12.
     */
    public static String getTorvaLiaGifResDir(String resourceName) {
        if (resourceName.equalsIgnoreCase(VIDEO_EFFECT_ID)) {
            // 视频特效资源存放在应用内部目录下的stickers文件夹
            return MyApplication.applicationContext.getFilesDir().getAbsolutePath() + File.separator + "stickers";
        }

        String res_folder_path = AppHelper.getExternalResourceDir();
        StringBuffer resPath = new StringBuffer();
        resPath.append(res_folder_path).append(File.separator).append(resourceName);
        return resPath.toString();
    }

    /**
     * For example, an id of "12" gives <external zip dir>/12.zip. This must match the file name
     * DowndloadOneResource gives FileCallBack.
     */
    public static String getZipResPath(String gid) {
        String res_folder_path = AppHelper.getExternalZipResourceDir();
        StringBuffer resPath = new StringBuffer();
        resPath.append(res_folder_path).append(File.separator).append(gid + ".zip");
        return resPath.toString();
    }

    /**
     * Returns the md5 recorded for gid in the shared zip info file. A missing file, a missing key
     * or any read or parse error gives "".
     */
    private String getZipReshash(String gid) {
        String zipInfoPath = getZipResInfoPath();
        if (new File(zipInfoPath).exists()) {
            try {
                File file = new File(zipInfoPath);
                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(file);
                    byte[] buffer = new byte[(int) file.length()];
                    inputStream.read(buffer);
                    String result = EncodingUtils.getString(buffer, "UTF-8");
                    JSONObject object = new JSONObject(result);
                    if (object.has(gid + "")) {
                        return object.getString(gid + "");
                    }
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Returns the hash saved in the unpacked folder's info file, or "" when the folder, the file
     * or the key is missing, or when reading fails.
     */
    private String getLocalResHash(String gid) {
        try {
            String resZipFolder = getTorvaLiaGifResDir(gid);
            if (new File(resZipFolder).exists()) {
                String info_file_path = resZipFolder + File.separator + "info";
                File file = new File(info_file_path);
                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(file);
                    // Only the first 1024 bytes are read, which is room enough for the single-key
                    // object saveLocalResHash writes.
                    byte[] buffer = new byte[1024];
                    inputStream.read(buffer);
                    String result = EncodingUtils.getString(buffer, "UTF-8");
                    JSONObject object = new JSONObject(result);
                    if (object.has(gid + "")) {
                        return object.getString(gid + "");
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Replaces the folder's info file with an object holding only gid and hash, and any earlier
     * keys in it are lost. If the unpacked folder does not exist, createNewFile throws and the
     * hash is not saved, with no report.
     */
    private void saveLocalResHash(String gid, String hash) {
        try {
            String zipInfoPath = getGiftResInfoPath(gid); // 获取礼物资源文件info路径
            File file = new File(zipInfoPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            new FileInputStream(file);
            JSONObject object = new JSONObject("{}");
            object.put(gid + "", hash);

            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 1048576);
            byte[] b = object.toString().getBytes();
            outputStream.write(b, 0, b.length);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {

        }
    }


    /**
     * The parsed resource list, held in the order DownloadAllResourceFile adds entries, which is
     * the order the bulk chain downloads them.
     */
    public class DownloadData {
        public List<ResourceZip> gift = new ArrayList<ResourceZip>();
    }

    /**
     * One downloadable archive. url is already resolved through OtherUtils.getFileUrl, md5 is the
     * expected hash of the zip, and name and version are set only for gift_video_effect entries.
     */
    public class ResourceZip {
        String id;
        String url;
        String md5;
        String name;
        String version;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
