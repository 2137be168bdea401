/*
 * Logs package install and removal broadcasts through Logger, quoting the intent's data string,
 * which names the affected package; it does nothing else.
 */
package com.m7788.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
			Logger.debug("安装了:" + intent.getDataString() + "包名的程序");
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
			Logger.debug("卸载了:" + intent.getDataString() + "包名的程序");
	}
}
