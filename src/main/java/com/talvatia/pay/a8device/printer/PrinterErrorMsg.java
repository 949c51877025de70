/*
 * Maps printer status and error codes to short Chinese messages for display. Code 0 means normal,
 * -1 a failed service connection, -10 an unknown error with details in the log, and the codes from
 * 176 upward report printer hardware or paper conditions. Any code not listed yields an empty
 * string, never null.
 */
package com.talvatia.pay.a8device.printer;

public class PrinterErrorMsg {
    /**
     * Returns "" for unrecognised codes, so callers can show the result directly without a null
     * check.
     */
    public static String  getErrorMsg(int errorCode){
        String errormsg = "";
        switch (errorCode){
            // -10 is also the code PrinterHelper.startPrint reports when starting the print job
            // throws, though there it pairs the code with the exception text.
            case -10:
                errormsg = "未知错误，详情请查看log日志";
                break;
            case 0:
                errormsg = "正常";
                break;
            // -1 is the value PrinterHelper.getStatus returns when its remote call throws.
            case -1:
                errormsg = "连接服务失败";
                break;
            case 176:
                errormsg = "切纸刀卡刀";
                break;
            case 177:
                errormsg = "纸仓被打开";
                break;
            case 178:
                errormsg = "纸仓堵纸，需清理纸仓";
                break;
            case 179:
                errormsg = "切纸刀故障";
                break;
            case 224:
                errormsg = "打印头抬起";
                break;
            case 225:
                errormsg = "低压保护";
                break;
            case 226:
                errormsg = "切纸刀不在原位";
                break;
            case 227:
                errormsg = "低温保护或AD出错";
                break;
            case 230:
                errormsg = "打印机电源处于打开状态";
                break;
            case 238:
                errormsg = "卡纸";
                break;
            case 240:
                errormsg = "缺纸，不能打印";
                break;
            case 242:
                errormsg = "硬件错误";
                break;
            case 243:
                errormsg = "打印头过热";
                break;
            // 244 means paper is nearly used up but printing is still allowed, unlike 240, where
            // printing cannot proceed.
            case 244:
                errormsg = "纸张将要用尽，还允许打印";
                break;
            case 245:
                errormsg = "缓冲模式下所操作的位置超出范围";
                break;
            case 246:
                errormsg = "没有找到黑标";
                break;
            case 247:
                errormsg = "打印机处于忙状态";
                break;
            case 248:
                errormsg = "黑标探测器检测到黑色信号";
                break;
            case 251:
                errormsg = "打印机芯故障";
                break;
            case 252:
                errormsg = "自动定位没有找到对齐位置,纸张回到原来位置";
                break;
            // Leaves errormsg as the empty string set above.
            default:
                break;
        }
        return errormsg;


    }

}
