/*
 * Runs network diagnostics over a list of targets taken from a server config, then uploads the
 * combined text. loadUrlsAndDiagnose fetches the config on an io thread and, if is_check is "1",
 * passes its url array to the main thread. There diagResult is cleared and diagnoseItem starts at
 * position -1 with trace route on. Each diagnoseItem builds an LDNetDiagnoService for one entry's
 * daname, and its finish callback appends the output to the static diagResult and starts the next
 * position, so targets run one after another. After the last index, uploadResult posts the whole
 * text. The remaining getters gather app, device and carrier details for the service constructor.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiClient;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetDiagHelper {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Accumulates output across the callback chain; it is cleared only in the config subscriber's
	 * onNext or through setDiagResult.
	 */
	public static String diagResult = "";

	/**
	 * 诊断开始入口
	 */
	public static void diagnoseItem(Context context, JSONArray arr, int pos, boolean isTraceRoute) {

		// The boolean travels to PatchProxy as a Byte 1 or 0.
		if (PatchProxy.proxy(new Object[] { context, arr, pos, new Byte(isTraceRoute ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 2436, new Class[] { Context.class, JSONArray.class, int.class, boolean.class }, Void.TYPE).isSupported) {
			return;
		}

		if (arr != null) {
			final Context appContext = context;
			final JSONArray array = arr;
			final int index = pos;
			// count is read once, before any service runs, and bounds the whole chain.
			final int count = array.length();
			try {
				String target = "";

				// Position -1 reads no array entry, so the first service runs with an empty
				// destination.
				if (index >= 0) {
					JSONObject object = array.getJSONObject(index);
					target = object.getString("daname");
				}

				createService(context, target, new LDNetDiagnoListener() {

					public static ChangeQuickRedirect changeQuickRedirect;

					public void OnNetDiagnoFinished(String result) {

						if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 2447, new Class[] { String.class }, Void.TYPE).isSupported) {
							return;
						}
						diagResult = diagResult + result;
						// Completion is judged by index alone: with an empty array, count - 1 is
						// -1, so the report goes out right after the initial position -1 run; with
						// three entries it follows index 2.
						if (index == count - 1) {
							reportResult(diagResult, appContext);
							return;
						}
						// Later positions run without trace route, and each starts only from the
						// previous one's finish callback.
						diagnoseItem(appContext, array, index + 1, false);
					}

					public void OnNetDiagnoUpdated(String text) {
					}

					
				}, isTraceRoute);
			} catch (JSONException e) {
				// A missing daname stops the chain here without uploading anything.
				e.printStackTrace();
			}
		}

	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getNetworkCountry(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2441, new Class[] { Context.class }, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();

		return (TextUtils.isEmpty(operator)) || (operator.length() < 3) ? "" : operator.substring(3);
	}

	public static String getNetworkOperator2(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2442, new Class[] { Context.class }, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();

		// The operator string is MCC plus MNC, so "46001" yields "01"; empty or shorter strings
		// give "".
		return (TextUtils.isEmpty(operator)) || (operator.length() < 3) ? "" : operator.substring(3);

	}



	public synchronized static int getVersionCode(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2440, new Class[] { Context.class }, Integer.TYPE);
		if (patchResult.isSupported) {
			return ((Integer) patchResult.result).intValue();
		}

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public synchronized static String getVersionName(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2439, new Class[] { Context.class }, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void loadUrlsAndDiagnose(final Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2435, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		final Context appContext = context;
		Observable.create(new Observable.OnSubscribe<JSONArray>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			public void call(Subscriber<? super JSONArray> subscriber) {
				if (PatchProxy.proxy(new Object[]{subscriber} , this, changeQuickRedirect , false, 2446, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
					return;
				}

				ApiClient.getInstance(context);
				String result = ApiClient.fetchPlainText();
				try {
					JSONObject json = new JSONObject(result);
					String isCheck = json.getString("is_check"); //检测开关操作
					// Any other is_check value emits nothing and never completes the stream, so no
					// diagnosis starts.
					if (isCheck.equals("1")) {

						JSONArray jsonarr = json.getJSONArray("url");// 数组获取
						// A missing url key throws JSONException and goes to onError, which the
						// subscriber below ignores.
						if (jsonarr != null) {
							subscriber.onNext(jsonarr);
						}
						subscriber.onCompleted();
					}
				} catch (JSONException e) {
					subscriber.onError(e);
					subscriber.onCompleted();
					e.printStackTrace();
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONArray>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			public void onNext(JSONArray array) {
				if (PatchProxy.proxy(new Object[]{array}, this,  changeQuickRedirect, false, 2445, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
					return;
				}

				if (array != null) {
					diagResult = "";
					// Position -1 with trace route on starts the chain; its finish callback moves
					// on to position 0.
					startDiagnosis(appContext, array, -1, true);
				}
			}

		});

	}


	public static String getDiagResult() {
		return diagResult;
	}

	public static String setDiagResult(String result) {
		diagResult = result;
		return result;
	}

	public static String getSimCountry(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2443, new Class[] { Context.class }, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

	}

	public static void startDiagnosis(Context context, JSONArray arr, int pos, boolean isTraceRoute) {
		diagnoseItem(context, arr, pos, isTraceRoute);
	}

	public static void reportResult(String result, Context context) {
		uploadResult(result, context);
	}

	public static LDNetDiagnoService createService(Context context, String destination, LDNetDiagnoListener listener, boolean isTraceRoute) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, destination, listener, new Byte(isTraceRoute ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,true, 2434, new Class[]{Context.class, String.class, LDNetDiagnoListener.class, boolean.class}, LDNetDiagnoService.class);
		if (patchResult.isSupported) {
			return (LDNetDiagnoService) patchResult.result;
		}
		 // The service gets the application context plus version code, app name, version name,
		 // brand-model, destination, operator label, SIM country, network country and MNC; the
		 // execute argument is "1" for trace route and "0" otherwise.
		 LDNetDiagnoService service = new LDNetDiagnoService(context.getApplicationContext(), "" + getVersionCode(context), getAppName(context),
		                                                                     getVersionName(context), "diag@mail.example", getBrand() + "-" + getDeviceModel(), destination,
		                                                                     getOperatorName(context), getSimCountry(context), getNetworkCountry(context), getNetworkOperator2(context), listener);
		    service.setIfUseJNICTrace(true);
		    if (isTraceRoute) {
		      service.execute(new String[] { "1" });
		    } else {
		      service.execute(new String[] { "0" });
		    }
		    return service;
	}


	public static String getDeviceModel() {
		return Build.MODEL;
	}

	

	public static String getOperatorName(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2444, new Class[] { Context.class }, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		String subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		if (subscriberId == null)
			return "unknow";
		// IMSI prefixes map to three fixed carrier labels; a null id gives "unknow", and any other
		// prefix gives "".
		if ((subscriberId.startsWith("46000")) || (subscriberId.startsWith("46002"))) {
			return "中国移动";
		}
		if (subscriberId.startsWith("46001")) {
			return "中国联通";
		}
		if (subscriberId.startsWith("46003")) {
			return "中国电信";
		}

		return "";
	}

	public synchronized static String getAppName(Context context) {

		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2438, new Class[] { Context.class }, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			// When labelRes is 0, as for a label given as plain text, getString throws and null is
			// returned.
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void uploadResult(final String result,final Context context) {
		if (PatchProxy.proxy(new Object[]{result, context}, null, changeQuickRedirect, true, 2437, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
			return;
		}
		Observable.create(new Observable.OnSubscribe<String>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void call(Subscriber<? super String> subscriber) {
				if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 2448, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
					return;
				}

				JSONObject json = new JSONObject();
				try {
					json.put("get_data", result);
					// Diagnosis text goes out under get_data with flag "0", the same shape
					// CrashReporter uses with flag "2".
					json.put("flag", "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ApiClient.getInstance(context);
				// The post runs on the io thread; nothing is emitted and the subscriber's
				// callbacks are empty, so the upload's outcome is not observed.
				ApiClient.postEncodedJson(json);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			public void onNext(String result) {

			}

		});

	}


}
