/*
 * Lazily created singleton that passes readings from the device's default light sensor to any
 * number of registered SensorListeners. The first addListener registers one SensorEventListener at
 * SENSOR_DELAY_NORMAL. Each event stores the reading in the static value and hands it to every
 * non-null listener in the order they were added.
 */
package com.pelvonor.chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class LKSensorManager {

    private static LKSensorManager lksensorManager;

    public static LKSensorManager getInstance(){
        if(lksensorManager==null) {
            lksensorManager = new LKSensorManager();
        }
        return lksensorManager;
    }

    private SensorManager sensorManager;
    private Sensor sensor;
    private ArrayList<SensorListener> all_listeners;
    /**
     * Latest reading from values[0], which for a light sensor is ambient light in lux; stays 0
     * until the first event arrives.
     */
    private static float value;

    public interface SensorListener{

        void onSensorChanged(float value);
    }

    public static float getValue(){
        return value;
    }

    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            value = event.values[0];
            if(all_listeners!=null) {
                for (int i = 0; i < all_listeners.size(); i++) {
                    SensorListener sensorListener = all_listeners.get(i);
                    if (sensorListener != null) {
                        sensorListener.onSensorChanged(value);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    public void addListener(SensorListener mListener){
        if(all_listeners==null){
            all_listeners=new ArrayList<>();
        }
        // The null check on sensorManager means the system listener is registered only once,
        // however many listeners are added.
        if(sensorManager==null) {
            sensorManager = (SensorManager) MyApplication.applicationContext.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // A listener that is already registered is not added again, so it gets each reading once.
        if(!all_listeners.contains(mListener)){
            all_listeners.add(mListener);
        }

    }


    public void removeListener(SensorListener mListener){
        if(all_listeners!=null&&all_listeners.contains(mListener)){
            all_listeners.remove(mListener);
        }

    }
}
