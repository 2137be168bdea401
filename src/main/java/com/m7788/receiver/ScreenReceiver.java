/*
 * Forwards screen-off and screen-on broadcasts to one static ScreenListener, passing true for off
 * and false for on; other actions are ignored.
 */
package com.m7788.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {
	
	public interface ScreenListener{
		public void OnScreenReceived(boolean screenOff);
	}
	
	/**
	 * The listener is static, so setScreenListener on any instance replaces the single listener
	 * shared by all instances.
	 */
	public static ScreenListener screenListener;

	public void setScreenListener(ScreenListener listener) {
		screenListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			screenListener.OnScreenReceived(true);
		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			screenListener.OnScreenReceived(false);
		}
	}

}
