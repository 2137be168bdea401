/*
 * Collects an exception's message, thread name, stack and direct cause into CRLF-separated text.
 * sendReport posts that text as JSON from a new thread kept in reportThread, and the exception
 * also goes to MobclickAgent. handleException reuses uncaughtException for caught errors by
 * setting the thread-local reportOnly mark, which makes it return after reporting. Without the
 * mark, the handler waits up to five seconds for the post thread, then kills the process through
 * exitApp or directly.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiClient;

/**
 * Uncaught exception handler that builds a text report, posts it to the server on a background
 * thread and passes the exception to Umeng analytics; an uncaught exception then ends the process
 * once the report is posted.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Used for the Umeng report, the ApiClient setup and exitApp; when it is null, exitApp returns
	 * false and the direct kill runs instead.
	 */
	public Context context = null;
	// Set while handleException reports a caught exception, so the process is not ended.
	private final ThreadLocal<Boolean> reportOnly = new ThreadLocal<Boolean>();
	// The thread posting the last report, which the process waits for before it ends.
	private Thread reportThread;

	public CrashReporter(Context context) {
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (PatchProxy.proxy(new Object[] { t, e }, this, changeQuickRedirect, false, 2421, new Class[] { Thread.class, Throwable.class }, Void.TYPE).isSupported) {
			return;
		}
		// A null throwable sends no report, yet the process is still ended unless the reportOnly
		// mark is set.
		if (e != null)
		{
			Log.i("UncaughtException", String.valueOf(e.getMessage()));
			// Layout example: message boom on thread main gives boom, CRLF, "main Trace: ", CRLF,
			// one frame per line, then "Cause: " with the cause's toString, then "Cause Stack:"
			// and the cause's frames.
			StringBuilder report = new StringBuilder();

			String msg = e.getMessage();
			if (msg != null)
			{
				report.append(msg);
			}
			report.append("\r\n");

			report.append(t.getName()).append(" Trace: \r\n");
			StackTraceElement[] trace = e.getStackTrace();

			if (trace != null)
			{
				for (StackTraceElement stackTraceElement : trace) {
					String s = stackTraceElement.toString();
					if (s != null)
					{
						report.append(s);
					}
					report.append("\r\n");
				}
			}

			report.append("Cause: ");
			Throwable cause = e.getCause();
			if (cause != null)
			{
				String s = cause.toString();
				if (s != null)
				{
					report.append(s);
				}
			}
			report.append("\r\nCause Stack:\r\n");

			// Only the direct cause is included; deeper causes are not walked.
			cause = e.getCause();
			if (cause != null)
			{
				StackTraceElement[] stackTrace = cause.getStackTrace();
				if (stackTrace != null)
				{
					for (StackTraceElement stackTraceElement : stackTrace) {
						String s = stackTraceElement.toString();
						if (s != null)
						{
							report.append(s);
						}
						report.append("\r\n");
					}
				}
			}

			sendReport(report.toString());
			//发送错误信息到友盟分析
			MobclickAgent.reportError(context, e);
		}
		if (reportOnly.get() == null) {
			try {
				if (reportThread != null) {
					// The 5000 ms join gives the post thread time to send before the kill; on
					// timeout or interrupt the process ends anyway.
					reportThread.join(5000);
				}
			} catch (InterruptedException ignored) {
			}
			// exitApp kills the process itself and returns true whenever context is non-null, so
			// this direct kill runs only for a null context.
			if (!exitApp(context)) {
				Process.killProcess(Process.myPid());
			}
		}
	}

	private void sendReport(final String msg) {

		if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 2422, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		final JSONObject json = new JSONObject();
		try {
			json.put("get_data", msg);
			// The body pairs the report under get_data with flag "2"; NetDiagHelper uploads
			// diagnosis text in the same shape with flag "0".
			json.put("flag", "2");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Each report replaces reportThread, so a later uncaughtException waits only for the most
		// recent post.
		reportThread = new Thread(new Runnable() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {

				if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 2425, new Class[] {}, Void.TYPE).isSupported) {
					return;
				}
				// 向后台服务器报告错误信息
				ApiClient.getInstance(context);
				ApiClient.postEncodedJson(json);
			}
		});
		reportThread.start();
	}

	public void handleException(Exception e) {
		if (PatchProxy.proxy(new Object[] { e }, this, changeQuickRedirect, false, 2423, new Class[] { Exception.class }, Void.TYPE).isSupported) {
			return;
		}
		// The finally clears the mark even if reporting throws, so a later crash on this thread
		// still ends the process.
		reportOnly.set(Boolean.TRUE);
		try {
			uncaughtException(Thread.currentThread(), e);
		} finally {
			reportOnly.remove();
		}
	}

	private boolean exitApp(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 2424, new Class[] { Context.class }, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (context == null) {
			return false;
		}
		// When the context is an Activity, it is finished before the kill.
		if ((context instanceof Activity)) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
		return true;
	}

}
