/*
 * Prints a job directly through the PrinterHelper SDK. The job's page list is set up once, a
 * template chosen by the model's type fills a PrinterUtils.Printer, and its item list is replayed
 * into one buffered print transaction that is then committed. The OnPrinterResultCallBack hears
 * startPrint before any output, printFinish once the commit call returns, and printFail if an
 * exception is thrown while buffering or committing. The per-item and commit SDK callbacks only
 * log or do nothing, so their results never reach the caller.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.a8device.printer.PrinterMessage;
import com.fy.fywait.AppConst;
import com.fy.fywait.printer.template.BasePrinterTemplate;
import com.fy.fywait.printer.template.TestPrinterTemplate;
import com.fy.fywait.printer.template.WaitTemplate;
import com.fy.fywait.utils.Logger;
import com.imin.printer.INeoPrinterCallback;
import com.imin.printer.IPrinterCallback;
import com.imin.printer.PrinterHelper;

public class ImPrinterManager {

    private static ImPrinterManager mInstance;

    public OnPrinterResultCallBack stoageCallBack;
    public PrinterMessage stoageMessage;

    private ImPrinterManager(){}

    /**
     * Lazily creates the one shared instance. The inner null check keeps two threads that both
     * passed the outer check from each building an instance.
     */
    public static ImPrinterManager getInstance(){
        if(mInstance==null){
            synchronized (ImPrinterManager.class){
                if(mInstance==null){
                    mInstance = new ImPrinterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null model is reported as noPrint only when a callback exists. A null callback ends the
     * call silently even for a valid model. Unlike PrinterManager.print, there is no
     * printer-status check and no empty-page check, so a model with no pages still prints.
     */
    public void print(final Activity activity, PrinterModel printModel, final OnPrinterResultCallBack mCallBack){
        if(printModel==null && mCallBack!=null){
            mCallBack.noPrint();
            return;
        }
        if(mCallBack==null){
            return;
        }
        // Page setup runs only on a model's first pass, because totalPage sets initPage.
        totalPage(printModel);
        Logger.i("print", "开始打印总页数："+printModel.size()+"当前页码："+printModel.currentPage());
        startPrint(activity,printModel,mCallBack);
    }

    /**
     * The template writes its items into the Printer from PrinterUtils.getPrinter(), and only that
     * Printer's message list is handed on to the SDK.
     */
    private void startPrint(Activity activity,final PrinterModel printModel, final OnPrinterResultCallBack mCallBack) {
        mCallBack.startPrint();
        // The template is null for any type other than WAIT or TEST, so makePrintInfo would throw on
        // an unknown type.
        BasePrinterTemplate t = template(printModel.type);
        PrinterUtils.Printer printer = PrinterUtils.getPrinter();
        t.makePrintInfo(printer,printModel);

        XLog.i("打印机版本："+PrinterHelper.getInstance().getServiceVersion());

        imStart(printer.message,mCallBack);
    }

    /**
     * Items are sent in the order the template added them, all inside the buffer opened below.
     * Nothing prints until commitPrinterBuffer is called.
     */
    private void imStart(PrinterMessage printer, OnPrinterResultCallBack mCallBack){
        try {
            //开启事务打印
            PrinterHelper.getInstance().enterPrinterBuffer(true);
            for (PrinterMessage.PrinterItem item : printer.list) {
                if (item instanceof PrinterMessage.Text) {
                    PrinterMessage.Text text = (PrinterMessage.Text) item;
                    XLog.i("打印text："+text.text);
                    // A 46-dash rule is replaced by a 30-dash rule before sending. Any other text
                    // passes through unchanged.
                    if("----------------------------------------------".equals(text.text)){
                        text.text = "------------------------------";
                    }
                    // The appended newline ends each Text item on its own line, and the item's
                    // align value is passed through as-is.
                    PrinterHelper.getInstance().printTextWithAli(text.text + "\n", text.align,new INeoPrinterCallback() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            XLog.i("Text：onRunResult ： "+isSuccess);
                        }

                        @Override
                        public void onReturnString(String value) throws RemoteException {
                            XLog.i("Text：onReturnString :"+ value);
                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {
                            XLog.i("Text：onRaiseException : "+code+" "+msg);
                        }

                        @Override
                        public void onPrintResult(int code, String msg) throws RemoteException {
                            XLog.i("Text：onPrintResult : "+code+" "+msg);
                        }
                    });
                } else if (item instanceof PrinterMessage.Image) {
                    // Image items are skipped and produce no output.
                    continue;
                } else if (item instanceof PrinterMessage.Qrcode) {
                    PrinterMessage.Qrcode qrcode = (PrinterMessage.Qrcode) item;
                    XLog.i("打印Qrcode："+qrcode.qrcode);
                    // An empty or null QR string is skipped entirely, including the paper feed
                    // that follows it.
                    if (!TextUtils.isEmpty(qrcode.qrcode)) {
                        PrinterHelper.getInstance().printQRCodeWithFull(qrcode.qrcode, 7, 2, 1, new IPrinterCallback.Stub() {
                            @Override
                            public void onRunResult(boolean isSuccess) throws RemoteException {
                                XLog.i("QrCode：onRunResult ： "+isSuccess);
                            }

                            @Override
                            public void onReturnString(String value) throws RemoteException {
                                XLog.i("QrCode：onReturnString :"+ value);
                            }

                            @Override
                            public void onRaiseException(int code, String msg) throws RemoteException {
                                XLog.i("QrCode：onRaiseException : "+code+" "+msg);
                            }

                            @Override
                            public void onPrintResult(int code, String msg) throws RemoteException {
                                XLog.i("QrCode：onPrintResult : "+code+" "+msg);
                            }
                        });
                        // Each printed QR code is followed by a feed of 15.
                        PrinterHelper.getInstance().printAndFeedPaper(15);

                    }
                }else if (item instanceof PrinterMessage.BarCode) {
                    PrinterMessage.BarCode code = (PrinterMessage.BarCode) item;
                    XLog.i("打印BarCode："+code.barcode);
                    // The barcode settings are applied again before every barcode. All four
                    // callbacks are empty, so barcode results are discarded.
                    PrinterHelper.getInstance().setBarCodeContentPrintPos(2);
                    PrinterHelper.getInstance().setBarCodeWidth(50);
                    PrinterHelper.getInstance().printBarCode(code.barcode, 4, new IPrinterCallback.Stub() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {

                        }

                        @Override
                        public void onReturnString(String value) throws RemoteException {

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {

                        }

                        @Override
                        public void onPrintResult(int code, String msg) throws RemoteException {

                        }
                    });
                } else if(item instanceof PrinterMessage.Feedline){
                    // Each Feedline item feeds the paper by 25.
                    XLog.i("打印走纸："+"50");
                    PrinterHelper.getInstance().printAndFeedPaper(25);
                }
            }
            //开启走纸
            PrinterHelper.getInstance().printAndFeedPaper(50);
            //提交事务
            PrinterHelper.getInstance().commitPrinterBuffer(new INeoPrinterCallback() {
                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                    XLog.i("事务：onRunResult ： "+isSuccess);
                }

                @Override
                public void onReturnString(String value) throws RemoteException {
                    XLog.i("事务：onReturnString :"+ value);
                }

                @Override
                public void onRaiseException(int code, String msg) throws RemoteException {
                    XLog.i("事务：onRaiseException : "+code+" "+msg);
                }

                @Override
                public void onPrintResult(int code, String msg) throws RemoteException {
                    XLog.i("事务：onPrintResult : "+code+" "+msg);
                }
            });
            // printFinish is called as soon as commitPrinterBuffer returns. It does not wait for
            // the commit callback.
            mCallBack.printFinish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the SDK calls above ends the job as a failure with a fixed
            // message. Exceptions from startPrint, such as a null template, are outside this
            // catch.
            PrinterUtils.printFail(mCallBack, "打印失败");
        }
    }

    /**
     * initPage makes this idempotent, so re-entering print with the same model does not append
     * pages again. A reprint model gets a single page numbered 1. Any other model gets no pages,
     * because addPages returns at once for 0.
     */
    private void totalPage(PrinterModel printModel) {
        if(printModel==null){
            return;
        }
        if(printModel.initPage){
            return;
        }
        printModel.initPage = true;
        // Since type is passed as 0 here, only the page==1 branch can add anything.
        addPages(printModel, printModel.isRePrint?1:0, 0);
    }

    /**
     * page picks how many page numbers to append, and type picks their order. For example, page 3
     * with type 1 appends [1, 3, 2] and with type 2 appends [1, 1, 2]. Other combinations append
     * nothing.
     */
    private void addPages(PrinterModel printModel,int page,int type){
        if (page==0)return;
        switch (page){
            case 1:
                printModel.addPages(1);
                break;
            case 2:
                if (type==1||type==2) {
                    printModel.addPages(1, 2);
                }
                break;
            case 3:
                if (type==1){
                    printModel.addPages(1, 3, 2);
                }else if (type==2){
                    printModel.addPages(1, 1, 2);
                }
                break;
        }
    }

    /**
     * Only WAIT and TEST map to a template. Every other state returns null.
     */
    private BasePrinterTemplate template(int state) {
        BasePrinterTemplate temp = null;
        switch (state) {
            //等叫页面
            case AppConst.PrintTemplate.WAIT:
                temp = new WaitTemplate();
                break;

            //测试页面
            case AppConst.PrintTemplate.TEST:
                temp = new TestPrinterTemplate();
                break;
        }
        return temp;
    }
}
