/*
 * Owns one LocationClient per instance and passes listener registration, start and stop straight
 * to it.
 */
package com.landenix.lezhu.bdlocation;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位服务：包装百度 LocationClient，页面注册监听后 start()，离开时 stop()。
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false, and nothing is registered.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
