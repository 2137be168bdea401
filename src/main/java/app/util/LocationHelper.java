package app.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;

import location.LocationClient;
import location.LocationListener;

/**
 * 定位的工具类
 */

public class LocationHelper {
    public static LocationClient locationClient = null;
    public static AMapLocationClientOption clientOption = null;

    /**
     * 开始定位
     */
    public static void startLocation(Context context, LocationListener listener) {
        // Each call builds a new client and option and overwrites the static fields.
        locationClient = new LocationClient(context);
        clientOption = new AMapLocationClientOption();

        // The listener is attached before startLocation so the first result reaches it.
        locationClient.setLocationListener(listener);//设置定位监听

        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        clientOption.g(true);
        locationClient.setLocationOption(clientOption);//设置定位参数

        locationClient.startLocation();//启动定位
    }
}
