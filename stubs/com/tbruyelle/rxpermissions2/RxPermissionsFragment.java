// Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2): asks Android and hands back the answer.
package com.tbruyelle.rxpermissions2;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<Runnable> pending = new SparseArray<>();
    private int nextCode;

    @SuppressWarnings("deprecation")
    void request(String[] permissions, Runnable onAnswer) {
        nextCode = nextCode % 200 + 1;
        pending.put(nextCode, onAnswer);
        requestPermissions(permissions, nextCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable onAnswer = pending.get(requestCode);
        pending.remove(requestCode);
        if (onAnswer != null) {
            onAnswer.run();
        }
    }
}
