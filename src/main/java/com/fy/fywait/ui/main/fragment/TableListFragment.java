/*
 * Lists the queue entries of one queue set, read from SQLite by the id in the arguments, the shop
 * and the wait mode, and handles the row buttons. Call, pass and eat each change the entry's state
 * and go through changeDBandUpload to save it and have MainActivity upload it. Pass and eat also
 * remove the row and post EAT_OR_PASS for the discard list. QueueEvents filtered by queue set id
 * add, reinsert, reload or clear rows. A poll that ticks every minute reloads the list and fetches
 * the free-table count from the server, and pull-to-refresh asks MainActivity for network data.
 */
package com.fy.fywait.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvishew.xlog.XLog;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.base.BaseFragment;
import com.fy.fywait.component.ApplicationComponent;
import com.fy.fywait.entity.QueueSetBean;
import com.fy.fywait.entity.eventMode.QueueEvent;
import com.fy.fywait.entity.eventMode.RefreshEvent;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.net.ApiService;
import com.fy.fywait.net.HttpParams;
import com.fy.fywait.net.NoProgressSubscriber;
import com.fy.fywait.ui.main.adapter.WaitListAdapter;
import com.fy.fywait.utils.DateUtils;
import com.fy.fywait.utils.SwitchUtils;
import com.fy.fywait.voice.VoiceUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableListFragment extends BaseFragment {
    public static final String TAG = "TableListFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tablesTv)
    TextView tablesTv;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.mPtrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    WaitListAdapter adapter;
    ApiService apiService;


    public TableListFragment() {
    }

    /**
     * id defaults to -1 when no DataBean is given. minNum, maxNum and freeNum are stored too, but
     * this class reads back only id, which selects the queue set for the database query, the
     * server request and event filtering.
     */
    public static TableListFragment newInstance(QueueSetBean.DataBean  dataBean) {
        Bundle args = new Bundle();
        args.putLong("id",-1);
        if (dataBean!=null){
            args.putLong("id",dataBean.id);
            args.putLong("minNum",dataBean.minNum);
            args.putLong("maxNum",dataBean.maxNum);
            args.putLong("freeNum",dataBean.freeNum);
        }
        TableListFragment fragment = new TableListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector(ApplicationComponent applicationComponent) {
        // apiService is needed by getFreeTable, which the interval started in initData calls.
        apiService = applicationComponent.getApiService();

    }

    @Override
    public void initData() {

        List<QueueInfoModel> infoModelList =  getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WaitListAdapter(mContext, R.layout.wait_item, infoModelList);
        adapter.bindToRecyclerView(recyclerView);
        // As in the discard list, the adapter is bound before the layout-id empty view is set.
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                QueueInfoModel modle = (QueueInfoModel) baseQuickAdapter.getItem(i);
                // uploadDb becomes the write argument of changeDBandUpload and is false whenever
                // the entry was not in state "00" before the tap.
                boolean uploadDb=true;
                switch (view.getId()) {
                    case R.id.callTv:
                    case R.id.callIv:
                    case R.id.callCountTv:
                        // Each tap on call announces the entry's queueCd, counts one more call and
                        // moves it to "01", even if it was already there.
                        VoiceUtils.getInstance().waitPlay(modle.queueCd,true);
                        modle.callNum++;
                        if ("00".equals(modle.queueState)) {//如果是等候 才需要记录等待时间
                            // Waiting minutes round down and then add one, so any wait counts as
                            // at least one minute: created 10 min 30 s ago gives 630000 ms, then
                            // 630 s, then 10 min, then 11.
                            modle.queueTime = (System.currentTimeMillis()-DateUtils.stringToLong(modle.createTime))/1000/60+1;
                        }else {
                            uploadDb=false;
                        }
                        modle.queueState = "01";
                        changeDBandUpload(modle,uploadDb);
                        // The row stays in the list and is redrawn to show the new count and
                        // state.
                        baseQuickAdapter.notifyItemChanged(i);
                        break;
                    case R.id.passTv:
                    case R.id.passIv:
                        if ("00".equals(modle.queueState)) {//如果是等候 才需要记录等待时间
                            modle.queueTime = (System.currentTimeMillis()-DateUtils.stringToLong(modle.createTime))/1000/60+1;
                        }else {
                            uploadDb=false;
                        }
                        // Pass and eat differ only in the state written, "03" or "02"; both take
                        // the row out of this list.
                        modle.queueState = "03";
                        changeDBandUpload(modle,uploadDb);
                        baseQuickAdapter.remove(i);
                        // EAT_OR_PASS makes TableDiscardListFragment add this entry to the top of
                        // its list.
                        EventBus.getDefault().post(new QueueEvent(QueueEvent.EAT_OR_PASS,modle));
                        break;
                    case R.id.eatIv:
                    case R.id.eatTv:
                        if ("00".equals(modle.queueState)) {//如果是等候 才需要记录等待时间
                            modle.queueTime = (System.currentTimeMillis()-DateUtils.stringToLong(modle.createTime))/1000/60+1;
                        }else {
                            uploadDb=false;
                        }
                        modle.queueState = "02";
                        changeDBandUpload(modle, uploadDb);
                        baseQuickAdapter.remove(i);
                        EventBus.getDefault().post(new QueueEvent(QueueEvent.EAT_OR_PASS,modle));
                        break;
                    case R.id.showPhoneIv:
                        // Only the display flag flips; nothing is saved or uploaded.
                        modle.phoneShowState = !modle.phoneShowState;
                        baseQuickAdapter.notifyItemChanged(i);
                        break;
                }
            }
        });


        // Starts the per-minute free-table poll, which also reloads the list after the first tick.
        getFreeTableTask();
        //刷新控件
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView rather than the given content view, so a pull starts
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header stays in its refreshing state until a RefreshEvent REFRESH_COMPLITE
                // calls refreshComplete.
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).getNetData(true);
                }
            }
        });
        // Pull-to-refresh is allowed only in wait mode; RefreshEvent OPEN_REFRESH and CLOSE_REFRESH
        // can change this later.
        if (!SwitchUtils.waitMode()){
          mPtrFrameLayout.setEnabled(false);
        }
    }

    private List<QueueInfoModel> getData() {
        // newInstance always stores id, and stores -1 when no DataBean was given.
        Long queueSetId = getArguments().getLong("id");
        // The result depends on the current wait mode as well as on the queue set and the shop.
        return SqliteManager.getInstance().getQueueInfoList(queueSetId, LoginHelp.getShopId(),SwitchUtils.waitMode());

    }

    /**
     * Shared by call, pass and eat: flags the entry for upload, stamps updateTime, saves it, then
     * passes write through to MainActivity.uploadData and calls setMoreData. The caller updates
     * the adapter afterwards.
     */
    private void changeDBandUpload(final QueueInfoModel queueInfoModel,  boolean write ) {

        queueInfoModel.needUpLoad = true;
        queueInfoModel.updateTime = DateUtils.getCurrentTime();
        SqliteManager.getInstance().updateQueue(queueInfoModel);


        MainActivity activity = ((MainActivity) getActivity());
        activity.uploadData(queueInfoModel,  write);
        activity.setMoreData();
    }

    /**
     * REFRESH_COMPLITE ends a running refresh, OPEN_REFRESH turns pull-to-refresh on, CLOSE_REFRESH
     * turns it off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        switch (event.type) {
            case RefreshEvent.REFRESH_COMPLITE:
                // isRefreshing skips completion when no refresh is running; the null checks cover
                // events that arrive while no view is bound.
                if (mPtrFrameLayout != null&&mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.refreshComplete();
                }
                break;
            case RefreshEvent.OPEN_REFRESH:
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.setEnabled(true);
                }
                break;
            case RefreshEvent.CLOSE_REFRESH:
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.setEnabled(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueueEvent event) {
        // adapter is null until initData runs, while the bus subscription starts in onCreate.
        if (adapter != null) {
            // CLEAR empties every queue list regardless of queue set; the remaining events act
            // only when the model's queueSetId equals this fragment's id.
            if (QueueEvent.CLEAR == event.type) {
                adapter.setNewData(null);
            } else if (QueueEvent.REFRESH == event.type) {
                if (getArguments().getLong("id") == event.model.queueSetId) {
                    XLog.i("刷新页面"+getArguments().getLong("id"));
                     // REFRESH discards the adapter's list and rereads it from the database.
                     updateData();
                }
            }else if (getArguments().getLong("id") == event.model.queueSetId) {//分组活动iD相同 才刷
                if (event.type == QueueEvent.ADD) {
                    // ADD appends the entry at the end of the list.
                    adapter.addData(event.model);
                } else if (event.type == QueueEvent.CANCEL) {
                    // Counts the leading entries whose id_local is smaller than the restored one
                    // and inserts there, keeping an ascending list ascending: ids 3, 5, 9 and a
                    // restored 7 give position 2 and the order 3, 5, 7, 9.
                    int positon = 0;
                    if (adapter.getData()!=null){
                        for (int i=0;i<adapter.getData().size();i++){
                            if (adapter.getData().get(i).id_local<event.model.id_local){
                                positon++;
                            }else {
                                break;
                            }
                        }
                    }
                    adapter.addData(positon, event.model);
                }

            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_table_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取剩余台位数
     */
    private void getFreeTableTask() {
        // Ticks at once and then every minute, delivered on the main thread, until bindUntilEvent
        // ends it on DESTROY.
        Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick 0 skips the reload because initData has just loaded the same data;
                        // the free-table request runs on every tick.
                        if (aLong>0){
                            updateData();
                        }
                        getFreeTable();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateData() {
        // Rereads through getData, so a change of wait mode takes effect here too.
        adapter.setNewData(getData());
    }

    private void getFreeTable() {
        HttpParams params = new HttpParams();
        // The queue set id goes out as a string, "-1" when the fragment has no DataBean.
        params.put("id", ""+getArguments().getLong("id"));
        apiService.
                getQueueSet(params.getHeader(), params.getParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(this.<QueueSetBean>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<QueueSetBean>(getActivity()) {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccessful(QueueSetBean data) {
                        // Only the first DataBean is used; a null or empty list, or any error,
                        // leaves tablesTv unchanged.
                        if (data.data != null && data.data.size() > 0) {

                            final QueueSetBean.DataBean dataBean = data.data.get(0);
                            // The label is freeNum followed by the table_text string, so a freeNum
                            // of 4 shows 4 then that text.
                            tablesTv.setText(dataBean.freeNum + TableListFragment.this.getString(R.string.table_text));
                        }
                    }
                });
    }
}
