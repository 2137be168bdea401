package app.util2;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一个 toast 提示
 */
public class ToastHelper {
    /**
     * One shared Toast is reused, so a new message replaces the one showing instead of queuing
     * behind it.
     */
    public static Toast toast = null;

    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /** The same shared toast under the name most screens call. */
    public static void show(Context context, String message) {
        showToast(context, message);
    }
}
