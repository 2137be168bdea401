package com.m7788.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.util.DeviceInfo;
import app.util.Logger;
import sms.SmsCodeObserver;

/** App-broadcast toasts, package log, screen state and SMS codes, delivered as their hosts deliver them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();

    private void deliver(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uploadResultBroadcastsShowToastsForOperationsTwoAndThreeOnly() {
        DeviceInfo.sendBroadcastOperation(context, 2, "上传成功");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        DeviceInfo.sendBroadcastOperation(context, 3, "\\u4e0a\\u4f20\\u5931\\u8d25");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        DeviceInfo.sendBroadcastOperation(context, 209, "other");
        DeviceInfo.sendBroadcastOperation(context, 2, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void packageInstallAndRemovalAreLogged() {
        // Robolectric registers manifest receivers by action only, so a package broadcast (it has data)
        // is resolved through the manifest and handed to the receiver as the system does.
        Logger.enabled = true;
        for (Intent intent : new Intent[]{new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")),
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.b"))}) {
            List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            assertEquals(BootReceiver.class.getName(), found.get(0).activityInfo.name);
            new BootReceiver().onReceive(context, intent);
        }
        Logger.enabled = false;
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.toString().contains("安装了:package:com.example.a包名的程序"));
        assertTrue(log.toString(), log.toString().contains("卸载了:package:com.example.b包名的程序"));
    }

    @Test
    public void screenOffAndOnReachTheListener() {
        ScreenReceiver receiver = new ScreenReceiver();
        receiver.setScreenListener(screenOff -> got.add(String.valueOf(screenOff)));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
        deliver(new Intent(Intent.ACTION_SCREEN_OFF));
        deliver(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals("[true, false]", got.toString());
    }

    @Test
    public void smsFromTheShopPassesItsCodeAndOthersPassNothing() {
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
        receiver.setCodeListener(got::add);
        context.registerReceiver(receiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        deliver(sms("您的验证码：654321"));
        deliver(sms("【7788】新品上架"));
        deliver(sms("【7788】您的验证码：123456，5分钟内有效"));
        deliver(sms("【7788】验证码987654"));
        assertEquals("[123456, 987654]", got.toString());
    }

    @Test
    public void smsInboxObserverReadsTheNewestShopCode() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        SmsCodeObserver observer = new SmsCodeObserver(context, new Handler(Looper.getMainLooper()),
                new SmsCodeObserver.SmsCodeCallback() {
                    @Override public void onResult(String smsCode) { got.add(smsCode); }
                    @Override public void onError(String msg) { got.add("error"); }
                });
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
        Inbox.body = "验证码：246810，请勿泄露";
        context.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[246810]", got.toString());
    }

    /** The phone's SMS inbox, holding one message. */
    public static class Inbox extends ContentProvider {
        static String body;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body"});
            cursor.addRow(new Object[]{"10690", body});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** An SMS_RECEIVED broadcast carrying one GSM SMS-DELIVER PDU (UCS-2 text) from 10690. */
    private static Intent sms(String text) {
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x96, (byte) 0xF0, 0x00, 0x08,
                0x62, 0x21, 0x41, 0x00, 0x00, 0x00, 0x00, (byte) ud.length};
        byte[] pdu = new byte[head.length + ud.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(ud, 0, pdu, head.length, ud.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
