/*
 * Converts dp and sp lengths to whole pixels with the system resources' display metrics, so no
 * Context is needed.
 */
package app.theme.detail;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels on the device's display.
 */
public class DensityUtil {
    public static int dpToPx(float dp) {
        // The cast truncates toward zero, so a result of 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }
}
