// Stand-in for RxPermissions (com.tbruyelle:rxpermissions2): asks Android for runtime permissions and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name, in order, then completes. Names not yet granted are asked for in one
     * system request; subscribe on the main thread, the answers arrive there.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            Runnable answer = () -> {
                if (emitter.isDisposed()) {
                    return;
                }
                for (String permission : permissions) {
                    boolean granted = isGranted(permission);
                    emitter.onNext(new Permission(permission, granted,
                            !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
                }
                emitter.onComplete();
            };
            if (missing.isEmpty()) {
                answer.run();
            } else {
                fragment().request(missing.toArray(new String[0]), answer);
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
