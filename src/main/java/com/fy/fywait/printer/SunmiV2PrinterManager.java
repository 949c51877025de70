/*
 * Sends a PrinterModel to the built-in printer through the InnerPrinterManager printer service,
 * from one lazily created shared instance. print checks its inputs and counts pages. startPrint
 * then fills a PrinterUtils.Printer from the template chosen by the model's type. If the service
 * is already bound, the message goes straight to v2Start. If not, the service is bound, and the
 * message and callback wait in the stoage fields until innerPrinterCallback.onConnected prints
 * them. v2Start turns each message item into service calls, and the caller's callback hears
 * startPrint, then printFinish or printFail.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.a8device.printer.PrinterMessage;
import com.fy.fywait.AppConst;
import com.fy.fywait.R;
import com.fy.fywait.printer.template.BasePrinterTemplate;
import com.fy.fywait.printer.template.TestPrinterTemplate;
import com.fy.fywait.printer.template.WaitTemplate;
import com.fy.fywait.utils.Logger;
import com.peldarex.deviceservice.aidl.printer.FontSize;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public final class SunmiV2PrinterManager {

    /**
     * Created once by getInstance; the bound service and any waiting job live on this single
     * object.
     */
    private static SunmiV2PrinterManager mInstance;
    /**
     * Set in onConnected and cleared in onDisconnected; while it is null, the next print must bind
     * first.
     */
    SunmiPrinterService printerService;
    /**
     * Holds the job waiting for the bind to finish. Only one job is held, so a second print before
     * connecting is refused.
     */
    public PrinterMessage stoageMessage;
    public OnPrinterResultCallBack stoageCallBack;
    private SunmiV2PrinterManager(){
    }

    /**
     * 获取实例
     * */
    public static SunmiV2PrinterManager getInstance(){
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if(mInstance == null){
            synchronized (SunmiV2PrinterManager.class){
                if(mInstance == null){
                    mInstance = new SunmiV2PrinterManager();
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

        // template() returns null for any type except WAIT or TEST, and the next makePrintInfo call
        // would then throw.
        BasePrinterTemplate template = template(printInfo.type);
        PrinterUtils.Printer printer = PrinterUtils.getPrinter();
        // The template adds the model's content to printer.message. Only that message is printed
        // below; printer.start is not used.
        template.makePrintInfo(printer,printInfo);

        if(printerService == null){
            if(stoageMessage != null){
                PrinterUtils.printFail(callBack, activity.getString(R.string.printing_text));
                return;
            }
            try {
                // Binding finishes later, in onConnected, which prints the stored message. If the
                // bind fails, the job is dropped and the callback gets printFail.
                boolean rest = InnerPrinterManager.getInstance().bindService(activity, innerPrinterCallback);
                XLog.i("连接结果:"+rest);
                if(!rest){
                    PrinterUtils.printFail(callBack, activity.getString(R.string.result_conn_err));
                    return;
                }
                stoageCallBack = callBack;
                stoageMessage = printer.message;
            } catch (InnerPrinterException e) {
                e.printStackTrace();
                PrinterUtils.printFail(callBack, activity.getString(R.string.result_conn_err));
            }
        }else{
            try {
                // The state query is only logged; if it fails, the exception is printed and the
                // job still goes on.
                XLog.i("打印机状态："+printerService.updatePrinterState());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            v2Start(printer.message, callBack);
        }
    }

    InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {

        @Override
        protected void onConnected(SunmiPrinterService printServer) {
            // Prints the job held from startPrint, then clears it so it cannot print twice. A
            // later reconnect with no stored job prints nothing.
            printerService = printServer;
            if(stoageMessage != null) v2Start(stoageMessage,stoageCallBack);
            stoageCallBack = null;
            stoageMessage = null;
        }

        @Override
        protected void onDisconnected() {
            // Clearing the service makes the next startPrint bind again.
            printerService = null;
        }
    };


    private void v2Start(PrinterMessage message,
                         final OnPrinterResultCallBack callBack
                         ){
        // One result callback is shared by every service call for this job.
        V2ResultCallBack v2ResultCallBack = new V2ResultCallBack(callBack);
        try {
            for(PrinterMessage.PrinterItem item:message.list){
                if(item instanceof PrinterMessage.Text){
                    PrinterMessage.Text text = (PrinterMessage.Text) item;
                    // Alignment and size are set before each line with no callback, so every line
                    // carries its own settings instead of inheriting those of the line before.
                    printerService.setAlignment(text.align, null);
                    printerService.setFontSize(getFontSize(text.font), null);
                    // Rewrites the item in place, so a message sent again keeps the shorter
                    // divider.
                    if("----------------------------------------------".equals(text.text)){
                        text.text = "--------------------------------";
                    }
                    // The added newline ends each text item as its own printed line.
                    printerService.printText(text.text+"\n",v2ResultCallBack);
                }else if(item instanceof PrinterMessage.Image) {
                }else if(item instanceof PrinterMessage.Qrcode){
                    PrinterMessage.Qrcode qrcode = (PrinterMessage.Qrcode) item;
                    // Null or empty QR strings are skipped instead of being sent to the service.
                    if(!TextUtils.isEmpty(qrcode.qrcode)){
                        printerService.print2DCode(qrcode.qrcode,
                                1, 8,
                                1, v2ResultCallBack);
                    }
                }else if(item instanceof PrinterMessage.BarCode){
                }else if(item instanceof PrinterMessage.Feedline){
                    PrinterMessage.Feedline feedline = (PrinterMessage.Feedline) item;
                    // Feeds as many lines as the item holds.
                    printerService.lineWrap(feedline.line, v2ResultCallBack);
                }
            }
            // Three extra blank lines after the job. printFinish is called as soon as commands are
            // queued, not when printing is done; a RemoteException is told as printFail instead.
            printerService.lineWrap(3, v2ResultCallBack);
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
     * Given to every service call in v2Start, and keeps the caller's callback in mCallBack.
     */
    class V2ResultCallBack extends InnerResultCallback{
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
    private float getFontSize(int size){
        // Maps font codes SMALL, NORMAL and LARGE to sizes 12, 24 and 36. Any other code falls back
        // to 24.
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
