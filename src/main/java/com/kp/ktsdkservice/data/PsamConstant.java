/*
 * Two integer PSAM device IDs with consecutive values, 0x82 (130) and 0x83 (131).
 */
package com.kp.ktsdkservice.data;

public class PsamConstant
{
    // PSAM卡设备ID定义
    public static final int PSAM_DEV_ID_1 = 0x82;
    public static final int PSAM_DEV_ID_2 = 0x83;
}
