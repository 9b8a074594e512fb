package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the RxPermissions stand-in: a headless fragment that asks Android for permissions and
 * hands each answer (the set granted) to the request that asked.
 */
public class RxPermissionsFragment extends Fragment {
    interface Answer {
        void granted(Set<String> granted);
    }

    private final SparseArray<Answer> pending = new SparseArray<>();
    private int nextCode = 1;

    void request(String[] permissions, Answer answer) {
        int code = nextCode++;
        pending.put(code, answer);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Answer answer = pending.get(requestCode);
        if (answer == null) {
            return;
        }
        pending.remove(requestCode);
        Set<String> granted = new HashSet<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        answer.granted(granted);
    }
}
