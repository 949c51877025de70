/*
 * Repeating one-second timer whose ticks reach the given RxAction on the main thread. Only one
 * timer runs per RxTimer: starting a new one cancels the previous one. cancel may be called any
 * number of times.
 */
package com.fy.fywait.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 每秒在主线程回调一次，第一次在1秒后，参数为已回调次数(从0开始)
 */
public class RxTimer {
    private Disposable mDisposable;

    public interface RxAction {
        void action(long number);
    }

    public void intervalfor1sec(final RxAction rxAction) {
        // Stops any earlier timer, so two timers never tick into the same object.
        cancel();
        // interval ticks on a background scheduler, and observeOn moves each tick to the main
        // thread. Ticks 0, 1 and 2 arrive about 1, 2 and 3 seconds after the call.
        mDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        rxAction.action(number);
                    }
                });
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
