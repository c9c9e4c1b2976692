/*
 * Gets one location fix through a Baidu LocationService and reports on it. A fix of an accepted
 * type is stored as latitude and longitude in two preference managers, in ApiUtils and in the
 * RefactorLibrary requester params, then uploaded with its address fields and an MD5 key through
 * Volley. start() arms the service, and MyLocationListener stops it on the first fix. The stored
 * LocCallBack then hears locComplete after the upload succeeds, or locFailed on any other outcome.
 * destroy() detaches the listener once the helper is done.
 */
package com.pelvonor.chat.thridparty.BaiduLoc;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONObject;

public class LocHelper {


    /**
     * Built with whatever context MyApplication.applicationContext holds when this helper is
     * constructed; every start, stop and listener call goes through this one service.
     */
    public LocationService locationService = new LocationService(MyApplication.applicationContext);


    /** The location permissions the screens ask for before starting a fix. */
    public String[] permissionMustNeedManifest = ActivityPermissionRequest.INSTANCE.getLOCATION();

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private MyLocationListener mListener = new MyLocationListener();
    private LocCallBack locCallBack;


    public LocHelper() {
        locationService.registerListener(mListener);
    }


    public void start() {
        // Starts only when every permission in the LOCATION set is already granted; otherwise
        // nothing happens and no callback fires.
        if (PermissionUtil.INSTANCE.hasPermissions(ActivityPermissionRequest.INSTANCE.getLOCATION())) {
            start(null);
        }

    }


    public void start(LocCallBack locCallBack) {

        // The guard only blocks while a non-null callback is stored, so after start(callback)
        // later start calls do nothing until setLocCallBack(null) clears it, while start() and
        // start(null) can restart every time.
        if (this.locCallBack == null) {

            setLocCallBack(locCallBack);

            // Options are reset to the service defaults on every start, before the SDK begins
            // locating.
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();// 定位SDK
        }

    }


    public void setLocCallBack(LocCallBack locCallBack) {
        this.locCallBack = locCallBack;
    }

    public void stop() {
        locationService.stop();
    }

    /**
     * Only detaches the listener and does not stop the service, so call stop() as well if a fix
     * may still be pending.
     */
    public void destroy() {
        locationService.unregisterListener(mListener);
    }


    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            Log.e("doRequestLoc", "onReceiveLocation: code :" + bdLocation.getLocType());

            // The service is stopped before anything else, so updates end after this first fix and
            // any later fix needs another start.
            LocHelper.this.stop();

            try {


                // Fixes from GPS, network or offline sources, or with locType 68, are accepted;
                // every other type goes straight to locFailed.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                        || bdLocation.getLocType() == BDLocation.TypeOffLineLocation
                        || bdLocation.getLocType() == 68) {

                    // Latitude and longitude are each stored as strings in the old preference
                    // manager and in the static ApiUtils.x and ApiUtils.y, which then feed the
                    // requester params and the refactor preference manager below.
                    double x = bdLocation.getLatitude();
                    PreferenceManager.getInstance().setLatitude(String.valueOf(x));
                    ApiUtils.x = String.valueOf(x);
                    double y = bdLocation.getLongitude();
                    PreferenceManager.getInstance().setLongitude(String.valueOf(y));
                    ApiUtils.y = String.valueOf(y);

                    //新请求库Start
                    RefactorLibrary.INSTANCE.updateRequesterGlobalParam("x", ApiUtils.x);
                    RefactorLibrary.INSTANCE.updateRequesterGlobalParam("y", ApiUtils.y);
                    com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance()
                            .setLatitude(String.valueOf(x));
                    com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance()
                            .setLongitude(String.valueOf(y));
                    //End

                    float r = bdLocation.getRadius();

                    String ct = bdLocation.getCoorType();
                    String address = bdLocation.getAddrStr();
                    String country = bdLocation.getCountry();
                    String province = bdLocation.getProvince();
                    String city = bdLocation.getCity();
                    String district = bdLocation.getDistrict();
                    String street = bdLocation.getStreet();
                    String describe = bdLocation.getLocationDescribe();

                    // Unix time in whole seconds; the same value goes into the MD5 input and into
                    // the time parameter.
                    long time = System.currentTimeMillis() / 1000L;

                    // The key is the MD5 of LOCATE_SIGN_SALT followed by x, y, province, city,
                    // address and time, joined with no separators, e.g. x 30.5 and y 120.1 start
                    // the input as LOCATE_SIGN_SALT30.5120.1; a null part is joined as the text
                    // null.
                    String key = OtherUtils.md5_code("LOCATE_SIGN_SALT" + x + y + province + city + address + time);
                    // The parameters are joined by plain concatenation and handed to
                    // ApiUtils.getApiUserLocate, whose result is the request URL.
                    String api = ApiUtils.getApiUserLocate("&x=" + x + "&y=" + y + "&address=" + address + "&time=" + time + "&key=" + key + "&country=" + country + "&province=" + province + "&city=" + city + "&district=" + district + "&street=" + street + "&describe=" + describe);
                    // With a null body Volley sends this as a GET; the callback field is read when
                    // the response arrives, not when the request is built.
                    JsonObjectRequest objectRequest = new JsonObjectRequest(api, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject object) {
                            try {
                                if (LocHelper.this.locCallBack != null) {
                                    LocHelper.this.locCallBack.locComplete();
                                }
                                Log.e("doRequestLoc", "onReceiveLocation:  locComplete");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            // Upload errors report locFailed even though the coordinates were
                            // already stored above.
                            if (LocHelper.this.locCallBack != null) {
                                LocHelper.this.locCallBack.locFailed();
                            }
                            Log.e("doRequestLoc", "onReceiveLocation: error :" + volleyError.getMessage());
                        }
                    });
                    // Queued on the shared Volley queue; the listener returns without waiting for
                    // the upload.
                    MySingleton.getInstance().getRequestQueue().add(objectRequest);

                } else {
                    if (LocHelper.this.locCallBack != null) {
                        LocHelper.this.locCallBack.locFailed();
                    }
                    Log.e("doRequestLoc", "onReceiveLocation:  locFailed");
                }

            } catch (Exception e) {
                // Any exception while storing or building the request also ends in locFailed.
                e.printStackTrace();
                if (LocHelper.this.locCallBack != null) {
                    LocHelper.this.locCallBack.locFailed();
                }
                Log.e("doRequestLoc", "onReceiveLocation:  locFailed " + e.getMessage());
            }
        }

    }


    /**
     * locComplete fires only after the upload request succeeds; locFailed covers rejected fix
     * types, thrown exceptions and upload errors.
     */
    public static interface LocCallBack {

        public void locComplete();

        public void locFailed();

    }
}
