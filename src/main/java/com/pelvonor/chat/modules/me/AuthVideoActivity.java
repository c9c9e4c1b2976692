/*
 * Lets the user record a verification video and then choose its cover. A tap on the record button
 * creates an empty .mp4 temp file in the video cache directory and hands its path to
 * CaptureVideoActivity. When the recording comes back OK, that path and the returned camera id go
 * on to AuthVideoSetCoverActivity. When that screen returns OK, this one closes too.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;

import java.io.File;
import java.io.IOException;

public class AuthVideoActivity extends BaseActivity implements View.OnClickListener{

    private final int VIDEO_RECORDER = 110;
    private final int SET_COVER_REQ_CODE = 111;

    /**
     * Set before recording starts and read again when the recording result arrives, so the cover
     * screen receives the file that was recorded into.
     */
    private File mVecordFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_auth_video_activity);

        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initView(){
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.startRecordingBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.startRecordingBtn:
                try {
                    mVecordFile=File.createTempFile("recording", ".mp4", new File(AppHelper.getLBVideoCachePathDir()));
                    CaptureVideoActivity.start(this,mVecordFile.getAbsolutePath(),VIDEO_RECORDER);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from either screen are ignored, which leaves the user on
        // this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == VIDEO_RECORDER) {
                int cameraId=data.getIntExtra("cameraId",0);

                Intent intent = new Intent(this, AuthVideoSetCoverActivity.class);
                intent.putExtra("path", mVecordFile.getAbsolutePath());
                intent.putExtra("cameraId",cameraId);
                startActivityForResult(intent, SET_COVER_REQ_CODE);

            } else if(requestCode == SET_COVER_REQ_CODE){
                finish();
            }
        }
    }
}
