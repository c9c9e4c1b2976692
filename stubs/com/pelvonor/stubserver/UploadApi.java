// Stand-in for the app's backend (it can't be had here): file uploads, served back under files/.
package com.pelvonor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvonor.stubserver.Router.Access;
import com.pelvonor.stubserver.Router.ApiError;

import java.util.List;

/** upload/file: multipart field "upload_file[]" (UploadFileUtil); answers {"code":200,"data":[url...]}. */
final class UploadApi {

    private final Store store;

    UploadApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("upload/file", Access.USER, this::upload);
    }

    private JsonObject upload(Req req) throws ApiError {
        List<byte[]> files = req.filesOf("upload_file[]");
        if (files.isEmpty()) throw new ApiError("param_err", "no file");
        String host = req.header("Host");
        JsonArray urls = new JsonArray();
        for (byte[] f : files) {
            urls.add("http://" + host + "/" + StubBackend.PREFIX + "/files/" + store.saveUpload(f, ext(f)));
        }
        JsonObject o = new JsonObject();
        o.add("data", urls);
        return o;
    }

    private static String ext(byte[] f) {
        if (f.length > 3 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) return ".jpg";
        if (f.length > 4 && f[0] == (byte) 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') return ".png";
        if (f.length > 12 && f[4] == 'f' && f[5] == 't' && f[6] == 'y' && f[7] == 'p') return ".mp4";
        return "";
    }
}
