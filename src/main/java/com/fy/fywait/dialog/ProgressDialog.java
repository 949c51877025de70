/*
 * Dialog that inflates a progress layout in onCreate and exposes its progress bar, title and
 * message views so that callers can update them. The views are looked up only in onCreate, which
 * Dialog runs on the first show() or create(), so the getters return null before then.
 */
package com.fy.fywait.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.fywait.R;

public class ProgressDialog extends Dialog {
    /**
     * Kept so that onCreate can inflate the layout with the same context the dialog was built
     * with.
     */
    public Context context;


    public ProgressDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    public ProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }
    /**
     * Passes the cancelable flag and the cancel listener on to Dialog. Being protected, this
     * constructor is reachable only from subclasses or from this package.
     */
    protected ProgressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.layout_dialog_progress, null));
        // Outside taps do not dismiss the dialog, but the back key still cancels it unless the
        // caller turns that off.
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.progressBar);
        titleTv = findViewById(R.id.titleTv);
        msgTv = findViewById(R.id.msgTv);
    }

    ProgressBar progressBar;
    TextView titleTv;
    TextView msgTv;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getMsgTv() {
        return msgTv;
    }
}
