/*
 * Keeps one shared progress dialog in a static field: show builds it on first use with a hint text
 * and shows it, and dismissDialog hides it and clears the field. With an Activity context the
 * building and showing run through runOnUiThread, while any other context is used directly on the
 * calling thread. Each method first offers the call to a patch in changeQuickRedirect.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers; null means no dialog is built. The UI-thread runnable reads and
     * writes it through getDialog and setDialog.
     */
    public static Dialog dialog;

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * Returns its argument so a caller can store and use the dialog in one expression.
     */
    public static Dialog setDialog(Dialog d) {
        dialog = d;
        return d;
    }

    public static void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is cleared even when it is no longer showing, so a later show builds a new
        // one with its own message.
        if (dialog != null) {
            try {
                // dismiss throws IllegalArgumentException when the dialog's window is no longer
                // attached, as after its Activity has gone; the exception is logged and the
                // finally block still clears the field.
                dialog.dismiss();
                dialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                dialog = null;
            }
        }
    }

    public static void show(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2487, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with the default hint text.
        show(context, "加载中...");
    }

    public static void show(final Context context, final String message) {
        // A null context returns without building or showing anything.
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 2488, new Class[]{Context.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        try {
            if (!(context instanceof Activity)) {
                // An existing dialog is reused as is, so message is applied only when the dialog
                // is built; a second show with other text while it exists keeps the first text.
                if (dialog == null) {
                    dialog = new Dialog(context, R.style.CustomProgressDialog);
                    // Inflated with a null parent, so the view is attached only through
                    // setContentView.
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
                    TextView textView = (TextView) view.findViewById(R.id.txv_loading_dialog_hint);
                    if (!(textView == null || message == null)) {
                        textView.setText(message);
                    }
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.show();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2490, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The null check happens when the runnable runs, right away if show was
                        // called on the UI thread and later otherwise, not at the moment show is
                        // called.
                        if (LoadingDialog.getDialog() == null) {
                            LoadingDialog.setDialog(new Dialog(context, R.style.CustomProgressDialog));
                            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
                            TextView textView = (TextView) view.findViewById(R.id.txv_loading_dialog_hint);
                            if (!(textView == null || message == null)) {
                                textView.setText(message);
                            }
                            LoadingDialog.getDialog().setContentView(view);
                            LoadingDialog.getDialog().setCancelable(false);
                            LoadingDialog.getDialog().setCanceledOnTouchOutside(true);
                        }
                        LoadingDialog.getDialog().show();
                    }
                });
            }
        } catch (Exception e) {
            // Any Exception raised inside show, such as a window token that is no longer valid, is
            // logged and swallowed instead of reaching the caller.
            e.printStackTrace();
        }
    }
}
