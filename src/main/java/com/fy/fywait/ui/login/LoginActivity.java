/*
 * Drives a sign-in screen: on setup it fetches a captcha image, prefills saved credentials and
 * requests storage permissions, closing the screen if any is refused. Clicks reload the captcha,
 * flip the remember-password flag, or validate the four inputs and post them with the key of the
 * last captcha fetched. A successful login whose shop differs from the stored one wipes the local
 * database and the per-queue preferences, then records the login, fetches the queue settings,
 * saves them sorted and opens the main screen. Each network call runs on io threads, delivers on
 * the main thread and is tied to the screen's lifecycle.
 */
package com.fy.fywait.ui.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.fy.fywait.MainActivity;
import com.fy.fywait.MyApp;
import com.fy.fywait.R;
import com.fy.fywait.base.BaseActivity;
import com.fy.fywait.component.ApplicationComponent;
import com.fy.fywait.entity.ImageCodeBean;
import com.fy.fywait.entity.LoginBean;
import com.fy.fywait.entity.QueueSetBean;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.net.ApiService;
import com.fy.fywait.net.HttpParams;
import com.fy.fywait.net.NoProgressSubscriber;
import com.fy.fywait.net.ProgressSubscriber;
import com.fy.fywait.utils.SPUtils;
import com.fy.fywait.utils.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * 描    述：登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Assigned in initInjector and needed before initData runs, since initData calls
     * loadImageCode, which uses it.
     */
    ApiService apiService;

    @BindView(R.id.userMet)
    MaterialEditText userMet;
    @BindView(R.id.pwdMet)
    MaterialEditText pwdMet;
    @BindView(R.id.checkIv)
    ImageView checkIv;
    @BindView(R.id.checkMet)
    MaterialEditText checkMet;
    @BindView(R.id.subBtn)
    Button subBtn;
    @BindView(R.id.rememberPwdLl)
    LinearLayout rememberPwdLl;
    @BindView(R.id.rememberPwdIv)
    ImageView rememberPwdIv;
    @BindView(R.id.versionTv)
    TextView versionTv;

    /**
     * Starts true for each new instance; onViewClicked flips it and login hands it to
     * LoginHelp.loginIn, so it is not read back from storage here.
     */
    private boolean isRememberPwd = true;

    /**
     * Key paired with the captcha image now shown; replaced on each successful fetch and sent with
     * the typed code so the server can match them. It stays null until the first fetch succeeds,
     * and login refuses to submit while it is empty.
     */
    private String imgCodeKey;

    @Override
    public void initInjector(ApplicationComponent appComponent) {
        apiService = appComponent.getApiService();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

        // Fixed text, not read from the package info.
        versionTv.setText("V1.1.8");

        // The request only starts here; the image and key arrive later on the main thread, so the
        // fields below are filled first.
        loadImageCode();

        // The empty-string default means that when nothing is saved the field is left blank.
        String loginId = SPUtils.getString(this, LoginHelp.LOGINID, "");
        if (!TextUtils.isEmpty(loginId)) {
            userMet.setText(loginId);
        }
        String loginPwd = SPUtils.getString(this, LoginHelp.LOGINPWD, "");
        if (!TextUtils.isEmpty(loginPwd)) {
            pwdMet.setText(loginPwd);
        }
        // On a fresh instance the flag is still true, so the selected icon is what appears.
        if(isRememberPwd) {
            rememberPwdIv.setImageResource(R.mipmap.pwd_selected);
        } else {
            rememberPwdIv.setImageResource(R.mipmap.pwd_unselected);
        }

        //动态获取权限
        new RxPermissions(this)
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions emits one combined value for the whole request, true only
                        // if both permissions are granted, so refusing either one closes the
                        // screen.
                        if (!aBoolean) {
                            //退出应用
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

    }

    //加载图形验证码
    private void loadImageCode() {

        // The captcha request sends only the header and body of a fresh HttpParams with nothing
        // added.
        HttpParams httpParams = new HttpParams();

        apiService.getImgCode(httpParams.getHeader(), httpParams.getBody())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(this.<ImageCodeBean>bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<ImageCodeBean>(this) {
                    @Override
                    public void onSuccessful(ImageCodeBean imageCodeBean) {

                        // The key is stored before the image is decoded, so it is replaced even if
                        // decoding below throws.
                        imgCodeKey = imageCodeBean.data.imgCodeKey;

                        // The img value is split on commas and index 1 is taken, e.g.
                        // "data:image/png;base64,AAAA" yields "AAAA"; a value with no comma throws
                        // ArrayIndexOutOfBoundsException.
                        byte[] decode = Base64.decode(imageCodeBean.data.img.split(",")[1], Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not a supported image,
                        // which leaves the view without a picture.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        checkIv.setImageBitmap(bitmap);
                    }

                    // Failures are ignored, so the previous image and key stay in place.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });

    }

    @OnClick({R.id.checkIv, R.id.subBtn, R.id.rememberPwdLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //刷新验证码
            case R.id.checkIv:
                // A new fetch replaces imgCodeKey, so a code typed for the old image will no
                // longer be accepted.
                loadImageCode();
                break;
            //登录
            case R.id.subBtn:
                login();
                break;
            //是否记住密码
            case R.id.rememberPwdLl:
                // Flag and icon change together so the icon always shows the value login will pass
                // on.
                if(isRememberPwd) {
                    isRememberPwd = false;
                    rememberPwdIv.setImageResource(R.mipmap.pwd_unselected);
                } else {
                    isRememberPwd = true;
                    rememberPwdIv.setImageResource(R.mipmap.pwd_selected);
                }
                break;
            default:
                break;
        }
    }

    //登录
    private void login() {
        // Trimming means input made only of spaces counts as empty in the checks below.
        String userName = userMet.getText().toString().trim();
        String password = pwdMet.getText().toString().trim();
        String imageCode = checkMet.getText().toString().trim();

        // Checks run in order and stop at the first failure, e.g. an empty user name and an empty
        // code show only the user-name prompt.
        if (TextUtils.isEmpty(userName)) {
            T.show(this, R.string.user_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            T.show(this, R.string.password_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            T.show(this, R.string.image_code_input_text, Toast.LENGTH_SHORT);
            return;
        }

        // Empty until a captcha fetch succeeds, so a failed first load blocks login until the
        // image is tapped to retry.
        if (TextUtils.isEmpty(imgCodeKey)) {
            T.show(this, R.string.none_image_code_text, Toast.LENGTH_SHORT);
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", userName);
        httpParams.put("loginPwd", password);
        httpParams.put("imgCode", imageCode);
        httpParams.put("imgCodeKey", imgCodeKey);
        // Read from app-wide preferences under "PUSHDEVICEID"; an empty string is sent when none
        // is saved.
        httpParams.put("deviceNo", SPUtils.getString(MyApp.getInstance(), "PUSHDEVICEID", ""));

        // Unlike the captcha request, this sends getParams(), the map filled above.
        apiService.login(httpParams.getHeader(), httpParams.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(this.<LoginBean>bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LoginBean>(this) {
                    @Override
                    public void onSuccessful(LoginBean bean) {
                        // A response without a shopId is rejected with a toast and nothing is
                        // saved.
                        if (TextUtils.isEmpty(bean.data.shopId)) {
                            T.show(LoginActivity.this, R.string.shop_account_login, Toast.LENGTH_SHORT);
                            return;
                        }
                        //新数据时，清空本地数据
                        if(LoginHelp.getShopId() != null && !bean.data.shopId.equals(LoginHelp.getShopId())) {
                            //清除数据库残留数据
                            SqliteManager.getInstance().clearData();
                            //清除本地队列设置
                            String setQueue = SPUtils.getString(LoginActivity.this, "QUEUESET", "");
                            // Reached only when a shop id was already stored and differs from the
                            // new one, so a first login or a same-shop login keeps local data.
                            // Each saved queue entry's id, turned into a string, names a
                            // preference key that is removed; the QUEUESET list itself is
                            // overwritten later by loadQueueSet.
                            if (!TextUtils.isEmpty(setQueue)) {
                                Gson gson = new Gson();
                                List<QueueSetBean.DataBean> dataBeanList = gson.fromJson(setQueue, new TypeToken<List<QueueSetBean.DataBean>>() {
                                }.getType());
                                for (QueueSetBean.DataBean dataBean : dataBeanList) {
                                    SPUtils.remove(LoginActivity.this, "" + dataBean.id);
                                }
                            }
                        }
                        // Recorded with the trimmed password before the queue request is sent.
                        LoginHelp.loginIn(bean, password, isRememberPwd);

                        loadQueueSet();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Only this exact server message fetches a fresh captcha and clears the
                        // typed code; any other error leaves the form as it is.
                        if ("\u56fe\u5f62\u9a8c\u8bc1\u7801\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\uff01".equals(errorMsg)) {
                            loadImageCode();
                            checkMet.setText("");
                        }
                    }
                });
    }

    //获取队列设置
    private void loadQueueSet() {
        // No parameters are added.
        HttpParams httpParams = new HttpParams();
        apiService.getQueueSet(httpParams.getHeader(), httpParams.getParams())
                .subscribeOn(Schedulers.io())                       // 该方法用于设置subscribe()方法执行的线程，即事件产生的线程。
                .unsubscribeOn(Schedulers.io())                     // 该方法用于设置取消订阅时执行的线程。
                .compose(this.<QueueSetBean>bindToLife())           // 该方法用于绑定activity或者fragment声明周期。
                .observeOn(AndroidSchedulers.mainThread())          // 设置subscriber时候运行的线程，即回调的线程
                .subscribe(new NoProgressSubscriber<QueueSetBean>(this) {
                    @Override
                    public void onSuccessful(QueueSetBean bean) {
                        //队列排序
                        Collections.sort(bean.data);
                        // Sorted by DataBean's natural ordering, then stored as JSON under
                        // "QUEUESET", the same key that the shop-change cleanup in login reads
                        // back.
                        SPUtils.setString(LoginActivity.this, "QUEUESET", new Gson().toJson(bean.data));
                        //跳转到主页
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so going back from the main screen
                        // does not return here.
                        finish();
                    }

                    // On failure the user stays on this screen even though the login was already
                    // recorded.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @Override
    public void onRetry() {

    }

}
