/*
 * Base activity that runs full screen without a title bar and wraps Android runtime permission
 * requests in a result table keyed by request id. A caller starts with one of the checkOrRequest
 * methods. Permissions already held, or a platform older than Marshmallow, go straight to
 * onPermissionGranted; anything missing goes to the system dialog. The dialog's answer comes back
 * through onRequestPermissionsResult and is sorted into a granted, denied or never-ask callback.
 * Each callback stores its outcome in mPermissionReqResults, which callers can poll with
 * getPermissionRequestResult and subclasses can extend by overriding. It also sizes a view to a
 * fixed ratio of the screen width.
 */
package com.brivivo.demo.wutasdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelvonor.chatlibrary.util.ActivityFixO;

import java.util.Arrays;
import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();///####---日志TAG

    /**
     * Holds the latest outcome per request id, and a repeated id overwrites the earlier result.
     * The map is emptied in both onCreate and onDestroy, so results do not carry over from one
     * activity instance to the next.
     */
    protected final HashMap<Integer, PermReqResult> mPermissionReqResults = new HashMap<>();///####---权限请求结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(BaseActivity.this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses must call
        // super.onCreate before their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      // 隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        mPermissionReqResults.clear();///####---清空权限请求结果
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPermissionReqResults.clear();///####---清空所有的权限请求结果
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public enum PermReqResult {
        NONE,       ///####---无请求
        GRANTED,    ///####---已授权
        DENIED,     ///####---用户拒绝
        NEVER_ASK   ///####---用户拒绝，并且不再询问
    }

    public PermReqResult getPermissionRequestResult(int reqId) {
        // Ids that were never requested, or were requested before the last clear, report NONE
        // instead of null.
        return mPermissionReqResults.containsKey(reqId) ? mPermissionReqResults.get(reqId) : PermReqResult.NONE;
    }

    /**
     * CAMERA PERMISSION
     */
    public void checkOrRequestCameraPermission(int reqId) {
        // The camera check also asks for external storage write access, and both must be held
        // before the granted callback fires.
        checkOrRequestPermission(reqId, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * RECORD PERMISSION
     */
    public void checkOrRequestRecordPermission(int reqId) {
        // Recording needs camera, storage and microphone together; if any of them is missing, the
        // system dialog opens for just the missing ones.
        checkOrRequestPermission(reqId, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO);
    }

    /**
     * EXTERNAL STORAGE PERMISSION
     */
    public void checkOrRequestStoragePermission(int reqId) {
        checkOrRequestPermission(reqId, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * TAKE PICTURE PERMISSION
     */
    public void checkOrRequestTakePicturePermission(int reqId) {
        checkOrRequestPermission(reqId, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 权限校验/请求
     */
    public void checkOrRequestPermission(int reqId, String... permissions) {
        // Before Marshmallow, dangerous permissions are granted at install time, so the request is
        // reported as granted at once; a null array is treated the same way.
        if(permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted(reqId);
            return;
        }
        //check and request permission
        int request_count = 0;
        // The array is sized for the worst case, then trimmed with copyOfRange so the dialog lists
        // only permissions not yet held. Example: with CAMERA granted and WRITE_EXTERNAL_STORAGE
        // not, request_count is 1 and a one-element request is sent.
        String[] requests = new String[permissions.length];
        for(String permission: permissions) {
            if (ActivityCompat.checkSelfPermission(BaseActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                requests[request_count++] = permission;
            }
        }
        // An empty permission list also lands here and counts as granted.
        if(request_count == 0) {
            onPermissionGranted(reqId);
        } else {
            // reqId becomes the request code, so the answer returns to onRequestPermissionsResult
            // under the same id and fills the same map slot.
            ActivityCompat.requestPermissions(BaseActivity.this, Arrays.copyOfRange(requests, 0, request_count), reqId);
        }
    }
    /**
     * The default handlers only record the outcome. Subclasses override them to act, and should
     * call super to keep getPermissionRequestResult accurate.
     */
    public void onPermissionGranted(int reqId) {
        mPermissionReqResults.put(reqId, PermReqResult.GRANTED);
    }

    public void onPermissionDenied(int reqId, String[] permissions) {
        mPermissionReqResults.put(reqId, PermReqResult.DENIED);
    }

    public void onPermissionNeverAskAgain(int reqId, String[] permissions) {
        mPermissionReqResults.put(reqId, PermReqResult.NEVER_ASK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean no answer was given, so nothing is recorded and the id keeps its
        // previous state.
        if(permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String[] denies = new String[permissions.length];
        String[] tips = new String[permissions.length];
        int denies_count = 0;
        int tips_count = 0;
        for(int i = 0;i < permissions.length;i ++) {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // If a rationale should still be shown, the denied permission can be asked for
                // again. If the system says no rationale, the permission goes to the never-ask
                // list instead.
                if(ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[i])) {
                    denies[denies_count ++] = permissions[i];
                } else {
                    tips[tips_count ++] = permissions[i];
                }
            }
        }
        //never ask
        if(tips_count != 0) {
            String[] tips_permissions = Arrays.copyOfRange(tips, 0, tips_count);
            onPermissionNeverAskAgain(requestCode, tips_permissions);
        }
        //denied
        else if(denies_count != 0) {
            String[] denies_permissions = Arrays.copyOfRange(denies, 0, denies_count);
            onPermissionDenied(requestCode, denies_permissions);
        }
        //granted
        else {

            onPermissionGranted(requestCode);
        }
    }

    /**
     * 重新计算界面显示大小
     */
    protected void splitDisplayView(View targetView, int x, int y) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The height is the screen width scaled by x/y, multiplying before dividing to keep
        // integer precision: a width of 1080 with 16 and 9 gives 1920.
        int screenH = dm.widthPixels * x / y;

        ViewParent viewParent = targetView.getParent();

        // The layout params class must match the parent's type so the parent accepts them; any
        // other parent gets plain ViewGroup params.
        if (viewParent instanceof  FrameLayout){
            targetView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenH));
        } else if (viewParent instanceof  LinearLayout){
            targetView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenH));
        } else {
            targetView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenH));
        }
    }

    /**
     * Does nothing by default; it is public so clicks can be routed here and subclasses can
     * override it.
     */
    public void onViewClick(View view) {

    }
}
