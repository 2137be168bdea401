/*
 * Extracts a numeric verification code from incoming SMS messages whose body contains "7788" and
 * the 验证码 marker, and passes each code to the single static SmsCodeListener.
 */
package com.m7788.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBroadcastReceiver extends BroadcastReceiver {
	public static final String TAG = "SmsBroadcastReceiver";
	public interface SmsCodeListener{
		public void onCodeReceived(String code);
	}
	
	/**
	 * Static as in ScreenReceiver: setting it through any instance replaces the listener for all.
	 */
	public static SmsCodeListener codeListener;
	
	public void setCodeListener(SmsCodeListener listener){
		codeListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The "pdus" extra holds one raw PDU per message part, and each part is parsed and matched
		// on its own.
		Object[] pdus = (Object[])intent.getExtras().get("pdus");

	      for(Object p:pdus){
	    	  SmsMessage sms = SmsMessage.createFromPdu((byte[])p);
	    	  String num = sms.getDisplayOriginatingAddress();
	    	  String context_str = sms.getMessageBody();
	    	  long send_time = sms.getTimestampMillis();
	    	  Date send_date = new Date(send_time);
	    	  SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	  String send_date_str = fmt.format(send_date);
	    	  if(context_str!=null && context_str.contains("7788")){
	    		  int code_pos = context_str.indexOf("验证码");
	    		  if(code_pos < 0){
	    			  continue;
	    		  }
	    		  // 取“验证码”后面的6个字符，只保留数字
	    		  int text_start_pos = Math.min(code_pos + 3, context_str.length());
	    		  if(text_start_pos < context_str.length() && !Character.isDigit(context_str.charAt(text_start_pos))){
	    			  text_start_pos++;
	    		  }
	    		  // Example: "验证码：123456" skips the colon and takes "123456"; "验证码 12 34" yields
	    		  // the window "12 34", which becomes "1234".
	    		  String sendcode = context_str.substring(text_start_pos, Math.min(text_start_pos + 6, context_str.length()));
	    		  Pattern pa = Pattern.compile("[^0-9]");  
		    	  Matcher ma = pa.matcher(sendcode);  
		    	  sendcode = ma.replaceAll("");
		    	  codeListener.onCodeReceived(sendcode);
	    	  }
	      }
	}
}
