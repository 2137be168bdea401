/*
 * Static helpers that build Android alert dialogs from plain strings or string resource ids. Some
 * return an unshown AlertDialog.Builder for the caller to finish; others create and show the
 * dialog at once. Every method first passes its arguments to PatchProxy.proxy with
 * changeQuickRedirect, and when the returned result is marked supported it returns that result and
 * skips its own body. Resource-id variants resolve ids to strings and delegate to the string
 * variants: newDialogBuilderRes to newDialogBuilder, and createMessageDialogRes to
 * createMessageDialog to createDialog, which itself starts from newDialogBuilder. The short
 * createAlertDialog* helpers all fill in the long createAlertDialog, while showCallDialog builds
 * its own dialog that opens the phone dialer.
 */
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
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DialogUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners' own fields of the same name; nothing in this class assigns it, so it holds its
     * default null unless set from elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a builder that is not yet shown. A null title or message simply leaves that part
     * unset, so passing null for both gives a bare builder the caller must still fill in.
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
     * Same as newDialogBuilder except the message is parsed with Html.fromHtml, so markup such as
     * a bold tag renders as styled text; the title is still set as plain text.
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
     * Sets a custom content view instead of a message. titleId is a string resource id and only
     * values above zero are applied, so passing 0 gives a dialog with no title.
     */
    public static AlertDialog.Builder newViewDialogBuilder(Context context, int titleId, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(titleId), view}, null, changeQuickRedirect, true, 1040, new Class[]{Context.class, Integer.TYPE, View.class}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (view != null) {
            builder.setView(view);
        }
        if (titleId > 0) {
            builder.setTitle(titleId);
        }
        return builder;
    }

    /**
     * Resolves each id above zero to its string and hands off to newDialogBuilder; an id of 0
     * becomes null there, so (context, 0, messageId) yields a builder with a message and no title.
     */
    public static AlertDialog.Builder newDialogBuilderRes(Context context, int titleId, int messageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(titleId), new Integer(messageId)}, null, changeQuickRedirect, true, 1041, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, AlertDialog.Builder.class);
        if (result.isSupported) {
            return (AlertDialog.Builder) result.result;
        }
        return newDialogBuilder(context, titleId > 0 ? context.getResources().getString(titleId) : null, messageId > 0 ? context.getResources().getString(messageId) : null);
    }

    /**
     * Unlike newDialogBuilderRes, both ids go straight to getString with no zero check, so each
     * must name an existing string resource.
     */
    public static Dialog createMessageDialogRes(Context context, int titleId, int messageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(titleId), new Integer(messageId)}, null, changeQuickRedirect, true, 1043, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return createMessageDialog(context, context.getString(titleId), context.getString(messageId));
    }

    /**
     * Delegates to createDialog with a null positive-button text and no dismiss listener, so the
     * dialog is shown immediately and closes on back or on an outside tap.
     */
    public static Dialog createMessageDialog(Context context, String title, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 1042, new Class[]{Context.class, String.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return createDialog(context, title, message, null, null);
    }

    /**
     * Resolves all three ids with getString and then builds and shows through createDialog;
     * posTextId labels the positive button, which gets no click handler.
     */
    public static Dialog createDialogRes(Context context, int titleId, int messageId, int posTextId, DialogInterface.OnDismissListener onDismissListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(posTextId), onDismissListener}, null, changeQuickRedirect, true, 1044, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, DialogInterface.OnDismissListener.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return createDialog(context, context.getString(titleId), context.getString(messageId), context.getString(posTextId), onDismissListener);
    }

    /**
     * Builds on newDialogBuilder, shows the dialog, and then applies outside-touch cancelling and
     * the dismiss listener to the Dialog returned by show(); the caller therefore receives a
     * dialog that is already visible.
     */
    public static Dialog createDialog(Context context, String title, String message, String posText, DialogInterface.OnDismissListener onDismissListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, posText, onDismissListener}, null, changeQuickRedirect, true, 1045, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnDismissListener.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        AlertDialog.Builder builder = newDialogBuilder(context, title, message);
        builder.setCancelable(true);
        // A null click listener still lets the button close the dialog, because an AlertDialog
        // dismisses itself after any of its buttons is clicked.
        builder.setPositiveButton(posText, null);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    /**
     * Builds, shows and returns a dialog; each button is added only when its text is non-null, and
     * useCancelListener decides whether the cancel listener is attached.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnShowListener onShowListener, boolean useCancelListener, DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, positiveText, positiveListener, neutralText, neutralListener, negativeText, negativeListener, onShowListener, new Byte(useCancelListener ? (byte) 1 : 0), onCancelListener, onDismissListener}, null, changeQuickRedirect, true, 1046, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnShowListener.class, Boolean.TYPE, DialogInterface.OnCancelListener.class, DialogInterface.OnDismissListener.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // Back-press cancel is always allowed; onCancelListener fires only when useCancelListener is true.
        builder.setCancelable(true);
        if (useCancelListener) {
            builder.setOnCancelListener(onCancelListener);
        }
        // create() is used instead of show() so the window type and both listeners are set before
        // the dialog appears; a show listener attached only after show() would miss the first show
        // event.
        AlertDialog dialog = builder.create();
        // Without an activity context the dialog is shown as a system alert window
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setOnDismissListener(onDismissListener);
        dialog.setOnShowListener(onShowListener);
        // Shown here, so every caller of this method and its short variants gets back a dialog
        // that is already on screen.
        dialog.show();
        return dialog;
    }

    /**
     * Two-button variant. useCancelListener is passed as true with a null cancel listener, so
     * back-press still cancels the dialog and no extra callback runs.
     */
    public static AlertDialog createAlertDialogSimple(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, positiveText, positiveListener, negativeText, negativeListener}, null, changeQuickRedirect, true, 1047, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        // Maps positiveText to the positive button and negativeText to the negative one; no neutral button, show
        // or dismiss listener.
        return createAlertDialog(context, title, message, positiveText, positiveListener, null, null, negativeText, negativeListener, null, true, null, null);
    }

    public static AlertDialog createPositiveDialog(Context context, String message, String positiveText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, positiveText}, null, changeQuickRedirect, true, 1048, new Class[]{Context.class, String.class, String.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        // Here message is the dialog text, not the title, and positiveText labels the positive button without a
        // click handler.
        return createAlertDialog(context, null, message, positiveText, null, null, null, null, null, null, true, null, null);
    }

    /**
     * Shorthand for createPositiveDialog with the fixed button label OK: no title, no click
     * handler, and the button simply closes the dialog.
     */
    public static AlertDialog createOkDialog(Context context, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 1049, new Class[]{Context.class, String.class}, AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        return createAlertDialog(context, null, message, "OK", null, null, null, null, null, null, true, null, null);
    }

    /**
     * Shows a two-button dialog whose message is the phone number itself; the positive button
     * opens the dialer filled in with that number and the negative button only closes the dialog.
     * It is built and shown inside and nothing is returned, so the caller holds no reference to
     * it.
     */
    public static void showCallDialog(final Context context, final String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber}, null, changeQuickRedirect, true, 1050, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(phoneNumber).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            // Each anonymous listener carries its own static changeQuickRedirect and consults
            // PatchProxy at the start of onClick, the same way the outer methods do.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 1052, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, e.g. phoneNumber 5551234 gives the data URI tel:5551234.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 1051, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The negative button does nothing beyond closing, so a user tap here leaves no
                // other trace.
                dialogInterface.dismiss();
            }
        }).create().show();
    }
}
