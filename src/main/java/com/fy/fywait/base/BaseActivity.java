/*
 * Base for the app's activities. onCreate runs one fixed sequence: it inflates the layout from
 * getContentLayout and sets it as content, binds the ButterKnife fields, lets the subclass inject
 * through the application component, attaches any injected presenter, then calls bindView and
 * initData. onDestroy undoes this by detaching the presenter and releasing the bindings. Back
 * presses all pass through onBackPressedSupport.
 */
package com.fy.fywait.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fy.fywait.MyApp;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import javax.inject.Inject;

/**
 * 所有Activity的基类：布局、ButterKnife绑定、注入、生命周期绑定
 */
public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends RxAppCompatActivity implements IBase, BaseContract.BaseView {

    /**
     * Stays null when the subclass's initInjector injects nothing, so every use below checks it
     * first.
     */
    @Nullable
    @Inject
    protected T mPresenter;

    protected View mRootView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content frame is passed only so the layout gets its parent's layout params.
        // attachToRoot is false because setContentView adds the view.
        mRootView = createView(getLayoutInflater(), findViewById(android.R.id.content), savedInstanceState);
        setContentView(mRootView);
        // Must follow setContentView so the views can be found. Must precede bindView and
        // initData, which read the bound fields.
        unbinder = ButterKnife.bind(this);
        initInjector(MyApp.getInstance().getApplicationComponent());
        if (mPresenter != null) {
            // Attached only after initInjector, because that is where mPresenter gets set.
            mPresenter.attachView(this);
        }
        bindView(mRootView, savedInstanceState);
        initData();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    protected void onDestroy() {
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

    /**
     * 返回键统一走这里，子类覆盖后调用super即为普通返回
     */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * Shows msg as a short toast through the utils T helper.
     */
    public void T(String msg) {
        com.fy.fywait.utils.T.show(this, msg, Toast.LENGTH_SHORT);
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
