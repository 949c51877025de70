/*
 * Runs a print job through PrinterUtils one page at a time. print checks the callback, the page
 * list and the printer status first, then startPrint builds the Printer from a template on an IO
 * thread and delivers its string result on the main thread. A "success" result advances the
 * model's page cursor and calls printFinish only once every page is past. Otherwise nothing more
 * happens until print is called again. Any other result fills errorCode and errorMsg on the model
 * and goes to printFail. printSuccess is never called from here.
 */
package com.fy.fywait.printer;

import com.talvatia.pay.a8device.DeviceCallback;
import com.fy.fywait.AppConst;
import com.fy.fywait.printer.template.BasePrinterTemplate;
import com.fy.fywait.printer.template.TestPrinterTemplate;
import com.fy.fywait.printer.template.WaitTemplate;
import com.fy.fywait.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 这里处理所有的打印机逻辑，不处理业务逻辑，通过OnPrinterCallBack返回结果
 */

public final class PrinterManager {
    private static PrinterManager mInstance;

    private PrinterManager(){}

    /**
     * Same double-checked lazy singleton as in ImPrinterManager.
     */
    public static PrinterManager getInstance(){
        if(mInstance==null){
            synchronized (PrinterManager.class){
                if(mInstance==null){
                    mInstance = new PrinterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 启动打印
     */
    public void print(PrinterModel printModel, final OnPrinterResultCallBack mCallBack){
        // A null model with a callback means nothing to print. Without a callback nothing is
        // reported at all.
        if(printModel==null && mCallBack!=null){
            mCallBack.noPrint();
            return;
        }
        if(mCallBack==null){
            return;
        }
        // The status is read before page setup, so the printer is queried even when the job then
        // turns out to be empty.
        int status = PrinterUtils.getStatus();

        totalPage(printModel);
        Logger.i("print", "开始打印总页数："+printModel.size()+"当前页码："+printModel.currentPage());

        // A model that is not a reprint gets no pages from totalPage. Such a model ends here as
        // noPrint unless pages were added to it beforehand.
        if(printModel.size()==0){
            //没有需要打印得
            mCallBack.noPrint();
            return;
        }
        // The raw status becomes errorCode, which is never -10 here. PrinterResultCallBack
        // therefore shows its error dialog with the OK button that retries.
        if(status!=PrinterUtils.Printer.ERROR_NONE){
            //打印机状态异常，如 缺纸、过热、取走纸异常等
            printModel.errorCode = status;
            printModel.errorMsg = PrinterUtils.getStatusMsg(status);
            mCallBack.printFail(printModel);
        } else {
            startPrint(printModel,mCallBack);
        }
    }

    /**
     * Returns null for any state other than WAIT or TEST. startPrint relies on this being
     * non-null.
     */
    private BasePrinterTemplate template(int state){
        BasePrinterTemplate temp = null;
        switch (state){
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

    /**
     * startPrint is reported on the calling thread before the asynchronous work starts.
     */
    private void startPrint(final PrinterModel printModel, final OnPrinterResultCallBack mCallBack){
        mCallBack.startPrint();
        // Everything in subscribe runs on an IO thread, and the Observer methods run on the
        // Android main thread. An exception thrown in subscribe, such as the null-template case,
        // is routed by RxJava to onError instead of onNext.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception{

                //修改模板继承BasePrinterTemplate
                BasePrinterTemplate t = template(printModel.type);

                PrinterUtils.Printer printer = PrinterUtils.getPrinter();
                t.makePrintInfo(printer,printModel);
                // Both outcomes are turned into one string for onNext: the device result itself,
                // or "ERROR:code,message". onNext then tells them apart by content.
                printer.start(new DeviceCallback<String>(){
                    @Override
                    public void onResult(String s) {
                        e.onNext(s);
                        e.onComplete();
                    }

                    @Override
                    public void onError(int code, String message) {
                        String error = "ERROR:"+code+","+message;
                        e.onNext(error);
                        e.onComplete();
                    }
                });
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String errorMsg) {
                // Only the exact string "success" counts as a printed page.
                if("success".equals(errorMsg)){
                    Logger.i("print", "打印成功总页数："+printModel.size()+"当前页码："+printModel.currentPage());
                    printModel.nextPage();

                    // isFinish turns true one step after the last page. For a reprint model with
                    // pages [1], the cursor stands at 1 after setup and moves to 2 here, which
                    // exceeds size 1, so printFinish fires.
                    if(printModel.isFinish()){
                        mCallBack.printFinish();
                    }
                    return;
                }

                //data不为空,并且以异常开头，说明后台有返回错误信息，请交给对应业务异常code处理
                if(errorMsg!=null && errorMsg.contains("ERROR:")){
                    // The 6 characters of "ERROR:" are dropped. For example, "ERROR:3,no paper"
                    // becomes errorCode 3 and errorMsg "no paper". A message that itself contains
                    // commas keeps only its first segment.
                    String code = errorMsg.substring(6);
                    String[] codes = code.split(",");
                    if(codes!=null && codes.length>=2){
                        printModel.errorCode = Integer.parseInt(codes[0]);
                        printModel.errorMsg = codes[1];
                    }else if(code.startsWith("65282")){
                        // The code -10 marks errors raised by this class. PrinterResultCallBack
                        // shows those with only a cancel button.
                        printModel.errorCode = -10;
                        printModel.errorMsg = "打印失败，请卸载富掌柜并重启后重试";
                    }else {
                        printModel.errorCode = -10;
                        printModel.errorMsg = code;
                    }

                    logPrintFail(printModel);
                    mCallBack.printFail(printModel);
                    return;
                }

                //data为空，不应该有异常，返回自定义异常code-10
                if(errorMsg==null){
                    printModel.errorCode = -10;
                    printModel.errorMsg = "未知错误";
                    logPrintFail(printModel);
                    mCallBack.printFail(printModel);
                    return;
                }

                //其他异常情况处理，返回自定义异常code-10
                printModel.errorCode = -10;
                printModel.errorMsg = errorMsg;

                logPrintFail(printModel);
                mCallBack.printFail(printModel);
            }

            // e.getMessage() can be null, and that null is stored as errorMsg.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                printModel.errorCode = -10;
                printModel.errorMsg = e.getMessage();
                logPrintFail(printModel);
                mCallBack.printFail(printModel);
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Logs the page position and error fields together, right before printFail is called.
     */
    private void logPrintFail(PrinterModel printModel){
        Logger.i("print", "打印错误总页数："+printModel.size()
                +"当前页码："+printModel.currentPage()
                +"错误码:"+printModel.errorCode
                +"错误消息："+printModel.errorMsg);
    }

    /**
     * Same one-time page setup as in ImPrinterManager. After it, only a reprint model holds a
     * page.
     */
    private void totalPage(PrinterModel printModel) {
        if(printModel==null){
            return;
        }
        if(printModel.initPage){
            return;
        }
        printModel.initPage = true;
        addPages(printModel, printModel.isRePrint?1:0, 0);
    }

    /**
     * page selects how many page numbers to append and type selects their order. From totalPage,
     * type is always 0.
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


}
