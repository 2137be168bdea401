/*
 * Answers questions about the device's connectivity from Android system services. Most checks go
 * through one of three lookups on the active network (its state, its type or its subtype) and
 * compare the result with one ConnectivityManager or TelephonyManager constant. Some checks
 * combine several of these with OR. Separate paths cover the mobile network queried by type, the
 * Wi-Fi radio state through WifiManager, a coarse label built from the proxy host and the
 * telephony network type, and the first non-loopback interface address. Nothing is kept between
 * calls.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * These labels are returned by getNetworkClass. TYPE_WAP is used for a connected mobile
     * network that has a default proxy host, TYPE_EG and TYPE_2G for one without a proxy,
     * depending on isFastMobileType.
     */
    public static final String TYPE_WAP = "wap";
    public static final String TYPE_2G = "2g";
    public static final String TYPE_EG = "eg";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_DISCONNECT = "disconnect";
    public static final String TYPE_UNKNOWN = "unknown";

    // Returned as type or subtype when there is no active network.
    public static final int UNKNOWN_TYPE = -1231545315;

    /**
     * Returns null when there is no active network, so each state check below, including
     * isStateUnknown, is false in that case.
     */
    public static NetworkInfo.State getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo state = cm.getActiveNetworkInfo();
        if (state != null) {
            return state.getState();
        } else {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo.State state = getNetworkState(context);
        return state == NetworkInfo.State.CONNECTED;
    }

    public static boolean isConnecting(Context context) {
        NetworkInfo.State state = getNetworkState(context);
        return state == NetworkInfo.State.CONNECTING;
    }

    public static boolean isDisconnected(Context context) {
        NetworkInfo.State state = getNetworkState(context);
        return state == NetworkInfo.State.DISCONNECTED;
    }

    public static boolean isDisconnecting(Context context) {
        NetworkInfo.State state = getNetworkState(context);
        return state == NetworkInfo.State.DISCONNECTING;
    }

    public static boolean isSuspended(Context context) {
        NetworkInfo.State state = getNetworkState(context);
        return state == NetworkInfo.State.SUSPENDED;
    }

    /**
     * This matches an active network that reports the UNKNOWN state; having no active network at
     * all gives false.
     */
    public static boolean isStateUnknown(Context context) {
        NetworkInfo.State state = getNetworkState(context);
        return state == NetworkInfo.State.UNKNOWN;
    }

    /**
     * Returns the subtype of the active network.
     */
    public static int getActiveNetworkSubtype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, UNKNOWN_TYPE is returned in place of a subtype, and it matches
        // none of the small TelephonyManager network-type constants compared below.
        return (info != null) ? info.getSubtype() : UNKNOWN_TYPE;
    }

    /**
     * Returns the type of the active network.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null) ? info.getType() : UNKNOWN_TYPE;
    }

    /**
     * This is the same lookup as getActiveNetworkType, but it also tolerates a null
     * ConnectivityManager and reports no network as -1 instead of UNKNOWN_TYPE.
     */
    public static int getNetworkTypeOrNone(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo state = null;
        if (cm != null) {
            state = cm.getActiveNetworkInfo();
        }
        if (state != null) {
            return state.getType();
        } else {
            return -1;
        }
    }

    /**
     * Each subtype check from here compares getActiveNetworkSubtype with one TelephonyManager
     * network-type constant.
     */
    public static boolean isGprs(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_GPRS;
    }

    public static boolean isEdge(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_EDGE;
    }

    public static boolean isCdma(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_CDMA;
    }

    public static boolean isUmts(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_UMTS;
    }

    public static boolean isEvdo0(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_EVDO_0;
    }

    public static boolean isEvdoA(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_EVDO_A;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isEvdoB(Context context) {
        // for version api at 9
        if (android.os.Build.VERSION.SDK_INT < 9)
            return false;
        // Reached only on API 9 or later, the level named by the TargetApi annotation; older
        // releases report false without comparing.
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_EVDO_B;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isEhrpdNetwork(Context context) {
        // for version api at 11
        if (android.os.Build.VERSION.SDK_INT < 11)
            return false;
        // On releases below API 11 the method returns false before this comparison.
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_EHRPD;
    }

    public static boolean isIden(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isLte(Context context) {
        // for version api at 11
        if (android.os.Build.VERSION.SDK_INT < 11)
            return false;
        // On releases below API 11, LTE is never reported.
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * NETWORK_TYPE_UNKNOWN means an active network whose subtype is unknown; with no active
     * network the subtype is UNKNOWN_TYPE, so this returns false.
     */
    public static boolean isUnknownSubtype(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    public static boolean is1xRtt(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_1xRTT;
    }

    public static boolean isHspa(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_HSPA;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isHspaPlus(Context context) {
        // for version api at 13
        if (android.os.Build.VERSION.SDK_INT < 13)
            return false;
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_HSPAP;
    }

    public static boolean isHsdpa(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_HSDPA;
    }

    public static boolean isHsupa(Context context) {
        return getActiveNetworkSubtype(context) == TelephonyManager.NETWORK_TYPE_HSUPA;
    }

    /**
     * isEdgeNetwork, isCdmaNetwork and isGprsCompat simply delegate to isEdge, isCdma and isGprs.
     */
    public static boolean isEdgeNetwork(Context context) {
        return isEdge(context);
    }

    public static boolean isCdmaNetwork(Context context) {
        return isCdma(context);
    }

    /**
     * On releases below API 9 only revisions 0 and A can match, because isEvdoB returns false
     * there.
     */
    public static boolean isEvdo(Context context) {
        return (isEvdo0(context) || isEvdoA(context) || isEvdoB(context));
    }

    public static boolean isGprsCompat(Context context) {
        return isGprs(context);
    }

    /**
     * Only the HSDPA and UMTS subtypes match; HSUPA, HSPA and HSPA+ give false here.
     */
    public static boolean isHsdpaOrUmts(Context context) {
        return (isHsdpa(context) || isUmts(context));
    }

    /**
     * Each type check from here compares getActiveNetworkType with one ConnectivityManager
     * constant, and UNKNOWN_TYPE makes them false when nothing is active.
     */
    public static boolean isMms(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE_MMS;
    }

    public static boolean isMobile(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Unlike isMobile, this asks for the mobile network by type rather than for the active
     * network, so it can be true while Wi-Fi is the active connection.
     */
    @SuppressWarnings("deprecation")
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isDun(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE_DUN;
    }

    public static boolean isHipri(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE_HIPRI;
    }

    public static boolean isWimax(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_WIMAX;
    }

    /**
     * Checks whether the active network is of the supl type.
     *
     * @param context Context
     * @return true if the active network is supl
     */
    public static boolean isSupl(Context context) {
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE_SUPL;
    }

    /**
     * Checks whether the active network is of the bluetooth type.
     *
     * @param context Context
     * @return true if the active network is bluetooth
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isBluetooth(Context context) {
        // for version api at 13
        if (Build.VERSION.SDK_INT < 13)
            return false;
        // Returns false below API 13 before the comparison is made.
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_BLUETOOTH;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isDummy(Context context) {
        // for version api at 13
        if (android.os.Build.VERSION.SDK_INT < 13)
            return false;
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_DUMMY;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isEthernet(Context context) {
        // for version api at 13
        if (android.os.Build.VERSION.SDK_INT < 13)
            return false;
        // Returns false below API 13 before the comparison is made.
        return getActiveNetworkType(context) == ConnectivityManager.TYPE_ETHERNET;
    }

    /**
     * ENABLING counts as enabled, so a radio that is still turning on returns true, while
     * DISABLING returns false. The exception from getWifiState propagates to the caller.
     */
    public static boolean isWifiEnabled(Context context) throws Exception {
        int state = getWifiState(context);
        return (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING);
    }

    /**
     * Throws instead of returning a sentinel when the Wi-Fi service is unavailable, so every
     * caller has to handle Exception.
     */
    public static int getWifiState(Context context) throws Exception {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            throw new Exception("wifi device not found!");
        }

        return wifiManager.getWifiState();
    }

    /**
     * Whether the telephony network type counts as a fast (3G or better) mobile network.
     */
    public static boolean isFastMobileType(Context context) {
        // This reads the telephony radio's network type directly, not the active connection's
        // subtype, so it describes the cellular network even when Wi-Fi is the active connection.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }

        // 1xRTT, CDMA, GPRS, EDGE and IDEN map to false; EV-DO 0, A and B, HSDPA, HSPA, HSUPA,
        // HSPA+, UMTS, eHRPD and LTE map to true.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;

            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;

            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
        }
        // Any type not listed, including NETWORK_TYPE_UNKNOWN, falls through to false.
        return false;
    }

    /**
     * Calls setWifiEnabled only when the current state differs from the one requested. Because
     * isWifiEnabled treats ENABLING as on, asking to enable a radio that is already turning on
     * does nothing. Returns true on every path that does not throw.
     */
    public static boolean setWifiEnabled2(Context context, boolean wifiEnabled) throws Exception {
        if (isWifiEnabled(context) != wifiEnabled) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(wifiEnabled);
        }
        return true;
    }

    public static String getNetworkClass(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result stays TYPE_DISCONNECT when the manager is missing, when there is no active
        // network, or when the active network is not connected.
        String netType = TYPE_DISCONNECT;

        if (null != manager) {
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (null != info && info.isConnected()) {
                // The type name is compared case-insensitively with WIFI and MOBILE, and any other
                // connected type gives TYPE_UNKNOWN.
                String type = info.getTypeName();
                if ("WIFI".equalsIgnoreCase(type)) {
                    netType = TYPE_WIFI;
                } else if ("MOBILE".equalsIgnoreCase(type)) {
                    // A mobile connection with a default proxy host is labelled WAP. Without one,
                    // the radio type decides: for example, LTE gives eg and EDGE gives 2g.
                    if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                        netType = isFastMobileType(context) ? TYPE_EG : TYPE_2G;
                    } else {
                        netType = TYPE_WAP;
                    }
                } else {
                    netType = TYPE_UNKNOWN;
                }
            }
        }

        return netType;
    }

    /**
     * Returns the first non-loopback address found, or null.
     */
    public static String getLocalIpAddress() {
        String ipAddress = null;
        try {

            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback address wins, which may be an IPv6 or link-local address.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {

                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {

                        return inetAddress.getHostAddress().toString();

                    }

                }

            }

        } catch (SocketException ex) {

            // After a SocketException the stack trace is printed and null is returned, the same
            // result as finding no non-loopback address.
            ex.printStackTrace();

        }

        return ipAddress;

    }
}
