package razerdp.basepopup;

import android.view.Gravity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the BasePopup library (not served for the support library): where a quick popup shows and its click handlers. */
public class QuickPopupConfig {
    int gravity = Gravity.CENTER;
    /** 控件id -> 点击监听, 以及点击后是否关闭弹窗 */
    final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();
    final Map<Integer, Boolean> dismissAfterClick = new LinkedHashMap<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(viewId, listener);
        dismissAfterClick.put(viewId, dismissWhenClick);
        return this;
    }
}
