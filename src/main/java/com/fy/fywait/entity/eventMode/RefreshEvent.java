/*
 * Event carrying only an int type code; constants 1 to 3 mark a finished refresh and switching
 * automatic refresh on or off.
 */
package com.fy.fywait.entity.eventMode;

public class RefreshEvent {

    public static final int REFRESH_COMPLITE = 1; //刷新完成

    public static final int OPEN_REFRESH = 2; //打开自动刷新
    public static final int CLOSE_REFRESH = 3; //停止自动刷新

    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
