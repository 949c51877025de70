/*
 * Builds a reusable confirm dialog from one layout that has a title, a message area and up to two
 * buttons, all set up through chained calls. The constructor only captures the display. builder()
 * must run next, because it inflates the views and creates the Dialog that every setter touches.
 * Setters record what to show in flags, and show() turns those flags into visibility just before
 * displaying. Both buttons dismiss the dialog and then call the supplied listener, through
 * protected hooks that subclasses extend.
 */
package com.fy.fywait.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.fywait.R;
import com.fy.fywait.utils.TransformUtils;

/**
 * 自定义通用对话框
 */
public class CommonDialog {
    private Context context;
    private Dialog dialog;
    ConstraintLayout rootViewCl;
    Button noBtn;
    Button okBtn;
    TextView titleTv;
    TextView msgTv;
    LinearLayout msgLl;

    private Display display;

    /**
     * Setters raise these flags, and the matching views stay GONE until setLayout() reads the
     * flags inside show().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public CommonDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is used only by builder() to size the dialog to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Call this before any setter, setContentHeight or show(). Until it runs, the view fields and
     * the dialog are null, so those calls throw a NullPointerException.
     */
    public CommonDialog builder() {
        // 获取Dialog布局
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.view_commondialog, null);

        rootViewCl = view.findViewById(R.id.rootViewCl);
        titleTv = view.findViewById(R.id.titleTv);
        // Optional parts start hidden. The message is hidden through its container msgLl, not
        // through msgTv itself.
        titleTv.setVisibility(View.GONE);
        msgTv = view.findViewById(R.id.msgTv);
        noBtn = view.findViewById(R.id.noBtn);
        noBtn.setVisibility(View.GONE);
        okBtn = view.findViewById(R.id.okBtn);
        okBtn.setVisibility(View.GONE);
        msgLl = view.findViewById(R.id.msgLl);
        msgLl.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(view);
        // Outside taps do not close the dialog by default. A later setCanceledOnTouchOutside call
        // can change this, because it acts on the same Dialog.
        dialog.setCanceledOnTouchOutside(false);
        // 调整dialog背景大小
        rootViewCl.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public CommonDialog setTitle(String title) {
        showTitle = true;
        // An empty string falls back to the default title resource. A null title is passed
        // straight to setText. The flag is raised in either case.
        if ("".equals(title)) {
            titleTv.setText(context.getString(R.string.title_text));
        } else {
            titleTv.setText(title);
        }
        return this;
    }

    public CommonDialog setMsg(String msg) {
        showMsg = true;
        // As with the title, an empty message falls back to a default resource text. The text
        // becomes visible only through msgLl in setLayout().
        if ("".equals(msg)) {
            msgTv.setText(context.getString(R.string.content_text));
        } else {
            msgTv.setText(msg);
        }
        return this;
    }

    public CommonDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The listener may be null, and the button still dismisses the dialog. The click is routed
     * through onOkPressed so that subclasses can add their own steps.
     */
    public CommonDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            okBtn.setText(context.getString(R.string.confirm_text));
        } else {
            okBtn.setText(text);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkPressed(view, listener);
            }
        });
        return this;
    }

    /**
     * This changes only visibility, not the text or the listener. Passing false hides a positive
     * button added earlier, because setLayout() sets it GONE in that case.
     */
    public CommonDialog setPositiveButton(boolean showBtn) {
        showPosBtn = showBtn;
        return this;
    }

    public CommonDialog setNegativeButton(boolean showBtn) {
        showNegBtn = showBtn;
        return this;
    }

    /**
     * The color replaces the button's background drawable, not just its tint.
     */
    public CommonDialog setPositiveButtonColor(int color) {
        okBtn.setBackgroundColor(color);
        return this;
    }

    public CommonDialog setNegativeButtonColor(int color) {
        noBtn.setBackgroundColor(color);
        return this;
    }

    /**
     * The dialog is dismissed first, so the listener runs while the dialog is already closing.
     */
    protected void onOkPressed(View view, View.OnClickListener listener) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * 设置内容的高度
     */
    public CommonDialog setContentHeight(int height) {
        ViewGroup.LayoutParams layoutParams = msgLl.getLayoutParams();
        // The height is given in dp and converted to pixels. msgLl must already have layout
        // params, which builder() guarantees once the view is inflated.
        layoutParams.height = TransformUtils.dip2px(context, height);
        msgLl.setLayoutParams(layoutParams);
        return this;
    }

    public CommonDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            noBtn.setText(context.getString(R.string.remove_text));
        } else {
            noBtn.setText(text);
        }
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelPressed(view, listener);
            }
        });
        return this;
    }

    protected void onCancelPressed(View view, View.OnClickListener listener) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * The title and the message are only ever made visible, because nothing resets their flags to
     * false. Button visibility follows its flags in both directions.
     */
    private void setLayout() {

        if (showTitle) {
            titleTv.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            msgLl.setVisibility(View.VISIBLE);
        }

        if (showPosBtn) {
            okBtn.setVisibility(View.VISIBLE);
        } else {
            okBtn.setVisibility(View.GONE);
        }

        if (showNegBtn) {
            noBtn.setVisibility(View.VISIBLE);
        } else {
            noBtn.setVisibility(View.GONE);

        }
    }

    public void show() {
        // Any exception from the layout step or from Dialog.show(), for example when builder() was
        // skipped, is printed and swallowed, so the dialog simply does not appear.
        try {
            setLayout();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // Does nothing if the dialog was never built or is not showing, so it can be called
            // more than once.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
