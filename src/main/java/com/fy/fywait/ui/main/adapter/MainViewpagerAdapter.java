/*
 * Pager adapter with one page per queue setting plus a final history page. Each page's title comes
 * from the tab entity at the same position.
 */
package com.fy.fywait.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.fy.fywait.entity.QueueSetBean;
import com.fy.fywait.ui.main.fragment.TableDiscardListFragment;
import com.fy.fywait.ui.main.fragment.TableListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页ViewPager：每个桌台类型一页，最后一页为历史数据
 * (FragmentPagerAdapter 保留各页的 Fragment，离开后仍能收到 QueueEvent)
 */
public class MainViewpagerAdapter extends FragmentPagerAdapter {
    private List<QueueSetBean.DataBean> queueSet;
    private ArrayList<CustomTabEntity> tabEntities;

    public MainViewpagerAdapter(FragmentManager fm, List<QueueSetBean.DataBean> queueSet, ArrayList<CustomTabEntity> tabEntities) {
        super(fm);
        this.queueSet = queueSet;
        this.tabEntities = tabEntities;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions below the setting count get a list for that setting. With three settings,
        // positions 0 to 2 are lists and position 3 is history.
        if (position < queueSet.size()) {
            return TableListFragment.newInstance(queueSet.get(position));
        }
        //历史数据
        return TableDiscardListFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The extra page is the history page.
        return queueSet.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabEntities needs one entry per page, history included, or this index is out of range.
        return tabEntities.get(position).getTabTitle();
    }
}
