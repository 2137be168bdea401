/*
 * Shows a toast for the "android.intent.action.7788.wine" broadcast when its "operation" extra is
 * 2 or 3, with the text taken from the "desc" extra.
 */
package com.m7788.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.DeviceInfo;

import app.util2.ToastHelper;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String msg = "";
		int operation = -1;
		if(bundle!=null){
			// A missing extras bundle leaves operation at -1, so neither branch below runs.
			operation = bundle.getInt("operation", -1);
			msg = bundle.getString("desc");
		}
		if(intent.getAction().equals("android.intent.action.7788.wine")){
			if(operation==2){
				if(msg!=null && msg.length()>0){
					ToastHelper.show(context, msg);
				}
			}else if(operation==3){
				if(msg!=null && msg.length()>0){
					msg = DeviceInfo.decodeUnicode(msg);
					ToastHelper.show(context, msg);
				}
			}
		}
	}
}
