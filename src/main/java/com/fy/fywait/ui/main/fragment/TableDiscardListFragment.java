/*
 * Shows the current shop's entries from the database's delete list and lets a row be restored to
 * the queue. A tap on cancel picks the restored state from callNum, stamps and saves the row, and
 * drops it from this list. It then has MainActivity upload the row and call setMoreData, and posts
 * a CANCEL event for the queue list. Incoming QueueEvents keep the list in step: REFRESH reloads
 * it, EAT_OR_PASS prepends an entry and CLEAR empties it. The fragment is on the EventBus from
 * onCreate to onDestroy, so events can arrive before initData has built the adapter.
 */
package com.fy.fywait.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.base.BaseFragment;
import com.fy.fywait.component.ApplicationComponent;
import com.fy.fywait.entity.eventMode.QueueEvent;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.ui.main.adapter.WaitDiscardListAdapter;
import com.fy.fywait.utils.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableDiscardListFragment extends BaseFragment {
    public static final String TAG = "TableDiscardListFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    WaitDiscardListAdapter adapter;

    public TableDiscardListFragment() {
    }

    /**
     * The arguments are empty; this fragment reads nothing from them.
     */
    public static TableDiscardListFragment newInstance() {
        Bundle args = new Bundle();
        TableDiscardListFragment fragment = new TableDiscardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector(ApplicationComponent applicationComponent) {
    }

    @Override
    public void initData() {
        List<QueueInfoModel> infoModelList = SqliteManager.getInstance().getDeleteQueueInfoList(LoginHelp.getShopId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WaitDiscardListAdapter(mContext, R.layout.wait_discard_item, infoModelList);
        // Binding comes before setEmptyView because BaseQuickAdapter inflates a layout-id empty
        // view against the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                QueueInfoModel modle = (QueueInfoModel) baseQuickAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.cancelIv:
                    case R.id.cancelTv:
                        // An entry never called goes back as "00" and any other as "01": callNum 0
                        // gives "00", callNum 2 gives "01".
                        if (modle.callNum == 0) {
                            modle.queueState = "00";
                        } else {
                            modle.queueState = "01";
                        }
                        // needUpLoad and updateTime are set before updateQueue so that the saved
                        // row carries them.
                        modle.needUpLoad = true;
                        modle.updateTime = DateUtils.getCurrentTime();
                        SqliteManager.getInstance().updateQueue(modle);
                        // Removed from this list before the event is posted; CANCEL makes
                        // TableListFragment insert it back in id_local order.
                        baseQuickAdapter.remove(i);
                        // Precondition: the host activity is a MainActivity, as the cast requires.
                        MainActivity activity = (MainActivity) getActivity();
                        activity.uploadData(modle, false);
                        activity.setMoreData();
                        EventBus.getDefault().post(new QueueEvent(QueueEvent.CANCEL, modle));
                        break;
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueueEvent event) {
        // adapter is null until initData runs, while events are delivered from onCreate on.
        if (adapter != null) {
            // REFRESH reloads from the database only when the changed entry is in state "02", "03"
            // or "04"; other states do not affect this list.
            if (event.type == QueueEvent.REFRESH){
                if ("02".equals(event.model.queueState)
                        ||"03".equals(event.model.queueState)
                        ||"04".equals(event.model.queueState)){
                    adapter.setNewData( SqliteManager.getInstance()
                                    .getDeleteQueueInfoList(LoginHelp.getShopId()));
                }
            }
            //新增删除到废弃列表
            if (event.type == QueueEvent.EAT_OR_PASS) {
                // Index 0 puts the newest eat or pass at the top of the list.
                adapter.addData(0, event.model);
            }
            // CLEAR clears the list, leaving only the empty view.
            if (QueueEvent.CLEAR == event.type ){
                adapter.setNewData(null);
            }

        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_table_discard_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration is undone in onDestroy, so it spans the fragment's whole life rather than
        // just its view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
