/*
 * Lists the camera, storage, microphone and location permissions, with a label on each row saying
 * whether it is granted, and a tap on a row requests what is missing. setData recomputes every
 * label in onResume and after a fully granted request, so coming back from system settings also
 * refreshes them. The storage and location rows count as open only when both of their paired
 * permissions are granted. A refused request shows a toast and opens the app's system details
 * page, whose result is only logged.
 */
package com.pelvonor.chat.modules.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.utils.ToastUtils;

public class PrivacySettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView cameraView;
    private TextView storageView;
    private TextView recordAudioView;
    private TextView locationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        initView();
    }

    private void initView() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        cameraView = findViewById(R.id.camera);
        storageView = findViewById(R.id.storage);
        recordAudioView = findViewById(R.id.record_audio);
        locationView = findViewById(R.id.location);
        cameraView.setOnClickListener(this);
        storageView.setOnClickListener(this);
        recordAudioView.setOnClickListener(this);
        locationView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * Example: with READ_EXTERNAL_STORAGE granted but WRITE_EXTERNAL_STORAGE denied, the storage
     * row shows the go-to-setting text.
     */
    private void setData() {
        cameraView.setText(checkNoPermission(Manifest.permission.CAMERA) ? getString(R.string.go_to_setting) : getString(R.string.has_open));
        storageView.setText(!checkNoPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !checkNoPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ? getString(R.string.has_open) : getString(R.string.go_to_setting));
        recordAudioView.setText(checkNoPermission(Manifest.permission.RECORD_AUDIO) ? getString(R.string.go_to_setting) : getString(R.string.has_open));
        locationView.setText(!checkNoPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkNoPermission(Manifest.permission.ACCESS_FINE_LOCATION) ? getString(R.string.has_open) : getString(R.string.go_to_setting));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.camera:
                if (checkNoPermission(Manifest.permission.CAMERA))
                    requestPermissions(new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.storage:
                // A row that is already fully granted ignores taps. Otherwise both paired
                // permissions are requested together, even if one of them is already held.
                if (checkNoPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || checkNoPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.record_audio:
                if (checkNoPermission(Manifest.permission.RECORD_AUDIO))
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
                break;
            case R.id.location:
                if (checkNoPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || checkNoPermission(Manifest.permission.ACCESS_FINE_LOCATION))
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                break;
        }
    }

    /**
     * Returns true when the permission is missing. PermissionChecker also returns a denial when an
     * app-op blocks the permission, and that counts as missing here too.
     */
    private boolean checkNoPermission(String permission) {
        return PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(String[] permissions) {
        // Request code 1 is shared with onRequestPermissionsResult and onActivityResult, and both
        // check for it.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, which the platform sends when the request is
            // interrupted, leaves isOK true, so the labels are simply refreshed.
            boolean isOK = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isOK = false;
                    break;
                }
            }
            if (isOK) {
                setData();
            } else {
                ToastUtils.getInstance().showToast(getString(R.string.get_permission_failed));
                startDetailsSettings();
            }
        }
    }

    /**
     * Opens this app's page in system settings through a package URI; the labels refresh in
     * onResume when the user comes back.
     */
    private void startDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the returned Intent; the labels are refreshed by onResume, not here.
        if (requestCode == 1 && data != null) {
            Log.w(getClass().getSimpleName(), "onActivityResult: " + data.toString());
        }
    }
}
