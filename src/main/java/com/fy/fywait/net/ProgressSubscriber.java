/*
 * RxJava observer that shows a progress dialog on subscribe, hides it on completion or error, and
 * sorts each response by code. "000000" in respCode or resultCode goes to onSuccessful, "TK04"
 * opens LoginActivity, and any other code shows the server message as a toast and passes it to
 * onError(String). Network exceptions become one fixed message; subclasses supply the two abstract
 * callbacks.
 */
package com.fy.fywait.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fy.fywait.MainActivity;
import com.fy.fywait.MyApp;
import com.fy.fywait.base.BaseResponse;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.ui.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ProgressSubscriber<T extends BaseResponse> implements ProgressCancelListener,Observer<T> {
    private ProgressDialogHandler mHandler;
    private Context mContext;
    /**
     * Set only in onSubscribe; onCancelProgress dereferences it, so it relies on subscription
     * having happened.
     */
    Disposable disposable;

    public ProgressSubscriber(Context context) {
        this.mContext = context;
        this.mHandler = new ProgressDialogHandler(mContext, this, true);
    }

    private void showProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler makes the dismiss happen once; later show or dismiss calls do
            // nothing.
            mHandler = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        showProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {
        try{
            // Either code field may carry success, and calling equals on the literal tolerates
            // null fields.
            if ("000000".equals(t.respCode) || "000000".equals(t.resultCode)) {
                onSuccessful(t);
            } else if("TK04".equals(t.resultCode)){
                //登录过期
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                // Only a MainActivity context has its session values cleared and is finished;
                // other contexts just open the login screen.
                if(mContext instanceof MainActivity){
                    LoginHelp.loginOut();
                    ((MainActivity) mContext).finish();
                }
            } else{
                com.fy.fywait.utils.T.show(mContext, TextUtils.isEmpty(t.respDesc)?t.resultMsg:t.respDesc, Toast.LENGTH_SHORT);
                // respDesc is preferred, falling back to resultMsg when it is empty.
                onError(TextUtils.isEmpty(t.respDesc)?t.resultMsg:t.respDesc);
            }
        }catch (Exception e){
            // Exceptions here, including those from onSuccessful, are swallowed, so onError is not
            // called; the dialog still closes in onComplete.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Timeout, refused connection and unknown host all map to the same message; other errors
        // also toast their raw message.
        if (e instanceof SocketTimeoutException) {
            onError("网络中断，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            onError("网络中断，请检查您的网络状态");
        }else if (e instanceof UnknownHostException) {
            onError("网络中断，请检查您的网络状态");
        } else {
            Toast.makeText(MyApp.getInstance(), e.getMessage(), Toast.LENGTH_LONG).show();
            onError(e.toString());
        }
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccessful(T t);
    public abstract void onError(String msg);
}
