/*
 * Builds a waiting-ticket print job from a QueueInfoModel and hands it to one of several device
 * printer managers, chosen by which do…Print method the caller invokes. Each method returns
 * without printing when mchName is null or empty. Otherwise it sets the WAIT template and one page
 * on a new PrinterModel. It then wraps the caller's PrintCallback in a PrinterResultCallBack that
 * answers false to isNeedPrintingDialog, forwards finish and onErrorDialogNoClick unchanged, and
 * ignores noPrint.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.AppConst;

public class WaitPrintManager {
    private static final String TAG="WaitPrintManager";
    private WaitPrintManager(){

    }

    private static WaitPrintManager instance;
    /**
     * The whole method is synchronized on the class, so concurrent first calls cannot build two
     * instances.
     */
    public static synchronized WaitPrintManager getInstance(){
        if(instance==null){
            instance=new WaitPrintManager();
        }
        return instance;
    }
    public void doTongLiangPrint(Activity activity, QueueInfoModel obj, WaitPrintManager.PrintCallback callback){
        // TextUtils.isEmpty is true for null and for an empty string. In either case the callback
        // is never called, so a caller must not wait for finish when mchName is empty.
        if(TextUtils.isEmpty(obj.mchName)){
            return;
        }
        PrinterModel model= PrinterModel.create();
        model.obj = obj;
        // PrintTemplate.WAIT selects the waiting-ticket template and addPages(1) asks for one page.
        // The same setup is repeated for each device below.
        model.type = AppConst.PrintTemplate.WAIT;
        model.addPages(1);
        // The result callback is created per job, so each print reports to the PrintCallback
        // passed with it.
        TongLiangPrinterManager.getInstance().print(activity, model, new PrinterResultCallBack(activity) {
            @Override
            public boolean isNeedPrintingDialog() {
                return false;
            }

            @Override
            public void finish() {
                callback.finish();
            }

            @Override
            public void onErrorDialogNoClick() {
                callback.onErrorDialogNoClick();
            }

            // Left empty, so the caller hears nothing for noPrint.
            @Override
            public void noPrint() {
            }
        });
    }
    public void doV510Print(Activity activity, QueueInfoModel obj, WaitPrintManager.PrintCallback callback){
        if(TextUtils.isEmpty(obj.mchName)){
            return;
        }
        PrinterModel model= PrinterModel.create();
        model.obj = obj;
        model.type = AppConst.PrintTemplate.WAIT;
        model.addPages(1);
        // V510PrinterManager may hold this job until its service connects. A second call made
        // while it waits fails with the printing-in-progress message, and noPrint, which it sends
        // only for a null model, cannot occur because the model is created just above.
        V510PrinterManager.getInstance().print(activity, model, new PrinterResultCallBack(activity) {
            @Override
            public boolean isNeedPrintingDialog() {
                return false;
            }

            @Override
            public void finish() {
                callback.finish();
            }

            @Override
            public void onErrorDialogNoClick() {
                callback.onErrorDialogNoClick();
            }

            @Override
            public void noPrint() {
            }
        });
    }
    public void doImPrint(Activity activity, QueueInfoModel obj, WaitPrintManager.PrintCallback callback){
        if(TextUtils.isEmpty(obj.mchName)){
            return;
        }
        PrinterModel model= PrinterModel.create();
        model.obj = obj;
        model.type = AppConst.PrintTemplate.WAIT;
        model.addPages(1);
        ImPrinterManager.getInstance().print(activity, model, new PrinterResultCallBack(activity) {
            @Override
            public boolean isNeedPrintingDialog() {
                return false;
            }

            @Override
            public void finish() {
                callback.finish();
            }

            @Override
            public void onErrorDialogNoClick() {
                callback.onErrorDialogNoClick();
            }

            @Override
            public void noPrint() {
            }
        });
    }
    public void doSunmiV2Print(Activity activity, QueueInfoModel obj, WaitPrintManager.PrintCallback callback){
        if(TextUtils.isEmpty(obj.mchName)){
            return;
        }
        PrinterModel model= PrinterModel.create();
        model.obj = obj;
        model.type = AppConst.PrintTemplate.WAIT;
        model.addPages(1);
        SunmiV2PrinterManager.getInstance().print(activity, model, new PrinterResultCallBack(activity) {
            @Override
            public boolean isNeedPrintingDialog() {
                return false;
            }

            @Override
            public void finish() {
                callback.finish();
            }

            @Override
            public void onErrorDialogNoClick() {
                callback.onErrorDialogNoClick();
            }

            @Override
            public void noPrint() {
            }
        });
    }
    public void doWaitPrinter(final Activity activity, QueueInfoModel obj, final WaitPrintManager.PrintCallback callback){
        if(TextUtils.isEmpty(obj.mchName)){
            return;
        }
        PrinterModel model= PrinterModel.create();
        model.obj = obj;
        model.type = AppConst.PrintTemplate.WAIT;
        model.addPages(1);
        // This manager's print takes no activity; the activity is used only to construct
        // PrinterResultCallBack.
        PrinterManager.getInstance().print(model, new PrinterResultCallBack(activity) {
            @Override
            public boolean isNeedPrintingDialog() {
                return false;
            }
            @Override
            public void finish() {
                callback.finish();
            }

            @Override
            public void onErrorDialogNoClick() {
                callback.onErrorDialogNoClick();
            }

            @Override
            public void noPrint() {
            }
        });
    }

    /**
     * The callback the caller supplies. Each do…Print method forwards finish and
     * onErrorDialogNoClick to it, and nothing else.
     */
    public  interface PrintCallback{
        public void finish() ;

        public void onErrorDialogNoClick() ;
    }
}
