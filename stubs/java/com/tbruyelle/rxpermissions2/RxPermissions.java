package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for the RxPermissions library (not served for the support library): emits true when all
 * permissions are granted; otherwise asks the platform (through a headless fragment of the
 * activity) and emits the permission state after the user has answered.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (allGranted(mActivity, permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                FragmentManager fm = mActivity.getSupportFragmentManager();
                RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RxPermissionsFragment();
                    fm.beginTransaction().add(fragment, TAG).commitNow();
                }
                // Only one pending emitter is kept, so a second request made before the first is
                // answered replaces it and the first never emits; the RxPermissions library tracks
                // each permission separately instead.
                fragment.mEmitter = emitter;
                fragment.mPermissions = permissions;
                fragment.requestPermissions(permissions, 42);
            }
        });
    }

    static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 无界面的 Fragment, 接收系统的授权结果 */
    public static class RxPermissionsFragment extends Fragment {
        ObservableEmitter<Boolean> mEmitter;
        String[] mPermissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (mEmitter != null) {
                mEmitter.onNext(allGranted(getActivity(), mPermissions));
                mEmitter.onComplete();
                mEmitter = null;
            }
        }
    }
}
