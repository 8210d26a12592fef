/*
 * Process-wide singleton that maps string keys to lazily created channels, and senders and
 * receivers meet by calling with(key) with the same key. Each channel counts its setValue calls,
 * and each observer is wrapped with the count at registration, so a value already held is not
 * delivered.
 */
package com.landenix.lezhu.livedatabus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间的消息总线, 每个 key 一个 LiveData. 不粘性: 注册之后才发出的值才会送给观察者.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /**
     * Synchronized because HashMap is not thread-safe. Repeated calls with one key return the same
     * instance.
     */
    public synchronized MutableLiveData<Object> with(String key) {
        BusLiveData liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusLiveData();
            bus.put(key, liveData);
        }
        return liveData;
    }

    private static class BusLiveData extends MutableLiveData<Object> {
        // 每次 setValue 加一 (postValue 最终也走 setValue), 都在主线程
        private int version;

        @Override
        public void setValue(Object value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super Object> observer) {
            // LiveData replays its current value when the owner starts, and the wrapper uses the
            // version recorded here to drop that replay.
            super.observe(owner, new SkipStaleObserver(observer, version));
        }

        /**
         * 包装观察者: 注册时已有的值不再发送.
         */
        private class SkipStaleObserver implements Observer<Object> {
            private final Observer<? super Object> observer;
            private final int startVersion;

            SkipStaleObserver(Observer<? super Object> observer, int startVersion) {
                this.observer = observer;
                this.startVersion = startVersion;
            }

            @Override
            public void onChanged(Object o) {
                // Example: after two values the version is 2, and a new observer starts at 2. The
                // replay fails the check 2 > 2 and is skipped, and the next setValue makes the
                // version 3 and is delivered.
                if (version > startVersion) {
                    observer.onChanged(o);
                }
            }
        }
    }
}
