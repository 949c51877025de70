/*
 * Runs the home screen of a queue-taking app. It loads the table-type sets from a cached
 * preference string or from the server, then builds one ViewPager page per set plus a history
 * page. Staff key a party size and an optional phone number into a digit pad. Taking a number
 * picks the set whose range holds the party size, can assign a prefixed sequence number kept in
 * preferences per set, creates the entry on the server, stores it in the local SQLite store, posts
 * it on EventBus and prints a ticket through the printer service found on the device. A one-minute
 * timer retries local rows that were not uploaded and, in wait mode, pulls newer rows from the
 * server; setMoreData rebuilds the per-set summary after each change, and the fields queueSet,
 * canPrint and isRequestFlag carry state between these paths.
 */
package com.fy.fywait;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvishew.xlog.XLog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talvatia.pay.a8device.DeviceManager;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.base.BaseActivity;
import com.fy.fywait.component.ApplicationComponent;
import com.fy.fywait.dialog.CommonDialog;
import com.fy.fywait.entity.CashierPrintBean;
import com.fy.fywait.entity.CreateQueueBean;
import com.fy.fywait.entity.PushQueueSetIdBean;
import com.fy.fywait.entity.QueueDataBean;
import com.fy.fywait.entity.QueueSetBean;
import com.fy.fywait.entity.SumModel;
import com.fy.fywait.entity.TabEntity;
import com.fy.fywait.entity.UpdateQueueBean;
import com.fy.fywait.entity.eventMode.QueueEvent;
import com.fy.fywait.entity.eventMode.RefreshEvent;
import com.fy.fywait.entity.eventMode.TabEvent;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.net.ApiService;
import com.fy.fywait.net.HttpParams;
import com.fy.fywait.net.NoProgressSubscriber;
import com.fy.fywait.net.ProgressSubscriber;
import com.fy.fywait.printer.WaitPrintManager;
import com.fy.fywait.ui.login.LoginActivity;
import com.fy.fywait.ui.main.SettingActivity;
import com.fy.fywait.ui.main.adapter.MainViewpagerAdapter;
import com.fy.fywait.ui.main.adapter.SumAdapter;
import com.fy.fywait.utils.CommonUtil;
import com.fy.fywait.utils.DateUtils;
import com.fy.fywait.utils.SPUtils;
import com.fy.fywait.utils.SwitchUtils;
import com.fy.fywait.utils.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imin.printer.InitPrinterCallback;
import com.imin.printer.PrinterHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    /**
     * One page per table-type set plus a final history page; initTab keeps it in step with
     * tabLayout through a listener in each direction.
     */
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.zeroTv)
    TextView zeroTv;
    @BindView(R.id.oneTv)
    TextView oneTv;
    @BindView(R.id.twoTv)
    TextView twoTv;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    @BindView(R.id.clearTv)
    TextView clearTv;
    @BindView(R.id.bottomTabLayout)
    CommonTabLayout bottomTabLayout;
    /**
     * Digit-pad panel, visible only while bottom tab 0 (take number) is selected; sumLl is shown
     * in its place for tab 1.
     */
    @BindView(R.id.inputLl)
    LinearLayout inputLl;
    /**
     * The selected state of inputNumTv and inputPhoneTv decides which field the digit, delete and
     * clear keys act on; the click handlers select one and deselect the other.
     */
    @BindView(R.id.inputNumTv)
    TextView inputNumTv;
    @BindView(R.id.inputPhoneTv)
    TextView inputPhoneTv;
    ApiService apiService;
    @BindView(R.id.containerFl)
    FrameLayout containerFl;
    @BindView(R.id.subBtn)
    Button subBtn;
    @BindView(R.id.homeRightIv)
    ImageView homeRightIv;
    /**
     * Placeholder titles; bindView replaces them with the localized strings before building the
     * bottom tabs, so only two entries are ever used.
     */
    private String[] inputTitles = {"取号", "更多"};
    /**
     * Titles for the top tab strip, one per entry of queueSet in the same order, followed by the
     * history entry; initTab clears and refills it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles for the bottom take-number / more tabs, filled once in bindView.
     */
    private ArrayList<CustomTabEntity> inputTabEntities = new ArrayList<>();
    @BindView(R.id.sixTv)
    TextView sixTv;
    @BindView(R.id.fourTv)
    TextView fourTv;
    @BindView(R.id.fiveTv)
    TextView fiveTv;
    @BindView(R.id.threeTv)
    TextView threeTv;
    @BindView(R.id.nineTv)
    TextView nineTv;
    @BindView(R.id.sevenTv)
    TextView sevenTv;
    @BindView(R.id.eightTv)
    TextView eightTv;
    @BindView(R.id.formRecycler)
    RecyclerView formRecycler;
    @BindView(R.id.sumLl)
    LinearLayout sumLl;
    /**
     * Adapter of the per-set summary list in formRecycler; setMoreData creates it on the first
     * call and afterwards only swaps its data.
     */
    SumAdapter sumAdapter;
    /**
     * Pager adapter built in initTab from queueSet and mTabEntities; it stays null until the sets
     * have been loaded.
     */
    MainViewpagerAdapter adapter;
    /**
     * Input panel that slides down out of view by giving it a negative bottom margin when
     * showInputFl is clicked.
     */
    @BindView(R.id.btRl)
    RelativeLayout btRl;
    @BindView(R.id.directIv)
    ImageView directIv;
    @BindView(R.id.homeLeftIv)
    ImageView homeLeftIv;
    @BindView(R.id.showInputFl)
    FrameLayout showInputFl;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector(ApplicationComponent appComponent) {
        apiService = appComponent.getApiService();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Replaces the field default so the bottom tab labels follow the device language.
        inputTitles = new String[]{getString(R.string.take_number_text), getString(R.string.more_text)};
        inputNumTv.setSelected(true);
        for (String inputTitle : inputTitles) {
            inputTabEntities.add(new TabEntity(inputTitle, 0, 0));
        }

        //初始化底部取号/更多菜单
        bottomTabLayout.setTabData(inputTabEntities);
        bottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the digit pad and labels subBtn as take number; tab 1 shows the
                // summary list and labels subBtn as the clear action, which onViewClicked checks
                // through getCurrentTab.
                inputLl.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                sumLl.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                subBtn.setText(position == 0 ? getString(R.string.take_number_text) : getString(R.string.delete_num_text));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Table-type sets in the order used for tab positions and for range matching; null until
     * loaded from the cache or the server.
     */
    List<QueueSetBean.DataBean> queueSet;

    @Override
    public void initData() {
        // A missing token sends the user to the login screen; the upload timer below is still
        // started in either branch.
        String token = SPUtils.getString(this, LoginHelp.TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            //跳转登陆页面
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            //从缓存中获取桌台类型集合
            String queueSetString = SPUtils.getString(this, "QUEUESET", "");
            if (TextUtils.isEmpty(queueSetString)) {
                // With no cached sets the tabs stay empty until the server answers in
                // loadQueueSet.
                loadQueueSet();
            } else {
                //如果存在
                queueSet = new Gson().fromJson(queueSetString, new TypeToken<List<QueueSetBean.DataBean>>() {
                }.getType());
                // The cached JSON was written after sorting in loadQueueSet, so the list keeps
                // that order without sorting again.
                initTab(queueSet);
            }
        }
        //开启定时上传数据任务(每60秒一次)
        uploadDataTask();
    }

    /**
     * Fetches the table-type sets from the server, then sorts them, caches them under the QUEUESET
     * preference key and builds the tabs.
     */
    private void loadQueueSet() {
        HttpParams params = new HttpParams();
        apiService.getQueueSet(params.getHeader(), params.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<QueueSetBean>(this) {
                    @Override
                    public void onSuccessful(QueueSetBean queueSetBean) {
                        // Sorting by the DataBean natural order before caching fixes the order
                        // that tab indexes and the matching loop in onViewClicked depend on.
                        Collections.sort(queueSetBean.data);
                        queueSet = queueSetBean.data;
                        //缓存集合对象
                        SPUtils.setString(MainActivity.this, "QUEUESET", new Gson().toJson(queueSet));
                        initTab(queueSet);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * 初始化Tab控件
     */
    private void initTab(List<QueueSetBean.DataBean> queueSet) {
        // Refreshes the summary list first, now that queueSet holds the sets it iterates.
        setMoreData();
        // A reload (see the take-number check) builds the tabs anew.
        mTabEntities.clear();
        for (QueueSetBean.DataBean dataBean : queueSet) {
            // Each tab title carries the party-size range, e.g. a set named Small with minNum 1
            // and maxNum 4 gives "Small(1-4)".
            mTabEntities.add(new TabEntity(dataBean.name + "(" + dataBean.minNum + "-" + dataBean.maxNum + ")", 0, 0));
        }
        //加上历史数据的标题
        mTabEntities.add(new TabEntity(getString(R.string.history_text), 0, 0));

        // The adapter receives the same list and titles, so page i belongs to queueSet.get(i) and
        // the last page is history.
        adapter = new MainViewpagerAdapter(getSupportFragmentManager(), queueSet, mTabEntities);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // Swiping updates the tab strip here, and tapping a tab moves the pager in the listener
        // below, so both views stay on the same index.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Single Butter Knife handler for the digit pad, the field selectors, the panel toggle, the
     * top-right menu and the submit button.
     */
    @OnClick({R.id.zeroTv, R.id.oneTv, R.id.clearTv, R.id.fourTv, R.id.deleteTv, R.id.sixTv, R.id.eightTv, R.id.threeTv, R.id.twoTv, R.id.sevenTv, R.id.nineTv, R.id.fiveTv, R.id.inputNumTv, R.id.inputPhoneTv, R.id.subBtn, R.id.homeRightIv, R.id.directIv, R.id.showInputFl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zeroTv:
                onNumInput(0);
                break;
            case R.id.oneTv:
                onNumInput(1);
                break;
            case R.id.twoTv:
                onNumInput(2);
                break;
            case R.id.threeTv:
                onNumInput(3);
                break;
            case R.id.fourTv:
                onNumInput(4);
                break;
            case R.id.fiveTv:
                onNumInput(5);
                break;
            case R.id.sixTv:
                onNumInput(6);
                break;
            case R.id.sevenTv:
                onNumInput(7);
                break;
            case R.id.eightTv:
                onNumInput(8);
                break;
            case R.id.nineTv:
                onNumInput(9);
                break;
            case R.id.clearTv:
                // Clears only the selected field; with neither selected nothing happens.
                if (inputNumTv.isSelected()) {
                    inputNumTv.setText("");
                } else if (inputPhoneTv.isSelected()) {
                    inputPhoneTv.setText("");
                }
                break;
            case R.id.deleteTv:
                if (inputNumTv.isSelected()) {
                    String s = inputNumTv.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        // Removes the last character after trimming, e.g. "123" becomes "12"; an
                        // empty field is left as it is.
                        inputNumTv.setText(s.substring(0, s.length() - 1));
                    }
                } else if (inputPhoneTv.isSelected()) {
                    String s = inputPhoneTv.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        inputPhoneTv.setText(s.substring(0, s.length() - 1));
                    }
                }
                break;
            case R.id.inputNumTv:
                inputPhoneTv.setSelected(false);
                inputNumTv.setSelected(true);
                break;
            case R.id.inputPhoneTv:
                inputPhoneTv.setSelected(true);
                inputNumTv.setSelected(false);
                break;
            case R.id.showInputFl://如果输入框处于展开状态，点击隐藏，如果输入框处于隐藏状态，那么点击后展开
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btRl.getLayoutParams();
                // A bottom margin of 0 means the panel is open, so the click closes it; any other
                // margin opens it again.
                if (params.bottomMargin == 0) {
                    // The panel is pushed down by 238 dp, converted to pixels, and the phone field
                    // becomes the selected one; opening again reselects the party-size field.
                    params.bottomMargin = CommonUtil.dip2px(MainActivity.this, -238.0F);
                    directIv.setSelected(false);
                    inputNumTv.setSelected(false);
                    inputPhoneTv.setSelected(true);
                } else {
                    params.bottomMargin = 0;
                    directIv.setSelected(true);
                    inputNumTv.setSelected(true);
                    inputPhoneTv.setSelected(false);
                }
                btRl.setLayoutParams(params);
                break;
            case R.id.homeRightIv:
                //弹出右侧弹框
                handleHomeRightClick();
                break;
            case R.id.subBtn:
                // Tab 0 takes a number; tab 1 clears all queue data after confirmation.
                if (bottomTabLayout.getCurrentTab() == 0) {//取号
                    //判断是否可以获取号码
                    final String s = inputNumTv.getText().toString().trim();
                    String p = inputPhoneTv.getText().toString().trim();
                    //1.判断手机号码是否合法
                    if (!TextUtils.isEmpty(p)) {
                        if (!CommonUtil.isValidChinesePhoneNumber(p)) {
                            T.show(this, getString(R.string.enter_valid_phone_number_text), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    //2.判断桌位人数是否合法
                    if (!TextUtils.isEmpty(s)) {
                        // Input only comes from the digit keys, so it parses as a number; as a
                        // double, any count of digits parses, and past 10000 it is refused.
                        if(Double.valueOf(s)<=10000){
                        }else{
                            T.show(this, getString(R.string.dine_number_input_text), Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        T.show(this, getString(R.string.dine_number_input_text), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Safe to parse as a long because the check above rejected empty input and
                    // values above 10000; "0" still gets here and is refused just below.
                    long num = Long.valueOf(s);
                    if (num < 1) {
                        T.show(this, getString(R.string.enter_valid_number_of_people_text), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Without loaded sets no range can be matched, so no number is issued.
                    if (queueSet == null || queueSet.size() == 0) {
                        T.show(this, getString(R.string.configure_table_type_first_text), Toast.LENGTH_SHORT);
                        // The sets failed to load at start: ask the server for them again.
                        if (queueSet == null) {
                            loadQueueSet();
                        }
                        return;
                    }

                    // canPrint is false while an earlier ticket is still being printed.
                    if (!canPrint) {
                        //上一次打印还未结束
                        canPrint = true;
                        T.show(this, getString(R.string.printing_text), Toast.LENGTH_SHORT);
                        return;
                    }

                    // On a device where that service package is installed, a number is only issued
                    // once DeviceManager reports a connection; otherwise the connection is started
                    // and the user is asked to try again.
                    if (appExist(MyApp.getInstance(), "com.peldarex.deviceservice") && !DeviceManager.getInstance().checkConnection()) {
                        MyApp.getInstance().initDevice();
                        Toast.makeText(MyApp.getInstance(), getString(R.string.connecting_to_service_text), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Blocks further submissions until a print callback, or the cashier branch of
                    // print, sets it back to true.
                    canPrint = false;
                    //生成编号
                    QueueInfoModel model = null;
                    String queueCode = null;
                    Long queueSetId = null;
                    String currentTime = DateUtils.getCurrentTime();
                    String queueSetName = "";
                    int ind = 0;
                    // Takes the first set whose inclusive range holds the party size, e.g. with
                    // sets 1-4 and 5-8 a party of 5 matches index 1; ind then moves the pager to
                    // that set's page.
                    for (int i = 0; i < queueSet.size(); i++) {
                        if (num >= queueSet.get(i).minNum && num <= queueSet.get(i).maxNum) {
                            ind = i;
                            //如果销售人数大于该分段桌台类型的最小值并小于等于该桌台类型的最大值，则满足条件
                            if (!SwitchUtils.waitMode()) {
                                //需要编码
                                queueCode = getSetNo(queueSet.get(i).queuePrefix, queueSet.get(i).id, queueSet.get(i).startNum);
                            }
                            queueSetId = queueSet.get(i).id;
                            queueSetName = queueSet.get(i).name;
                            break;
                        }
                    }

                    // No range matched, e.g. a party of 12 with sets 1-4 and 5-8, so the last set
                    // in the sorted list is used.
                    if (queueSetId == null) {
                        //未匹配到
                        //如果最大值的桌台类型未找到，则默认取最大的桌台类型
                        if (!SwitchUtils.waitMode()) {
                            //需要编码
                            queueCode = getSetNo(queueSet.get(queueSet.size() - 1).queuePrefix, queueSet.get(queueSet.size() - 1).id, queueSet.get(queueSet.size() - 1).startNum);
                        }
                        queueSetId = queueSet.get(queueSet.size() - 1).id;
                        queueSetName = queueSet.get(queueSet.size() - 1).name;
                        ind = queueSet.size() - 1;
                    }
                    vp.setCurrentItem(ind, false);

                    model = new QueueInfoModel(queueCode, "00", num, 0L, 0L, currentTime, currentTime, queueSetId, true, SPUtils.getString(this,LoginHelp.MCHNTCD,""), SPUtils.getString(this,LoginHelp.SHOPID,""), SPUtils.getString(this,LoginHelp.TIMESTAMP,""), queueSetName, SPUtils.getString(this,LoginHelp.NAME,""), "", SPUtils.getString(this,LoginHelp.LOGINID,""), "", p, "00");
                    // pushFlag true marks an entry created on this device; rows pulled from the
                    // server in getNetData get false.
                    model.pushFlag = true;
                    model.queueSetName = queueSetName;

                    // The network hint is shown without waiting for the request, and both fields
                    // are cleared whatever its outcome.
                    createData(model);
                    checkNetworkDialog();
                    inputNumTv.setText("");
                    inputPhoneTv.setText("");

                } else {//清空
                    new CommonDialog(this).builder()
                            .setCancelable(true)
                            .setTitle(getString(R.string.reminder_text))
                            .setMsg(getString(R.string.clear_queue_data_confirm_text))
                            .setNegativeButton(getString(R.string.remove_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton(getString(R.string.confirm_text), new View.OnClickListener() {
                                // Clears the database before setMoreData so the summary shows
                                // empty counts, posts CLEAR for the pages, resets the per-set
                                // number counters through clearSp, and then sends rows the store
                                // still returns as not uploaded.
                                @Override
                                public void onClick(View v) {
                                    //清空所有数据
                                    SqliteManager.getInstance().clearData();
                                    //设置历史数据
                                    setMoreData();
                                    //发出消息，本地清空现有数据
                                    EventBus.getDefault().post(new QueueEvent(QueueEvent.CLEAR, null));
                                    //清除桌台类型缓存集合
                                    clearSp();
                                    //需要判断是否有已排队但未上传的数据(清空后的剩余数据)
                                    uploadClearData();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Linear scan of the installed packages returned by PackageManager with flag 0; used to pick
     * the printer path and the device-service check.
     */
    public boolean appExist(Context ctx, String packName) {
        //所有安装在系统上的应用包信息
        List<PackageInfo> packageInfos = ctx.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName2 = packageInfos.get(i).packageName;
            if (packName.equals(packName2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否具有网络，如果没有则继续判断是否需要提示
     */
    private void checkNetworkDialog() {
        //判断是否具有网络
        if (!MyApp.getInstance().isNetworkConnect()) {
            //判断是否需要弹出无网络弹框
            if (SPUtils.getBoolean(MyApp.getInstance(), SpFileConst.NO_NETWORK_IS_NEED_TIPS, true)) {
                // Shown only while the preference flag is true (its default); the no-tips button
                // stores false so the popup never appears again.
                QuickPopupBuilder.with(this)
                        .contentView(R.layout.pop_no_network)
                        .config(new QuickPopupConfig().gravity(Gravity.CENTER)
                                .withClick(R.id.noTipsTv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //不需要弹出提示
                                        SPUtils.setBoolean(MyApp.getInstance(), SpFileConst.NO_NETWORK_IS_NEED_TIPS, false);
                                    }
                                }, true)
                                .withClick(R.id.confirmTv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true))
                        .show();
            }
        }
    }


    /**
     * Removes the per-set counters that getSetNo stores under each set id, so numbering restarts
     * at startNum; does nothing before the sets are loaded.
     */
    private void clearSp() {
        if (queueSet == null) {
            return;
        }
        for (QueueSetBean.DataBean queueSetBean : queueSet) {
            SPUtils.remove(this, queueSetBean.id + "");
        }
    }

    /**
     * 首页右上角点击
     */
    private void handleHomeRightClick() {

        // Popup anchored under the top-right icon with logout and settings entries; each click
        // also dismisses the popup.
        QuickPopup quickPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_home_right)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .withClick(R.id.logoutLl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //弹出退出账号Dialog
                                new SweetAlertDialog(MainActivity.this)
                                        .setTitleText(getString(R.string.kind_remind_text))
                                        .setContentText(getString(R.string.login_put_tips_text))
                                        .setConfirmText(getString(R.string.confirm_text))
                                        .setCancelText(getString(R.string.remove_text))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Logout clears the login data, the local database
                                                // and the number counters before returning to the
                                                // login screen and finishing this activity.
                                                sDialog.dismissWithAnimation();
                                                //确定退出登录，清空数据库
                                                LoginHelp.loginOut();//清空当前用户数据
                                                SqliteManager.getInstance().clearData();//清空本地数据库
                                                clearSp();
                                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                                finish();
                                            }
                                        }).show();

                            }
                        }, true)
                        .withClick(R.id.settingLl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转设置页面
                                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                            }
                        }, true))
                .show(homeRightIv);


        // The labels are filled after show, using the login id and the shop name stored at login.
        TextView userNameTv = quickPopup.getContentView().findViewById(R.id.userNameTv);
        TextView shopNameTv = quickPopup.getContentView().findViewById(R.id.shopNameTv);
        TextView versionTv = quickPopup.getContentView().findViewById(R.id.versionTv);
        versionTv.setText("1.1.8");
        String loginId = SPUtils.getString(this,LoginHelp.LOGINID,"");
        String shopName = SPUtils.getString(this,LoginHelp.NAME,"");
        userNameTv.setText(loginId);
        shopNameTv.setText(shopName);
    }

    /**
     * Sends the rows the store still reports as not uploaded after a clear, split by whether the
     * server has already assigned them an id.
     */
    private void uploadClearData() {
        //需要判断本地数据库是否有未上传完成的数据
        List<QueueInfoModel> queueInfoModels = SqliteManager.getInstance().getNoEnableNotUploadData();
        final List<QueueInfoModel> createNotUpload = new ArrayList<>();
        final List<QueueInfoModel> justNotUpload = new ArrayList<>();
        for (QueueInfoModel model : queueInfoModels) {
            // An empty id means the server never created the row, so it must go through
            // batchInsert; a row with an id only needs updateQueue.
            if (TextUtils.isEmpty(model.id)) {
                //创建
                createNotUpload.add(model);
            } else {
                //更新
                justNotUpload.add(model);
            }
        }
        //创建
        if (createNotUpload.size() > 0) {
            HttpParams httpParams = new HttpParams();
            String json = new Gson().toJson(createNotUpload);
            httpParams.put("data", json);
            apiService.batchInsert(httpParams.getHeader(), httpParams.getParams())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindToLife())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<CreateQueueBean>(this) {
                        @Override
                        public void onError(String message) {

                        }

                        @Override

                        public void onSuccessful(CreateQueueBean createQueueBean) {
                            // After a successful upload each sent row is deleted from the local
                            // store by its local id; on failure the rows stay where they are.
                            for (QueueInfoModel model : createNotUpload) {
                                //从本地删除
                                SqliteManager.getInstance().deleteByIdLocal(model.id_local);
                            }
                        }
                    });
        }

        //更新
        if (justNotUpload.size() > 0) {
            HttpParams httpParams = new HttpParams();
            String json = new Gson().toJson(justNotUpload);
            httpParams.put("data", json);
            apiService.updateQueue(httpParams.getHeader(), httpParams.getParams())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindToLife())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<UpdateQueueBean>(this) {
                        @Override
                        public void onError(String message) {

                        }

                        @Override

                        public void onSuccessful(UpdateQueueBean updateQueueBean) {
                            for (QueueInfoModel model : justNotUpload) {
                                //从本地删除
                                SqliteManager.getInstance().deleteByIdLocal(model.id_local);
                            }
                        }
                    });
        }
    }

    /**
     * Print gate shared by onViewClicked, print and the printer callbacks.
     */
    boolean canPrint = true;//是否可以打印

    /**
     * Picks the first print path whose service package is installed, in a fixed order, then a
     * device model containing "V2", and otherwise asks the server to print; every device path
     * reopens canPrint in both callbacks.
     */
    private void print(QueueInfoModel model) {
        XLog.i("model:" + Build.MODEL);
        XLog.i("serial:" + Build.SERIAL);
        // On this path the device is locked before printing, matching the lock taken in onCreate.
        if (appExist(MyApp.getInstance(), "com.peldarex.deviceservice")) {//联迪
            DeviceManager.getInstance().lockDevice();
            WaitPrintManager.getInstance().doWaitPrinter(this, model, new WaitPrintManager.PrintCallback() {
                @Override
                public void finish() {
                    canPrint = true;
                }

                @Override
                public void onErrorDialogNoClick() {
                    //点击了Dialog中的confirm后不能点击打印机打印
                    canPrint = true;
                }
            });
        } else if (appExist(MyApp.getInstance(), "net.nyx.printerservice")) {
            WaitPrintManager.getInstance().doTongLiangPrint(this, model, new WaitPrintManager.PrintCallback() {
                @Override
                public void finish() {
                    canPrint = true;
                }

                @Override
                public void onErrorDialogNoClick() {
                    //点击了Dialog中的confirm后不能点击打印机打印
                    canPrint = true;
                }
            });
        } else if (appExist(MyApp.getInstance(), "com.kp.ktsdkservice")) {//快捷
            WaitPrintManager.getInstance().doV510Print(this, model, new WaitPrintManager.PrintCallback() {
                @Override
                public void finish() {
                    canPrint = true;
                }

                @Override
                public void onErrorDialogNoClick() {
                    //点击了Dialog中的confirm后不能点击打印机打印
                    canPrint = true;
                }
            });
        } else if (appExist(MyApp.getInstance(), "com.imin.printerservice")) {//醒来(艾敏智能科技)
            WaitPrintManager.getInstance().doImPrint(this, model, new WaitPrintManager.PrintCallback() {
                @Override
                public void finish() {
                    canPrint = true;
                }

                @Override
                public void onErrorDialogNoClick() {
                    //点击了Dialog中的confirm后不能点击打印机打印
                    canPrint = true;
                }
            });
        } else if (Build.MODEL.contains("V2")) {
            WaitPrintManager.getInstance().doSunmiV2Print(this, model, new WaitPrintManager.PrintCallback() {
                @Override
                public void finish() {
                    canPrint = true;
                }

                @Override
                public void onErrorDialogNoClick() {
                    canPrint = true;
                }
            });
        } else {//收银
            // The server print request is not awaited, so the gate opens at once.
            canPrint = true;
            cashierPrint(model);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the lock, the EventBus registration and the printer service binding made in
        // onCreate.
        DeviceManager.getInstance().unLockDevice();
        EventBus.getDefault().unregister(this);
        if (appExist(MyApp.getInstance(), "com.imin.printerservice")) {//醒来(艾敏智能科技)
            PrinterHelper.getInstance().deInitPrinterService(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device lock, EventBus registration and printer-service binding are all set up before
        // the base onCreate runs.
        DeviceManager.getInstance().lockDevice();
        EventBus.getDefault().register(this);
        
        if (appExist(MyApp.getInstance(), "com.imin.printerservice")) {//醒来(艾敏智能科技)
            PrinterHelper.getInstance().initPrinterService(this, new InitPrinterCallback() {
                @Override
                public void onConnected() {
                    XLog.i("I23M01 onConnected");
                }

                @Override
                public void onDisconnected() {
                    XLog.i("I23M01 onDisconnected");
                }
            });
        }
        super.onCreate(savedInstanceState);
    }

    private void cashierPrint(QueueInfoModel model) {
        // Sends the store's count for this set and shop minus one as queueNum, e.g. a count of 5
        // gives "4".
        model.queueNum = "" + (SqliteManager.getInstance().getTypeCount(model.queueSetId, LoginHelp.getShopId()) - 1L);
        HttpParams params = new HttpParams();
        String json = new Gson().toJson(model);
        params.put("data", json);
        apiService.cashierPrint(params.getHeader(), params.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CashierPrintBean>(this) {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccessful(CashierPrintBean cashierPrintBean) {
                        //纯粹作为打印，不做任何处理
                    }
                });
    }

    /**
     * Creates one entry on the server through batchInsert with a single-element list, then saves,
     * broadcasts, prints and refreshes the summary.
     */
    private void createData(QueueInfoModel model) {
        //联网创建每桌数据
        HttpParams httpParams = new HttpParams();
        List<QueueInfoModel> queueInfoModels = new ArrayList<>();
        queueInfoModels.add(model);
        String json = new Gson().toJson(queueInfoModels);

        httpParams.put("data", json);
        apiService.batchInsert(httpParams.getHeader(), httpParams.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CreateQueueBean>(this) {
                    @Override
                    public void onError(String message) {
                        // In wait mode the number comes from the server, so a failed request
                        // issues nothing; otherwise the entry is saved and printed locally without
                        // clearing needUpLoad, unlike the success path.
                        if (SwitchUtils.waitMode()) {
                            T("联网取号失败");
                        } else {
                            QueueInfoModel localModel = SqliteManager.getInstance().addQueue(model, SwitchUtils.waitMode());
                            EventBus.getDefault().post(new QueueEvent(QueueEvent.ADD, localModel));// 将该条数据广播出去
                            //根据桌台类型进行不同打印
                            print(model);
                            //刷新历史数据
                            setMoreData();
                        }
                    }

                    // Copies the server id, QR code URLs and, in wait mode, the server-issued
                    // queue code onto the model before saving, so the local row and the ticket
                    // carry them.
                    @Override
                    public void onSuccessful(CreateQueueBean createQueueBean) {
                        //重新赋值QueueInfoModel，不然不能同步。。。。。。。
                        model.qrCode = createQueueBean.data.get(0).qrCodeUrl;
                        model.ydCodeUrl = createQueueBean.data.get(0).ydCodeUrl;
                        model.id = createQueueBean.data.get(0).id + "";
                        model.needUpLoad = false;//联网成功标志
                        if (SwitchUtils.waitMode()) {
                            model.queueCd = createQueueBean.data.get(0).queueCd;
                        }
                        Log.e("1111", "onSuccessful: " + model.toString());
                        // The stored copy returned by addQueue is what gets broadcast, while the
                        // printer receives the model itself.
                        QueueInfoModel localModel = SqliteManager.getInstance().addQueue(model, SwitchUtils.waitMode());
                        EventBus.getDefault().post(new QueueEvent(QueueEvent.ADD, localModel));// 将该条数据广播出去
                        //根据桌台类型进行不同打印
                        print(model);
                        //刷新历史数据
                        setMoreData();
                    }
                });
    }

    /**
     * Sends one changed entry to the server; only on success is it marked uploaded and stored
     * again, and when needPushSetId is true the set id is pushed next.
     */
    public void uploadData(QueueInfoModel model, final boolean needPushSetId) {
        //联网更新每桌数据
        HttpParams httpParams = new HttpParams();
        List<QueueInfoModel> queueInfoModels = new ArrayList<>();
        queueInfoModels.add(model);
        String json = new Gson().toJson(queueInfoModels);

        httpParams.put("data", json);
        apiService.updateQueue(httpParams.getHeader(), httpParams.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<UpdateQueueBean>(this) {
                    @Override
                    public void onError(String message) {

                    }

                    @Override

                    public void onSuccessful(UpdateQueueBean updateQueueBean) {
                        model.needUpLoad = false;
                        SqliteManager.getInstance().updateQueue(model);
                        if (needPushSetId) {
                            updataFirstCall(model.queueSetId);
                        }
                    }
                });
    }


    /**
     * Posts the set id to the server; the reply and any error are ignored.
     */
    private void updataFirstCall(Long queueSetid) {
        HttpParams params = new HttpParams();
        params.put("queueSetId", queueSetid + "");
        apiService.pushQueueSetId(params.getHeader(), params.getParams()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<PushQueueSetIdBean>(this) {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccessful(PushQueueSetIdBean pushQueueSetIdBean) {

                    }
                });
    }

    /**
     * 当编码模式下时，取号排序
     *
     * @param queueSetid
     * @return
     */
    private String getSetNo(String queuePrefix, Long queueSetid, long startNum) {
        //每个桌台类型，只对应从开头到指定数字的起始值+1的编码
        String setNo = "";
        //为每一个queueSetid设置一个sp，到时候根据桌台类型ID获取所对应的桌号SP，+1
        long queueSetSp = SPUtils.getLong(this, queueSetid + "", startNum - 1);//默认初始值
        // The counter defaults to startNum - 1, so with prefix "A" and startNum 1 the first call
        // stores 1 and returns "A1", the next "A2"; clearSp removes the key to restart it.
        queueSetSp++;
        SPUtils.setLong(this, queueSetid + "", queueSetSp);
        //更新最新一条数据的resno中的数字
        setNo = queuePrefix + queueSetSp;
        return setNo;
    }

    /**
     * 拼接数字
     *
     * @param num
     */
    private void onNumInput(int num) {
        // Appends the digit to the selected field; with neither selected the key press is ignored.
        if (inputNumTv.isSelected()) {
            inputNumTv.append(num + "");
        } else if (inputPhoneTv.isSelected()) {
            inputPhoneTv.append(num + "");
        }
    }

    /**
     * Rebuilds one summary row per set from the local store: name, current called code, next code
     * and count for the logged-in shop.
     */
    public void setMoreData() {
        if (queueSet == null) {
            return;
        }
        ArrayList<SumModel> sumModelList = new ArrayList<>();
        //遍历所有桌台类型
        for (QueueSetBean.DataBean dataBean : queueSet) {
            String count = "" + SqliteManager.getInstance().getMoreQueueInfoList(dataBean.id, LoginHelp.getShopId());//该类型总比数
            String currentNum = SqliteManager.getInstance().getLastCallQueueCd(dataBean.id, LoginHelp.getShopId(), SwitchUtils.waitMode());//当前呼叫叫号
            String nextNum = SqliteManager.getInstance().getLastQueueCd(dataBean.id, LoginHelp.getShopId(), SwitchUtils.waitMode());//下一叫号

            // Before any call in a set the current code shows the same value as the next code.
            if (TextUtils.isEmpty(currentNum)) {
                currentNum = nextNum;
            }

            sumModelList.add(new SumModel(dataBean.name, currentNum, nextNum, count));
        }
        // The first call creates the summary adapter and binds it to the list; later calls only
        // replace its data.
        if (adapter == null) {
            sumAdapter = new SumAdapter(R.layout.sum_item, sumModelList);
            formRecycler.setLayoutManager(new LinearLayoutManager(this));
            sumAdapter.bindToRecyclerView(formRecycler);
        } else {
            sumAdapter.setNewData(sumModelList);
        }
    }

    /**
     * 上传数据的定时任务
     */
    private void uploadDataTask() {
        /*
         *   首次延时1分钟，之后每隔1分钟执行一次
         */
        Observable.interval(1, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Runs on the main thread one minute after start and then every minute.
                    @Override
                    public void onNext(Long aLong) {
                        //每隔60s上传一轮数据到服务器
                        //判断本地数据库是否有未上传完成的数据
                        List<QueueInfoModel> queueInfoModels = SqliteManager.getInstance().getUploadTaskData();
                        // Only rows the store selects for the upload task are sent, through
                        // realUploadDataTask.
                        if (queueInfoModels.size() > 0) {
                            realUploadDataTask(queueInfoModels);
                        }

                        //每隔60秒，如果是等位／或者排队＋等位时
                        if (SwitchUtils.waitMode()) {
                            // In wait mode numbers are issued by the server, so newer rows are
                            // pulled here; isNeedRefresh is false because no pull-to-refresh is
                            // waiting.
                            getNetData(false);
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

    /**
     * True while a queryQueueData request is running; getNetData returns early instead of sending
     * a second one.
     */
    boolean isRequestFlag = false;

    /**
     * 这里去数据，保存到本地后，如果当前在右侧，则需要刷新取号模块
     *
     * @param isNeedRefresh
     */
    public void getNetData(final boolean isNeedRefresh) {
        if (isRequestFlag) {
            return;
        }
        isRequestFlag = true;
        HttpParams httpParams = new HttpParams();
        // The highest id already stored for this shop is sent as the id parameter of the query.
        httpParams.put("id", SqliteManager.getInstance().getMaxId(LoginHelp.getShopId()));
        apiService.queryQueueData(httpParams.getHeader(), httpParams.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<QueueDataBean>(this) {
                    @Override
                    public void onError(String message) {
                        // Reset on failure too, so the next timer tick or refresh can try again; a
                        // waiting pull-to-refresh is ended by the event.
                        isRequestFlag = false;
                        if (isNeedRefresh) {
                            //取消刷新
                            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH_COMPLITE));
                        }
                    }

                    @Override
                    public void onSuccessful(QueueDataBean queueDataBean) {
                        if (isNeedRefresh) {
                            //取消刷新
                            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH_COMPLITE));
                        }
                        // An empty or missing list changes nothing local and only resets the flag
                        // below.
                        if (queueDataBean.data != null && queueDataBean.data.size() > 0) {
                            XLog.i("下拉到" + queueDataBean.data.size() + "条数据");
                            //将数据缓存到数据库
                            QueueInfoModel model = null;
                            // Keyed by set id, so each set gets one REFRESH event carrying the
                            // last row stored for it, however many rows arrived.
                            Map<Long, QueueInfoModel> hashMap = new HashMap<>();
                            for (CreateQueueBean.DataBean dataBean : queueDataBean.data) {
                                String queueCd = dataBean.queueCd;
                                Long queueSetId = dataBean.queueSetId;
                                String queueState = dataBean.queueState;
                                Long guestsNum = dataBean.guestsNum;
                                Long queueTime = dataBean.queueTime;
                                Long callNum = dataBean.callNum;
                                String createTime = dataBean.createTime;
                                String updateTime = dataBean.updateTime;
                                String queueSetName = "";

                                // A row whose set id is not among the loaded sets (or with no sets
                                // loaded) keeps an empty set name.
                                for (int i = 0; queueSet != null && i < queueSet.size(); i++) {
                                    if (queueSetId != null && queueSetId.equals(queueSet.get(i).id)) {
                                        queueSetName = queueSet.get(i).name;
                                        break;
                                    }
                                }

                                // Rows pulled from the server take the timestamp of the local
                                // login and the set name found above.
                                model = new QueueInfoModel(queueCd, queueState, guestsNum, queueTime, callNum, createTime, updateTime, queueSetId, false, dataBean.mchntCd, dataBean.shopId, SPUtils.getString(MainActivity.this,LoginHelp.TIMESTAMP,""), queueSetName, dataBean.shopName, dataBean.qrCodeUrl, dataBean.loginId, dataBean.ydCodeUrl, dataBean.phone, dataBean.queueChannel);
                                model.pushFlag = false;
                                model.id = dataBean.id + "";
                                QueueInfoModel localModel = SqliteManager.getInstance().addQueue(model, SwitchUtils.waitMode());
                                XLog.i("插入成功：" + localModel.toString());

                                hashMap.put(localModel.queueSetId, localModel);
                            }
                            for (Long id : hashMap.keySet()) {
                                EventBus.getDefault().post(new QueueEvent(QueueEvent.REFRESH, hashMap.get(id)));//将所有新增的桌台广播，通知其他界面刷新数据
                            }

                            // The summary is refreshed whichever page is showing.
                            setMoreData();//无论当前界面是否为等位界面，都需要刷新等位右侧数据

                        }
                        // Cleared only after all rows have been stored and the events posted.
                        isRequestFlag = false;
                    }
                });
    }

    /**
     * 定时上传保存在本地数据库中未上传的数据，最多重试三次
     *
     * @param queueInfoModels
     */
    private void realUploadDataTask(List<QueueInfoModel> queueInfoModels) {
        // Rows the server has not created yet go to batchInsert; rows that already have a server
        // id go to updateQueue.
        final List<QueueInfoModel> createNotUpload = new ArrayList<>();
        final List<QueueInfoModel> justNotUpload = new ArrayList<>();


        for (QueueInfoModel model : queueInfoModels) {
            long createTime = DateUtils.stringToLong(model.createTime);
            // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, two days, which still fits in an int; a
            // row created longer ago is removed from the store.
            if (System.currentTimeMillis() - createTime > 1000 * 60 * 60 * 24 * 2) {
                //将该条数据从本地删除
                SqliteManager.getInstance().deleteByIdLocal(model.id_local);
                break;
            }
            // A row whose retry counter is above 3 is marked as not needing upload and its counter
            // reset.
            if (model.uploadTimes > 3) {//最多上传三次
                model.needUpLoad = false;
                model.uploadTimes = 0;
                SqliteManager.getInstance().updateQueue(model);
                break;
            }
            // The counter is raised and stored before the request, so attempts count even when the
            // row is skipped below or the request fails.
            model.uploadTimes = model.uploadTimes + 1;//上传次数+1
            SqliteManager.getInstance().updateQueue(model);
            if (TextUtils.isEmpty(model.id)) {//id为空，说明这一条数据没有传到服务器
                // The set name is filled from deskType before the row is serialized for the
                // server.
                model.queueSetName = model.deskType;
                long updateTime = DateUtils.stringToLong(model.updateTime);
                // A row changed within the last 30 seconds, i.e. 30,000 ms, waits for a later
                // round.
                if ((System.currentTimeMillis() - updateTime) > 30 * 1000) {//当前时间-最新一次数据修改时间>30S时
                    createNotUpload.add(model);
                }
            } else {//id不为空，说明这一条数据已经传到了服务器，只需要更新
                long updateTime = DateUtils.stringToLong(model.updateTime);
                if ((System.currentTimeMillis() - updateTime) > 30 * 1000) {//当前时间-最新一次数据修改时间>30S时
                    justNotUpload.add(model);
                }
            }
        }

        //创建
        if (createNotUpload.size() > 0) {
            XLog.i("定时上送创建未上送数据");
            final HttpParams httpParams = new HttpParams();
            String json = new Gson().toJson(createNotUpload);
            httpParams.put("data", json);
            apiService.batchInsert(httpParams.getHeader(), httpParams.getParams())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindToLife())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<CreateQueueBean>(this) {
                        @Override
                        public void onError(String message) {

                        }

                        @Override

                        public void onSuccessful(CreateQueueBean createQueueBean) {
                            // Replies are matched to the sent rows by index, so they must come
                            // back in request order; each row gets its server id and QR URLs and a
                            // reset counter.
                            for (int i = 0; i < createQueueBean.data.size(); i++) {
                                createNotUpload.get(i).qrCode = createQueueBean.data.get(i).qrCodeUrl;
                                createNotUpload.get(i).ydCodeUrl = createQueueBean.data.get(i).ydCodeUrl;
                                createNotUpload.get(i).id = createQueueBean.data.get(i).id + "";
                                createNotUpload.get(i).needUpLoad = false;
                                createNotUpload.get(i).uploadTimes = 0;
                                SqliteManager.getInstance().updateQueue(createNotUpload.get(i));
                            }
                        }
                    });
        }

        //更新
        if (justNotUpload.size() > 0) {
            XLog.i("定时上送更新数据");
            final HttpParams httpParams = new HttpParams();
            String json = new Gson().toJson(justNotUpload);
            httpParams.put("data", json);
            apiService.updateQueue(httpParams.getHeader(), httpParams.getParams())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindToLife())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<UpdateQueueBean>(this) {
                        @Override
                        public void onError(String message) {

                        }

                        @Override

                        public void onSuccessful(UpdateQueueBean updateQueueBean) {
                            // A successful update marks every sent row as uploaded and resets its
                            // counter; on failure the rows keep their raised counters for the next
                            // round.
                            for (int i = 0; i < justNotUpload.size(); i++) {
                                justNotUpload.get(i).needUpLoad = false;
                                justNotUpload.get(i).uploadTimes = 0;
                                SqliteManager.getInstance().updateQueue(justNotUpload.get(i));
                            }
                        }
                    });
        }
    }

    /**
     * True during the two seconds after a first back press.
     */
    private boolean isout = false;

    @Override
    public void onBackPressedSupport() {
        // The first press only shows a hint and starts a two-second window; a second press inside
        // it leaves through the base handler.
        if (!isout) {
            //2秒内再按一次退出
            T.show(MainActivity.this, getString(R.string.press_again_to_exit_text), Toast.LENGTH_SHORT);
            isout = true;
            // Posted on the handler created with this activity, so the flag is reset on the same
            // thread that reads it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isout = false;
                }
            }, 1000 * 2);
        } else {
            super.onBackPressedSupport();
        }
    }

    //创建在主线程的handler
    private Handler handler = new Handler();

    /**
     * Received on the main thread when another screen reports a change, so the summary list is
     * rebuilt from the local store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabEvent event) {//集合对象发生改变，更新界面信息
        setMoreData();
    }
}
