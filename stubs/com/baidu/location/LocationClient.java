// Stand-in for Baidu's LocationClient (com.baidu.location): a device plus map service that answers one fixed network fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** start() reports one fix (161, 深圳市 南山区) to every registered listener on the main thread; stop() ends it. */
public class LocationClient {
    private static final int TYPE_NET_WORK_LOCATION = 161;
    private static final String CITY = "深圳市";
    private static final String DISTRICT = "南山区";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            location.setLocType(TYPE_NET_WORK_LOCATION);
            location.setCity(CITY);
            location.setDistrict(DISTRICT);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(report);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }
}
