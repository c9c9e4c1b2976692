// Stand-in for the Baidu location SDK's client. There is no Baidu location service here: start()
// reports one result to each listener, a fix only when the setting "baidu.location.stub" (a
// system property, "latitude,longitude") gives one, else TypeCriteriaException (no location).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String STUB_LOCATION_PROPERTY = "baidu.location.stub";

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        // Posts one result; the scan span goes unread, though the SDK repeats at a set span.
        main.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = current();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    /**
     * Starts the client itself, where the SDK needs start() first.
     */
    public int requestLocation() {
        start();
        return 0;
    }

    private BDLocation current() {
        BDLocation location = new BDLocation();
        // The address option goes unread, so address fields stay null.
        location.setCoorType(option.getCoorType());
        String setting = System.getProperty(STUB_LOCATION_PROPERTY);
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length == 2) {
                try {
                    location.setLatitude(Double.parseDouble(parts[0].trim()));
                    location.setLongitude(Double.parseDouble(parts[1].trim()));
                    location.setLocType(BDLocation.TypeGpsLocation);
                    return location;
                } catch (NumberFormatException ignored) {
                    // fall through: a malformed setting gives no fix
                }
            }
        }
        location.setLocType(BDLocation.TypeCriteriaException);
        return location;
    }
}
