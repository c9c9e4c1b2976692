/*
 * Sends the locally queued server chat-list rows to the sync-chat-list endpoint batch by batch.
 * upload reads a batch with getIMMesageList(100), posts it, and on success deletes those rows and
 * calls itself again, so the loop ends only when a read returns nothing and finshUpload runs. An
 * error stops the loop without calling the listener; it marks the repository as loading data and
 * broadcasts "load_finish" instead.
 */
package com.pelvonor.chat.modules.main.widget;

import android.app.Activity;
import android.content.Intent;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.im.LKCallBack;
import com.pelvonor.chat.common.im.LkMessageUtil;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.models.LKChatMessageForServer;
import com.pelvonor.chat.modules.main.service.iinterface.IOnFinishServerListener;
import com.pelvonor.chat.refactor.util.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadIM {


    private static final String TAG=UploadIM.class.getSimpleName();

    public void upload(final Activity activity, final IOnFinishServerListener listener){
        final List<LKChatMessageForServer> list=ChatRepository.getInstance().getIMMesageList(100);
        if (list==null||list.size()==0){
            Log.d(TAG," imchatmessage upload success  close UploadIM");
            if (listener !=null){
                listener.finshUpload();
            }
            return;
        }
        // Each row becomes an object with uid, last_msg and last_time; a row that throws while
        // being put is logged and left out of the batch.
        JSONArray jsonArray=new JSONArray();
        for (int i = 0; i <list.size() ; i++) {
            try {
                JSONObject object=new JSONObject();
                object.put("uid",list.get(i).getUid());
                object.put("last_msg",list.get(i).getLast_msg());
                object.put("last_time",list.get(i).getLast_time());
                jsonArray.put(object);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        final String url= String.format("https://chat.sample-app.example/chat/sync-chat-list?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        HashMap<String,String> parm=new HashMap<>();
        // The whole array travels as one string in the form field "params".
        parm.put("params",jsonArray.toString());
        LkMessageUtil.sendLKMessage(activity, url,parm, new LKCallBack<JSONObject>() {
            @Override
            public void onError(int code, String msg) {
                ChatRepository.getInstance().setLoadingData(true);
                Intent intent = new Intent();
                intent.setAction("load_finish");
                MyApplication.applicationContext.sendBroadcast(intent);

                Log.e(TAG," imchatmessage UploadIM onError var2:"+msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                Log.d(TAG," imchatmessage UploadIM onSuccess");
                // The exact rows just sent are deleted before recursing, otherwise the next read
                // would return them again.
                ChatRepository.getInstance().delIMMessageList(list);
                upload(activity,listener);
            }
        });
    }
}
