package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Static factories for AlertDialog builders and shown dialogs; each method first lets PatchProxy
 * supply a replacement result and returns it when isSupported is set.
 */
public class DialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null title or message is left unset, so the dialog shows no title bar or no message text.
     */
    public static AlertDialog.Builder newDialogBuilder(Context context, String title, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 1038, new Class[]{Context.class, String.class, String.class}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * The message is parsed with Html.fromHtml, so markup in it is rendered; the int parameter is
     * not used by the body.
     */
    public static AlertDialog.Builder newHtmlDialogBuilder(Context context, String title, String message, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, new Integer(i)}, null, changeQuickRedirect, true, 1039, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(Html.fromHtml(message));
        }
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * Only a positive id is treated as a title resource; 0 or a negative value leaves the title
     * unset.
     */
    public static AlertDialog.Builder newViewDialogBuilder(Context context, int i, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i), view}, null, changeQuickRedirect, true, 1040, new Class[]{Context.class, Integer.TYPE, View.class}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (view != null) {
            builder.setView(view);
        }
        if (i > 0) {
            builder.setTitle(i);
        }
        return builder;
    }

    /**
     * A resource id of 0 or below maps to null, which newDialogBuilder then skips, so either part
     * can be left out.
     */
    public static AlertDialog.Builder newDialogBuilderRes(Context context, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 1041, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        }
        return newDialogBuilder(context, i > 0 ? context.getResources().getString(i) : null, i2 > 0 ? context.getResources().getString(i2) : null);
    }

    /**
     * Both ids are resolved with getString, so unlike newDialogBuilderRes a zero id here throws
     * instead of being skipped.
     */
    public static Dialog createMessageDialogRes(Context context, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 1043, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return createMessageDialog(context, context.getString(i), context.getString(i2));
    }

    public static Dialog createMessageDialog(Context context, String title, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 1042, new Class[]{Context.class, String.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Passing a null button text goes through to setPositiveButton in createDialog.
        return createDialog(context, title, message, null, null);
    }

    public static Dialog createDialogRes(Context context, int i, int i2, int i3, DialogInterface.OnDismissListener onDismissListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i), new Integer(i2), new Integer(i3), onDismissListener}, null, changeQuickRedirect, true, 1044, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, DialogInterface.OnDismissListener.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // All three ids must be valid string resources; there is no zero check here.
        return createDialog(context, context.getString(i), context.getString(i2), context.getString(i3), onDismissListener);
    }

    /**
     * The dialog is already shown when returned. The dismiss listener is set after show(), so it
     * is attached to the visible dialog and may be null.
     */
    public static Dialog createDialog(Context context, String title, String message, String posText, DialogInterface.OnDismissListener onDismissListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, posText, onDismissListener}, null, changeQuickRedirect, true, 1045, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnDismissListener.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        AlertDialog.Builder newDialogBuilder = newDialogBuilder(context, title, message);
        newDialogBuilder.setCancelable(true);
        newDialogBuilder.setPositiveButton(posText, (DialogInterface.OnClickListener) null);
        // show() returns the created dialog, so touch-outside and dismiss settings apply to that
        // same instance.
        Dialog dialog = newDialogBuilder.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    /**
     * Builds, shows and returns a dialog; each button is added only when its text is non-null, and
     * z decides whether the cancel listener is attached.
     */
    public static AlertDialog createAlertDialog(Context context, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2, String str5, DialogInterface.OnClickListener onClickListener3, DialogInterface.OnShowListener onShowListener, boolean z, DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str, str2, str3, onClickListener, str4, onClickListener2, str5, onClickListener3, onShowListener, new Byte(z ? (byte) 1 : 0), onCancelListener, onDismissListener}, null, changeQuickRedirect, true, 1046, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnShowListener.class, Boolean.TYPE, DialogInterface.OnCancelListener.class, DialogInterface.OnDismissListener.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (str != null) {
            builder.setTitle(str);
        }
        if (str2 != null) {
            builder.setMessage(str2);
        }
        if (str3 != null) {
            builder.setPositiveButton(str3, onClickListener);
        }
        if (str4 != null) {
            builder.setNeutralButton(str4, onClickListener2);
        }
        if (str5 != null) {
            builder.setNegativeButton(str5, onClickListener3);
        }
        // Back-press cancel is always allowed; onCancelListener fires only when z is true.
        builder.setCancelable(true);
        if (z) {
            builder.setOnCancelListener(onCancelListener);
        }
        AlertDialog create = builder.create();
        // Without an activity context the dialog is shown as a system alert window
        if (!(context instanceof Activity)) {
            // This window type needs the overlay permission outside an activity; without it show()
            // can fail.
            create.getWindow().setType(2003);
        }
        // Listeners are set on the created dialog before show(), so onShowListener is in place for
        // the first show.
        create.setOnDismissListener(onDismissListener);
        create.setOnShowListener(onShowListener);
        create.show();
        return create;
    }

    public static AlertDialog createAlertDialogSimple(Context context, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str, str2, str3, onClickListener, str4, onClickListener2}, null, changeQuickRedirect, true, 1047, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        // Maps str3 to the positive button and str4 to the negative one; no neutral button, show
        // or dismiss listener.
        return createAlertDialog(context, str, str2, str3, onClickListener, null, null, str4, onClickListener2, null, true, null, null);
    }

    public static AlertDialog createPositiveDialog(Context context, String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str, str2}, null, changeQuickRedirect, true, 1048, new Class[]{Context.class, String.class, String.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        // Here str is the message, not the title, and str2 labels the positive button without a
        // click handler.
        return createAlertDialog(context, null, str, str2, null, null, null, null, null, null, true, null, null);
    }

    public static AlertDialog createOkDialog(Context context, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1049, new Class[]{Context.class, String.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        return createAlertDialog(context, null, str, "OK", null, null, null, null, null, null, true, null, null);
    }

    public static void showCallDialog(final Context context, final String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1050, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog message is the raw number string passed in.
        new AlertDialog.Builder(context).setMessage(str).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1052, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // ACTION_DIAL opens the dialer prefilled with the number and does not place the
                // call itself.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + str));
                // A non-activity context may need FLAG_ACTIVITY_NEW_TASK for startActivity to
                // succeed; none is added here.
                context.startActivity(intent);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1051, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
            }
        }).create().show();
    }
}
