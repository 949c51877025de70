/*
 * Extends CommonDialog with a countdown that rewrites the message every second and, at zero, fires
 * a time-out listener and closes the dialog. builder() also creates the RxTimer, show() starts it,
 * and either button press or reaching zero cancels it.
 */
package com.fy.fywait.dialog;

import android.content.Context;
import android.view.View;

import com.fy.fywait.utils.RxTimer;

/**
 * 打印计时dialog
 */
public class PrintRxTimeDialog extends CommonDialog {
    //总计时时间(打印时间)
    private int timeSecond = 0;
    private RxTimer rxTimer;
    private OntimeOutlistener onDialogTimeOutListener;

    public interface OntimeOutlistener {
        void onPrintTimeOut();
    }

    public PrintRxTimeDialog(Context context) {
        super(context);
    }

    @Override
    public PrintRxTimeDialog builder() {
        // The parent builds the views first, then the timer is created. Without this call rxTimer
        // stays null and show() runs no countdown.
        super.builder();
        rxTimer = new RxTimer();
        return this;
    }

    @Override
    protected void onOkPressed(View view, View.OnClickListener listener) {
        // Cancelling stops ticks that would otherwise keep rewriting the message and later fire
        // the time-out after the user has pressed a button.
        super.onOkPressed(view, listener);
        if (rxTimer != null) {
            rxTimer.cancel();
        }
    }

    /**
     * Set this before show(), because both the first message and every tick read it.
     */
    public PrintRxTimeDialog setTimeSecond(int timeSecond) {
        this.timeSecond = timeSecond;
        return this;
    }

    @Override
    protected void onCancelPressed(View view, View.OnClickListener listener) {
        super.onCancelPressed(view, listener);
        if (rxTimer != null) {
            rxTimer.cancel();
        }
    }

    public PrintRxTimeDialog setTimeOutListener(OntimeOutlistener onDialogTimeOutListener) {
        this.onDialogTimeOutListener = onDialogTimeOutListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        setMsg("请妥善保管您的票据\n" + timeSecond + "秒后打印下一联");

        if (rxTimer != null) {
            //每秒钟循环调用
            rxTimer.intervalfor1sec(new RxTimer.RxAction() {
                @Override
                public void action(long secondsElapsed) {

                    // For timeSecond 5, ticks that report 0 to 3 elapsed seconds show 4 down to 1.
                    // The tick that reports 4 gives 0 and fires the time-out. With the default of
                    // 0, any tick gives at most -1 and times out at once.
                    int time = (int) (timeSecond - secondsElapsed - 1);
                    if (time <= 0) {
                        if (onDialogTimeOutListener != null) {
                            onDialogTimeOutListener.onPrintTimeOut();
                        }
                        // The timer is cancelled here because CommonDialog.dismiss() does not go
                        // through onCancelPressed, and it would not stop the timer on its own.
                        rxTimer.cancel();
                        dismiss();
                    } else {
                        setMsg("请妥善保管您的票据\n" + time + "秒后打印下一联");
                    }
                }
            });
        }
    }
}
