/*
 * Key names for stored settings: the QR code and remark printing switches, the no-network tip flag
 * and the current network mode.
 */
package com.fy.fywait;

public interface SpFileConst {
    /**
     * 是否需要打印二维码
     */
    String PRINT_QRCODE = "PRINT_QRCODE";

    /**
     * 是否打印备注
     */
    String PRINT_REMARK = "print_remark";

    /**
     * 当网络断开时，是否需要进行提示
     */
    String NO_NETWORK_IS_NEED_TIPS = "NO_NETWORK_IS_NEED_TIPS";

    /**
     * 当前使用的网络模式
     */
    String NET_MODE = "NET_MODE";


}
