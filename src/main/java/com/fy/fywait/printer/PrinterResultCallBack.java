/*
 * Base OnPrinterResultCallBack that turns print results into dialogs, reprints and a final
 * finish() call. Every reaction is posted to a Handler on the main looper, so results arriving on
 * any thread touch views only on the UI thread and are handled in posting order. It keeps the last
 * PrinterModel it received and reprints it through PrinterManager on an OK click, on the wait
 * dialog's timeout, or after a short delay. Both dialogs are built by the first posted message,
 * and later messages depend on that one having run first.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fy.fywait.dialog.CommonDialog;
import com.fy.fywait.dialog.PrintRxTimeDialog;
import com.fy.fywait.utils.Logger;
import com.fy.fywait.utils.RxTimer;

public abstract class PrinterResultCallBack implements OnPrinterResultCallBack{

    private static final int MSG_TYPE_CREATE_DIALOG = 301;
    private static final int MSG_TYPE_SHOW_ERROR_DIALOG = 302;
    private static final int MSG_TYPE_SHOW_TIME_DIALOG = 303;
    private static final int MSG_TYPE_PRINT = 304;
    private static final int MSG_TYPE_CANCEL_ERROR_DIALOG = 305;
    private static final int MSG_TYPE_SHOW_PRINTING_DIALOG = 306;
    private static final int MSG_TYPE_FINISH = 307;
    private static final int MSG_TYPE_ERROR = 308;

    private Activity activity;
    private PrintRxTimeDialog printTimeDialog;
    private CommonDialog normalDialog;
    private PrinterModel printModel;

    /**
     * The handler field initializer runs before this body, so sendMsg already works here. The
     * dialogs exist only once the main thread processes the create message.
     */
    public PrinterResultCallBack(Activity activity){
        this.activity = activity;
        sendMsg(MSG_TYPE_CREATE_DIALOG);
        rxTimer = new RxTimer();
    }

    /**
     * Dismissing first means the dialog is shown again with the message and buttons just set on
     * it.
     */
    private void showCommonDialog(){
        dismissCommomDialog();
        if(!activity.isFinishing()){
            normalDialog.show();
        }
    }

    private void dismissCommomDialog(){
        if (normalDialog.isShowing() && !activity.isFinishing()){
            normalDialog.dismiss();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.d(msg.what);
            switch (msg.what){
                case MSG_TYPE_CREATE_DIALOG:
                    // The error dialog's OK retries the stored model, and its cancel goes to the
                    // subclass. The timed dialog's cancel finishes the job, while its OK or its
                    // timeout reprints.
                    normalDialog = new CommonDialog(activity).builder()
                            .setTitle("提示").setMsg("")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setContentHeight(200)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onErrorDialogOkClick();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onErrorDialogNoClick();
                                }
                            });
                    printTimeDialog = new PrintRxTimeDialog(activity).builder();
                    printTimeDialog.setTitle("提示").setMsg("")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setContentHeight(200)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    printFinish();
                                }
                            }).setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendMsg(MSG_TYPE_PRINT);
                                }
                            });
                    printTimeDialog.setTimeOutListener(new PrintRxTimeDialog.OntimeOutlistener() {
                        @Override
                        public void onPrintTimeOut() {
                            sendMsg(MSG_TYPE_PRINT);
                        }
                    });
                    break;
                case MSG_TYPE_SHOW_ERROR_DIALOG:
                    if(!activity.isFinishing()) {
                        // printModel was stored by printFail before this message was posted. This
                        // case serves errors other than -10 and shows both buttons.
                        normalDialog.setMsg(printModel.errorMsg).setPositiveButton(true).setNegativeButton(true);
                        showCommonDialog();
                    }
                    break;
                case MSG_TYPE_SHOW_PRINTING_DIALOG:
                    if (!activity.isFinishing()){
                        // Both buttons are hidden while printing, so the user cannot retry or
                        // cancel mid-job.
                        normalDialog.setMsg("正在打印,请稍候...").setPositiveButton(false).setNegativeButton(false);
                        showCommonDialog();
                    }
                    break;
                case MSG_TYPE_CANCEL_ERROR_DIALOG:
                    if(normalDialog.isShowing() && !activity.isFinishing()){
                        normalDialog.dismiss();
                    }
                    break;

                case MSG_TYPE_SHOW_TIME_DIALOG:
                    if(!printTimeDialog.isShowing() && !activity.isFinishing()){
                        // msg.obj holds the Integer boxed by sendMsg(MSG_TYPE_SHOW_TIME_DIALOG,
                        // second). The message is ignored if the dialog is already showing.
                        printTimeDialog.setTimeSecond((Integer) msg.obj);
                        printTimeDialog.show();
                    }
                    break;

                case MSG_TYPE_PRINT:
                    // Reprints the last stored model. If none has been stored yet,
                    // PrinterManager.print receives null and reports noPrint back here.
                    print(printModel);
                    break;

                case MSG_TYPE_FINISH:
                    finish();
                    break;

                case MSG_TYPE_ERROR:
                    if(!activity.isFinishing()) {
                        // Errors with code -10 get only the cancel button, so no retry is offered.
                        normalDialog.setMsg(printModel.errorMsg).setPositiveButton(false).setNegativeButton(true);
                        showCommonDialog();
                    }
                    break;
            }
        }
    };

    private void sendMsg(int msgType){
        handler.sendEmptyMessage(msgType);
    }

    private void sendMsg(int msgType,Object data){
        Message message = handler.obtainMessage();
        message.what = msgType;
        message.obj = data;
        handler.sendMessage(message);
    }

    public abstract void finish();
    @Override
    public abstract void noPrint();
    public abstract void onErrorDialogNoClick();

    private RxTimer rxTimer;

    /**
     * Messages run in the order posted, so the dialog is dismissed before finish() runs.
     */
    @Override
    public void printFinish() {
        sendMsg(MSG_TYPE_CANCEL_ERROR_DIALOG);
        sendMsg(MSG_TYPE_FINISH);
    }

    @Override
    public void printSuccess(PrinterModel printModel, int second) {
        //second<=0：直接打印下一页
        //0<second<=1：计时结束后直接调用打印
        //1<second：显示等待时间对话框
        sendMsg(MSG_TYPE_CANCEL_ERROR_DIALOG);
        // This model is what MSG_TYPE_PRINT will print next.
        this.printModel = printModel;
        if (second<=0){
            sendMsg(MSG_TYPE_PRINT);
        }else if (0< second && second<=1){
            // Only second == 1 reaches this branch, because second is an int. The check is then
            // elapsedNum >= 0, so the first tick cancels the timer and prints.
            rxTimer.intervalfor1sec((elapsedNum) -> {
                if (elapsedNum>=second-1){
                    rxTimer.cancel();
                    sendMsg(MSG_TYPE_PRINT);
                }
            });
        }else {
            sendMsg(MSG_TYPE_SHOW_TIME_DIALOG,second);
        }
    }

    @Override
    public void printFail(PrinterModel printModel) {
        this.printModel = printModel;
        // -10 marks errors raised inside PrinterManager. Printer status errors keep their own code
        // and take the other branch.
        if (printModel.errorCode==-10){
            sendMsg(MSG_TYPE_ERROR);
        }else {
            sendMsg(MSG_TYPE_SHOW_ERROR_DIALOG);
        }
    }

    @Override
    public void startPrint() {
        // Subclasses can override isNeedPrintingDialog to suppress the printing dialog.
        if (isNeedPrintingDialog()){
            sendMsg(MSG_TYPE_SHOW_PRINTING_DIALOG);
        }
    }

    /**
     * A retry is queued as a message instead of printing directly, so it runs on the main thread
     * after any pending dialog changes.
     */
    public void onErrorDialogOkClick() {
        sendMsg(MSG_TYPE_PRINT);
    }

    public void print(PrinterModel printModel) {
        // Passing this as the callback routes every result of the new attempt back into this same
        // object.
        PrinterManager.getInstance().print(printModel, this);
    }

    public boolean isNeedPrintingDialog(){
        return true;
    }
}
