/*
 * Base for the app's fragments, with the same setup steps as the activity base. Here they run
 * inside onCreateView, and only while mRootView is still null. Later calls return the same root
 * without rebinding, reinjecting or calling initData again. Teardown therefore waits for
 * onDestroy, when the fragment itself goes away.
 */
package com.fy.fywait.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fy.fywait.MyApp;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import javax.inject.Inject;

/**
 * 所有Fragment的基类；视图只创建一次，ViewPager切换回来时复用，initData只执行一次
 */
public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends RxFragment implements IBase, BaseContract.BaseView {

    @Nullable
    @Inject
    protected T mPresenter;

    /**
     * Null until onAttach runs.
     */
    protected Context mContext;
    protected View mRootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = createView(inflater, container, savedInstanceState);
            // Binds against the fragment's own root, since a fragment has no window to search.
            unbinder = ButterKnife.bind(this, mRootView);
            initInjector(MyApp.getInstance().getApplicationComponent());
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
            bindView(mRootView, savedInstanceState);
            initData();
        }
        return mRootView;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentLayout(), container, false);
    }

    /**
     * Detaching and unbinding here, rather than in onDestroyView, matches the once-only setup,
     * because the kept root view is reused after a view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public <V> LifecycleTransformer<V> bindToLife() {
        return this.<V>bindToLifecycle();
    }

    @Override
    public void onRetry() {
    }

    // 没有单独的加载/失败页面，以下状态不做处理
    @Override
    public void showSuccess() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showFaild() {
    }

    @Override
    public void showNoNet() {
    }
}
