package app.util2;

import android.content.Context;

/** dp conversion and dimension look-ups (MetaBallView, app.dialog.CustomDialog). */
public class ResourceHelper {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
