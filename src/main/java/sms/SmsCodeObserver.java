package sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public Uri uri = null;
    public SmsCodeCallback callback;

    public SmsCodeObserver(Context context, Handler handler, SmsCodeCallback callback) {
        super(handler);
        this.context = context;
        this.callback = callback;
    }

    public interface SmsCodeCallback {
        void onResult(String smsCode);

        void onError(String msg);
    }

    @Override
    public void onChange(boolean selfChange, Uri u) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0), u}, this, changeQuickRedirect, false,
                2153, new Class[]{boolean.class, Uri.class}, void.class).isSupported) {
            return;
        }
        Cursor cursor = null;
        uri = u;
        if (uri == null) {
            uri = Uri.parse("content://sms/inbox");
        }
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, "date desc");

            if (cursor != null && cursor.moveToFirst()) {
                String sender = cursor.getString(cursor.getColumnIndex("address"));
                String msg = cursor.getString(cursor.getColumnIndex("body"));
                Logger.debug("address:" + sender);
                if (msg != null && msg.contains("7788") && msg.contains("验证码")) {
                    // the code is the six characters following the marker, reduced to its digits
                    String start = "验证码";
                    int beginIndex = msg.indexOf(start) + 4;
                    String smsCode = msg.substring(beginIndex, beginIndex + 6);
                    Pattern p = Pattern.compile("[^0-9]");
                    Matcher m = p.matcher(smsCode);
                    smsCode = m.replaceAll("");
                    callback.onResult(smsCode);
                }

            }
        } catch (Exception e) {
            callback.onError("请查看是否已授权示例应用通知类短信权限");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2154,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        this.onChange(selfChange, null);
    }
}
