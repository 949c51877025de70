/*
 * Converts dp to pixels using the density of the context's display.
 */
package com.fy.fywait.utils;

import android.content.Context;

public class TransformUtils {
    /**
     * dp转px，按绝对值四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so adding ±0.5 rounds. At density 2, 10.3 dp gives 21.1,
        // which becomes 21, and -10.3 dp gives -21.1, which becomes -21.
        return (int) (dpValue * scale + (dpValue < 0 ? -0.5f : 0.5f));
    }
}
