/*
 * Event object pairing an int type code, with codes 1 to 5 defined as the constants below, and the
 * QueueInfoModel it concerns.
 */
package com.fy.fywait.entity.eventMode;

import com.talvatia.pay.fzgpos.model.QueueInfoModel;

public class QueueEvent {

    public static final int ADD = 1; //添加状态
    public static final int CANCEL = 2; //作废状态
    public static final int EAT_OR_PASS = 3; //吃饭 过号状态
    public static final int CLEAR = 4; //清空
    public static final int REFRESH = 5; //刷新

    /**
     * Plain int; the constructor does not check it against the constants.
     */
    public int type; //事件类型

    public QueueInfoModel model;//订单

    public QueueEvent(int type, QueueInfoModel model) {
        this.type = type;
        this.model = model;
    }
}
