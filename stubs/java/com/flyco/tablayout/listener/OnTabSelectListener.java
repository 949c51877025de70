package com.flyco.tablayout.listener;

/** Stand-in for the FlycoTabLayout library (not served for the support library): tab tap callbacks. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
