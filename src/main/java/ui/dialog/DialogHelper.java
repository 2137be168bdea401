/*
 * Static helpers that show stock AlertDialogs: one offering to dial a number, one explaining
 * denied runtime permissions, and one showing a safety notice. The permission dialog's positive
 * button opens the app's page in system settings through createAppSettingsIntent, which builds an
 * intent matching the running SDK level. Every method and button listener first asks PatchProxy
 * whether the call is handled elsewhere and returns early when it is.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class DialogHelper {

    /**
     * The number itself is the message; no setCancelable call is made, so back or an outside tap
     * can also close the dialog.
     */
    public static void showCallDialog(final Context context, final String phone) {
        if (PatchProxy.proxy(new Object[]{context, phone}, null, changeQuickRedirect, true, 3033, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog dialog = (new android.app.AlertDialog.Builder(
                context)).setMessage(phone).setPositiveButton("呼叫",
                new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3038, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed for it.
                Intent intent = new Intent("android.intent.action.DIAL");

                // Example: phone "123" becomes the URI tel:123; the string is appended as given,
                // without encoding.
                intent.setData(Uri.parse((new StringBuilder()).append("tel:").append(phone).toString()));
                context.startActivity(intent);
                dialog.dismiss();
            }
            public static ChangeQuickRedirect changeQuickRedirect;
        }).setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3037, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
            public static ChangeQuickRedirect changeQuickRedirect;
        }).create();
        dialog.show();
    }

    public static void showPermissionDialog(final Context context, List<String> deniedPermissions) {
        if (PatchProxy.proxy(new Object[]{context, deniedPermissions}, null, changeQuickRedirect, true, 3034, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // transformText maps the denied permission names to readable labels, which are joined one
        // per line and substituted into the rationale string's format argument.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, deniedPermissions)));

        // setCancelable(false) blocks back and outside taps, so the user has to pick one of the
        // two buttons.
        new android.app.AlertDialog.Builder(
                context).setCancelable(false).setTitle(R.string.title_dialog)
                .setMessage(message).setPositiveButton(R.string.resume,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3040, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The settings intent already carries FLAG_ACTIVITY_NEW_TASK, so this
                        // start works even when the context is not an activity.
                        context.startActivity(createAppSettingsIntent(context));

                    }
                    public static ChangeQuickRedirect changeQuickRedirect;
                }).setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3039, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Declining ends the whole process with status 0 rather than only closing
                        // the dialog.
                        System.exit(0);
                    }
                    public static ChangeQuickRedirect changeQuickRedirect;
                }).show();
    }

    public static void showSafetyDialog(Context context, String safetyMsg) {
        if (PatchProxy.proxy(new Object[]{context, safetyMsg}, null, changeQuickRedirect, true, 3036, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String message = context.getString(R.string.safe_dialog_message);
        // The fixed safe_dialog_message text is followed directly by safetyMsg with no separator;
        // a null safetyMsg appends the text "null".
        message = message + safetyMsg;
        // Not cancelable, so the close button, which dismisses it, is the only way out.
        new android.app.AlertDialog.Builder(
                context).setCancelable(false).setTitle("安全提示")
                .setMessage(message).setNegativeButton(R.string.close,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3041, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                    public static ChangeQuickRedirect changeQuickRedirect;
                }).show();
    }

    /**
     * Only builds the intent for the app's details page in system settings; the caller starts it.
     */
    public static Intent createAppSettingsIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3035, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) return (Intent) proxyResult.result;
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The two conditions together cover every SDK level, so exactly one branch runs; level 9
        // and up use the settings action with a package: URI built from this app's package name.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            // Level 8 and below reach the settings app's details activity by class name and pass
            // the package name in an extra.
            intent.setAction(Intent.ACTION_VIEW);

            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
