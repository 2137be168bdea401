/*
 * Starts a single high-accuracy location request with the AMap client and passes the result to the
 * caller's listener.
 */
package app.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位的工具类
 */

public class LocationHelper {
    public static AMapLocationClient locationClient = null;
    public static AMapLocationClientOption clientOption = null;

    /**
     * 开始定位
     */
    public static void startLocation(Context context, AMapLocationListener listener) {
        // Each call builds a fresh client and option and overwrites the static references held
        // here.
        locationClient = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();

        locationClient.setLocationListener(listener);//设置定位监听

        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        // One-shot mode: the client delivers one fix to the listener rather than periodic updates.
        clientOption.setOnceLocation(true);
        locationClient.setLocationOption(clientOption);//设置定位参数

        locationClient.startLocation();//启动定位
    }
}
