package razerdp.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/** Stand-in for the BasePopup library (not served for the support library): a PopupWindow around the inflated layout; a touch outside closes it. */
public class QuickPopup extends PopupWindow {
    public QuickPopup(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
