/*
 * Defines the view and presenter pair behind the base screens. A view reports success, loading,
 * failure or no-network states and supplies a lifecycle transformer for streams, and a presenter
 * is attached to and detached from such a view.
 */
package com.fy.fywait.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseContract {

    interface BaseView {

        /**
         * 获取生命周期
         */
        <T> LifecycleTransformer<T> bindToLife();

        void showSuccess();

        /**
         * 加载中,正在请求网络
         */
        void showLoading();

        /**
         * 加载失败,请求网络错误
         */
        void showFaild();

        void onRetry();
        /**
         * 没有网络,网络请求错误
         */
        void showNoNet();

    }

    interface BasePresenter<T extends BaseView> {

        void attachView(T view);

        void detachView();
    }


}
