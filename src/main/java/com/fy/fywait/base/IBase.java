/*
 * Declares the steps a base screen implements. It supplies a layout id, creates and binds its
 * content view, exposes that view, initialises its data, and receives the application component so
 * that it can inject its own dependencies.
 */
package com.fy.fywait.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fy.fywait.component.ApplicationComponent;

public interface IBase {
    /**
     * 获取loadingpage默认显示的界面布局
     */
    int getContentLayout();

    /**
     * 获取contentView
     */
    View getView();

    /**
     * 数据初始化
     */
    void initData();

    /**
     * 创建View
     */
    View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState);

    void bindView(View view, Bundle savedInstanceState);
    void initInjector(ApplicationComponent appComponent);
}
