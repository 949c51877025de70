package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import razerdp.widget.QuickPopup;

/** Stand-in for the BasePopup library (not served for the support library): builds and shows a QuickPopup from a layout. */
public class QuickPopupBuilder {
    private final Context mContext;
    private int mLayoutId;
    private QuickPopupConfig mConfig = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        mConfig = config;
        return this;
    }

    /** 显示在窗口中, 位置由 gravity 决定 */
    public QuickPopup show() {
        QuickPopup popup = build();
        popup.showAtLocation(((Activity) mContext).getWindow().getDecorView(), mConfig.gravity, 0, 0);
        return popup;
    }

    /** 显示在 anchor 下方, gravity 含 CENTER_HORIZONTAL 时水平居中对齐 anchor */
    public QuickPopup show(View anchor) {
        QuickPopup popup = build();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = 0;
        // Only horizontal centring is taken from gravity, and the popup always drops below the
        // anchor, whereas BasePopup places it around the anchor by the full gravity; an anchor 300
        // wide and a popup 200 wide give xOff 50.
        if ((mConfig.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            xOff = (anchor.getWidth() - (popup.getWidth() > 0 ? popup.getWidth() : content.getMeasuredWidth())) / 2;
        }
        popup.showAsDropDown(anchor, xOff, 0);
        return popup;
    }

    private QuickPopup build() {
        // 借一个父布局解析, 保留根布局的 layout_width / layout_height 作为弹窗大小
        View content = LayoutInflater.from(mContext).inflate(mLayoutId, new FrameLayout(mContext), false);
        final QuickPopup popup = new QuickPopup(content, content.getLayoutParams().width, content.getLayoutParams().height);
        for (final Map.Entry<Integer, View.OnClickListener> click : mConfig.clicks.entrySet()) {
            final boolean dismiss = mConfig.dismissAfterClick.get(click.getKey());
            popup.getContentView().findViewById(click.getKey()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.getValue().onClick(v);
                    if (dismiss) {
                        popup.dismiss();
                    }
                }
            });
        }
        return popup;
    }
}
