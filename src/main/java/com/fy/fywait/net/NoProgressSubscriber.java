/*
 * Subscriber whose only change from ProgressSubscriber is onSubscribe.
 */
package com.fy.fywait.net;

import android.content.Context;

import com.fy.fywait.base.BaseResponse;

import io.reactivex.disposables.Disposable;

/**
 * 与ProgressSubscriber相同的结果处理，但不显示进度框
 */
public abstract class NoProgressSubscriber<T extends BaseResponse> extends ProgressSubscriber<T> {

    public NoProgressSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only stores the Disposable, without calling super.onSubscribe, so the parent's subscribe
        // step is skipped. The stored handle still allows the request to be disposed.
        disposable = d;
    }
}
