/*
 * Bound service that uploads locally stored chat summaries to the sync endpoint in batches of up
 * to ten records. A client binds, gets the instance through `MyBinder.getService`, and calls
 * `upload`. Each successful post deletes a batch from `ChatRepository` and calls `upload` again,
 * until the repository returns nothing; only then is the listener told to finish. A failed post or
 * a failed delete ends the chain without calling the listener.
 */
package com.pelvonor.chat.modules.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.pelvonor.chat.db.models.LKChatMessageForServer;
import com.pelvonor.chat.modules.main.service.iinterface.IOnFinishServerListener;
import com.pelvonor.chat.refactor.util.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadIMService extends Service {
    private static final String TAG = UploadIMService.class.getSimpleName();

    public UploadIMService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void upload(IOnFinishServerListener listener) {
        // Takes at most ten stored records per round.
        final List<LKChatMessageForServer> list = ChatRepository.getInstance().getIMMesageList(10);
        // This is the only end point of the chain that calls the listener. It is reached either at
        // once, when nothing is stored, or after the last batch has been deleted.
        if (list == null || list.size() == 0) {
            Log.d(TAG, " upload success  close UploadIMService");
            if (listener != null) {
                listener.finshUpload();
            }
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Each record becomes an object with `uid`, `last_msg` and `last_time`. A record whose
        // fields throw is left out of the array.
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", list.get(i).getUid());
                jsonObject.put("last_msg", list.get(i).getLast_msg());
                jsonObject.put("last_time", list.get(i).getLast_time());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = String.format("https://api.server.example/chat/sync-chat-list?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        HashMap<String, String> params = new HashMap<>();
        // Sends the whole batch as one JSON array string in a single form field named `params`.
        params.put("params", jsonArray.toString());
        LkMessageUtil.sendLKMessage(this, url, params, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                Log.e("devtrace", "----devtrace--UploadIMService--onSuccess");
                // Deletes as many stored records as were fetched for this batch, then starts the
                // next round.
                ChatRepository.getInstance().delIMMessageList(list.size(), new IOnDbSaveListener() {
                    @Override
                    public void saveSuccess() {
                        // Recurses with the same listener, so only the final, empty round reports
                        // completion.
                        upload(listener);
                    }

                    @Override
                    public void savFail() {

                    }
                });
            }
        });
    }

    public class MyBinder extends Binder {

        /**
         * Gives the bound client this running instance, so it can call `upload` directly.
         */
        public UploadIMService getService() {
            return UploadIMService.this;
        }
    }
}
