/*
 * Sends a PrinterModel to a printer service reached by binding an Intent and called through the
 * IPrinterService AIDL interface, from one lazily created shared instance. print checks its inputs
 * and counts pages. startPrint fills a PrinterUtils.Printer from the template for the model's
 * type. tongLiangStart turns each message item into service calls and ends the job. While no
 * service is bound, one job waits in the stoage fields until the ServiceConnection's
 * onServiceConnected prints it. msg turns service return codes into localized text for the log.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.a8device.printer.PrinterMessage;
import com.fy.fywait.AppConst;
import com.fy.fywait.R;
import com.fy.fywait.printer.template.BasePrinterTemplate;
import com.fy.fywait.printer.template.TestPrinterTemplate;
import com.fy.fywait.printer.template.WaitTemplate;
import com.fy.fywait.printer.tool.Utils;
import com.fy.fywait.utils.Logger;
import com.peldarex.deviceservice.aidl.printer.FontSize;
import com.sunmi.peripheral.printer.InnerResultCallback;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

/**
 * 同亮打印机
 * Prints PrinterMessage jobs through the net.nyx printer service. It uses the same
 * store-and-print-on-connect flow as the Sunmi manager.
 */

public class TongLiangPrinterManager {

    /**
     * Created once by getInstance; the bound service and any waiting job belong to this single
     * object.
     */
    private static TongLiangPrinterManager mInstance;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; startPrint binds
     * whenever it is null.
     */
    private IPrinterService printerService;
    /**
     * The one job waiting for the bind, with its callback below. Both are set only after
     * bindService returns true, and are cleared once onServiceConnected has printed them.
     */
    public PrinterMessage stoageMessage;
    public OnPrinterResultCallBack stoageCallBack;
    private TongLiangPrinterManager(){
    }

    /**
     * 获取实例
     * */
    public static TongLiangPrinterManager getInstance(){
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if(mInstance == null){
            synchronized (TongLiangPrinterManager.class){
                if(mInstance == null){
                    mInstance = new TongLiangPrinterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打印接口
     * @param model 打印报文
     * @param callBack 回调类
     * */
    public void print(final Activity activity, PrinterModel model, final OnPrinterResultCallBack callBack){
        // A null model reports noPrint. A null callback returns with nothing done, even when a
        // model is given.
        if(model == null && callBack != null){
            callBack.noPrint();
            return;
        }
        if(callBack == null) return;
        // Runs before the log line, which reads the page count that totalPage may add to.
        totalPage(model);
        Logger.i("print", "开始打印总页数："+model.size()+"当前页码："+model.currentPage());
        startPrint(activity, model, callBack);
    }

    /**
     * 调用总方法
     * */
    private void startPrint(final Activity activity, final PrinterModel printInfo, final OnPrinterResultCallBack callBack){
        // Fired before the template runs, so a job refused later still sees startPrint followed by
        // printFail.
        callBack.startPrint();

        // The template is null for any type except WAIT or TEST, and the next line would then throw.
        BasePrinterTemplate template = template(printInfo.type);
        PrinterUtils.Printer printer = PrinterUtils.getPrinter();
        // The template adds the model's content to printer.message, which is the only part printed
        // below.
        template.makePrintInfo(printer,printInfo);

        if(printerService == null){
            // A job already waits for the bind: this one is refused, so the held job is not replaced.
            if(stoageMessage != null){
                PrinterUtils.printFail(callBack, activity.getString(R.string.printing_text));
                return;
            }
            try {
                Intent intent = new Intent();
                // Android needs an explicit package for service intents, so the package and the
                // action together name the service to bind.
                intent.setPackage("net.nyx.printerservice");
                intent.setAction("net.nyx.printerservice.IPrinterService");
                // Binding is asynchronous. The job is stored and is printed by onServiceConnected. The
                // application context keeps the binding, and the cached service, past the activity.
                boolean rest = activity.getApplicationContext().bindService(intent, innerPrinterCallback, Context.BIND_AUTO_CREATE);
                XLog.i("连接结果:"+rest);
                // A false result means no connection will follow, so the job fails now instead of
                // being stored.
                if(!rest){
                    PrinterUtils.printFail(callBack, activity.getString(R.string.result_conn_err));
                    return;
                }
                stoageCallBack = callBack;
                stoageMessage = printer.message;
            } catch (Exception e) {
                e.printStackTrace();
                PrinterUtils.printFail(callBack, activity.getString(R.string.result_conn_err));
            }
        }else{
            try {
                // A one-slot array that the service call fills. Its entry and the status text from
                // msg are only logged; a RemoteException is printed and the job still goes on.
                String [] s = new String[1];
                int status = printerService.getPrinterVersion(s);
                XLog.i("打印机状态："+ msg(status)+"    "+s[0]);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            tongLiangStart(printer.message, callBack);
        }
    }
    private ServiceConnection innerPrinterCallback = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            XLog.i("printer service disconnected, try reconnect");
            // Only clears the service; the next startPrint binds again.
            printerService = null;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            XLog.d("onServiceConnected: %s", componentName);
            // Converts the binder to the AIDL interface, then prints the stored job, if any (a
            // reconnect after a restart has none), and clears it so it is not printed again.
            printerService = IPrinterService.Stub.asInterface(iBinder);
            if(stoageMessage != null) tongLiangStart(stoageMessage, stoageCallBack);
            stoageCallBack = null;
            stoageMessage = null;
        }
    };


    /**
     * Walks the items in order and turns each one into service calls. Once the loop ends, the job
     * is closed below.
     */
    private void tongLiangStart(PrinterMessage message, final OnPrinterResultCallBack callBack){
        try {
            for(PrinterMessage.PrinterItem item:message.list){
                if(item instanceof PrinterMessage.Text){
                    PrinterMessage.Text text = (PrinterMessage.Text) item;
                    // Rewrites the item in place to a longer divider, so a message sent again
                    // keeps the new text.
                    if("----------------------------------------------".equals(text.text)){
                        text.text = "------------------------------------------------------";
                    }
                    // A fresh PrintTextFormat for each text item carries that item's alignment and
                    // font size, so no setting carries over between lines.
                    PrintTextFormat textFormat = new PrintTextFormat();
                    textFormat.setAli(text.align);
                    textFormat.setFont(getFontSize(text.font));
                    printerService.printText(text.text,textFormat);
                }else if(item instanceof PrinterMessage.Image) {
                }else if(item instanceof PrinterMessage.Qrcode){
                    PrinterMessage.Qrcode qrcode = (PrinterMessage.Qrcode) item;
                    if(!TextUtils.isEmpty(qrcode.qrcode)){
                        // Both size arguments come from the item's height and its offset is not
                        // passed; null or empty strings are skipped.
                        printerService.printQrCode(qrcode.qrcode,qrcode.height,qrcode.height,1);
                    }
                }else if(item instanceof PrinterMessage.BarCode){
                    PrinterMessage.BarCode barcode = (PrinterMessage.BarCode) item;
                    // The barcode call uses fixed arguments, so the item's align and height values
                    // are not used here.
                    printerService.printBarcode(barcode.barcode, 300, 100, 1,1);
                }else if(item instanceof PrinterMessage.Feedline){
                    // Each Feedline item feeds a fixed 25, whatever line count the item holds.
                    printerService.paperOut(25);
                }
            }
            // Ends the job and feeds the paper out. printFinish fires right after the commands are
            // sent; a RemoteException is told as printFail instead.
            printerService.printEndAutoOut();
            callBack.printFinish();
        } catch (RemoteException e) {
            e.printStackTrace();
            PrinterUtils.printFail(callBack, "打印失败");
        }
    }


    /**
     * 计算总页数
     */
    private void totalPage(PrinterModel original){
        // initPage guards the count, so a model passed to print again is not counted twice.
        if(original == null) return;
        if(original.initPage) return;
        original.initPage = true;
        int page = 0;//启动页
        // Trace: isRePrint false gives 0 and nothing is added; isRePrint true gives 1, so addPages
        // calls model.addPages(1).
        page += original.isRePrint?1:0;//重打页
        addPages(original, page, 0);
    }
    /**
     * 增加页码
     * */
    private void addPages(PrinterModel model, int lp, int page){
        // Cases 2 and 3 also depend on page, and totalPage always passes 0 for it, so calls from
        // there add pages only when lp is 1.
        if(lp == 0) return;
        switch (lp){
            case 1:
                model.addPages(1);
                break;
            case 2:
                if(page == 1 || page == 2)
                    model.addPages(1,2);
                break;
            case 3:
                if(page == 1){
                    model.addPages(1,3,2);
                }else if(page == 2){
                    model.addPages(1,1,2);
                }
                break;
            default:
        }

    }

    private BasePrinterTemplate template(int type){
        // A new template object is made for each job.
        BasePrinterTemplate template = null;
        switch (type){
            case AppConst.PrintTemplate.WAIT:
                template = new WaitTemplate();
                break;
            case AppConst.PrintTemplate.TEST:
                template = new TestPrinterTemplate();
                break;
        }
        return template;
    }

    /**
     * 打印服务返回码转为提示文字
     * @param code 返回码
     */
    public static String msg(int code){
        // Turns a service return code into localized text from the app's string resources. Codes
        // -1215 and -1015 share one message. Any code not listed comes back as its number in text,
        // so -7 gives "-7".
        String string;
        switch (code){
            case -1215:
            case -1015:
                // Each case reads its text through Utils.getApp(), so the application object must
                // be available whenever msg runs.
                string = Utils.getApp().getString(R.string.result_unknown_cmd);
                break;
            case -1292:
                string = Utils.getApp().getString(R.string.result_prn_no_detect);
                break;
            case -1291:
                string = Utils.getApp().getString(R.string.result_prn_detect_err);
                break;
            case -1290:
                string = Utils.getApp().getString(R.string.result_prn_locate_err);
                break;
            case -1209:
                string = Utils.getApp().getString(R.string.result_prn_low_battery);
                break;
            case -1208:
                string = Utils.getApp().getString(R.string.result_nfc_no_paper);
                break;
            case -1207:
                string = Utils.getApp().getString(R.string.result_prn_no_nfc);
                break;
            case -1206:
                string = Utils.getApp().getString(R.string.result_prn_printing);
                break;
            case -1205:
                string = Utils.getApp().getString(R.string.result_prn_unknown_err);
                break;
            case -1204:
                string = Utils.getApp().getString(R.string.result_prn_overheat);
                break;
            case -1203:
                string = Utils.getApp().getString(R.string.result_prn_no_paper);
                break;
            case -1202:
                string = Utils.getApp().getString(R.string.result_prn_params_err);
                break;
            case -1201:
                string = Utils.getApp().getString(R.string.result_prn_cover_open);
                break;
            case -1114:
                string = Utils.getApp().getString(R.string.result_bt_scan_stop);
                break;
            case -1113:
                string = Utils.getApp().getString(R.string.result_bt_scan_err);
                break;
            case -1112:
                string = Utils.getApp().getString(R.string.result_bt_scan_timeout);
                break;
            case -1111:
                string = Utils.getApp().getString(R.string.result_bt_no_bonded);
                break;
            case -1110:
                string = Utils.getApp().getString(R.string.result_bt_no_location);
                break;
            case -1109:
                string = Utils.getApp().getString(R.string.result_bt_not_open);
                break;
            case -1107:
                string = Utils.getApp().getString(R.string.result_device_no_permission);
                break;
            case -1106:
                string = Utils.getApp().getString(R.string.result_device_open_err);
                break;
            case -1105:
                string = Utils.getApp().getString(R.string.result_device_not_found);
                break;
            case -1104:
                string = Utils.getApp().getString(R.string.result_device_not_support);
                break;
            case -1103:
                string = Utils.getApp().getString(R.string.result_conn_err);
                break;
            case -1102:
                string = Utils.getApp().getString(R.string.result_device_connected);
                break;
            case -1101:
                string = Utils.getApp().getString(R.string.result_device_disconnect);
                break;
            case -1100:
                string = Utils.getApp().getString(R.string.result_device_not_conn);
                break;
            case -1099:
                string = Utils.getApp().getString(R.string.result_feature_not_support);
                break;
            case -1005:
                string = Utils.getApp().getString(R.string.result_unknown_err);
                break;
            case -1004:
                string = Utils.getApp().getString(R.string.result_recv_err);
                break;
            case -1003:
                string = Utils.getApp().getString(R.string.result_timeout);
                break;
            case -1002:
                string = Utils.getApp().getString(R.string.result_params_err);
                break;
            case -1001:
                string = Utils.getApp().getString(R.string.result_sent_err);
                break;
            default:
                // String concatenation gives the code in decimal form, minus sign included.
                string = "" + code;
                break;
        }
        return string;
    }


    class V2ResultCallBack extends InnerResultCallback{
        /**
         * Keeps the caller's callback in mCallBack.
         */
        OnPrinterResultCallBack mCallBack;
        public V2ResultCallBack(OnPrinterResultCallBack callBack){
            this.mCallBack = callBack;
        }
        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {

        }

        @Override
        public void onReturnString(String result) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {

        }

        @Override
        public void onPrintResult(int code, String msg) throws RemoteException {

        }
    }

    /**
     * 字体大小
     * @param size 大小代码
     */
    private int getFontSize(int size){
        // Maps font codes SMALL, NORMAL and LARGE to 12, 24 and 36, with 24 as the fallback; it returns
        // an int because PrintTextFormat.setFont takes an int.
        if(size == FontSize.SMALL){
            return 12;
        }else if(FontSize.NORMAL == size){
            return 24;
        }else if(FontSize.LARGE == size){
            return 36;
        }
        return 24;
    }
}
