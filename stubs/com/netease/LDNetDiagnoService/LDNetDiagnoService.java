/*
 * Stand-in for NetEase LDNetDiagnoService (network diagnosis library, not served). execute() runs
 * the checks on this machine in a background thread: the app and device facts it was given, the
 * active network and local addresses, then for the domain: DNS lookup, TCP connects to port 80 and
 * a reachability probe (traceroute needs raw sockets, so when asked for it says it was not run).
 * Each line goes to OnNetDiagnoUpdated and the whole log to OnNetDiagnoFinished, both on the main
 * thread. stopNetDialogsis() stops the run before its next step; a stopped run does not finish.
 */
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

public class LDNetDiagnoService {
    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 2000;

    private final Context context;
    private final String[] facts;
    private final String domain;
    private final LDNetDiagnoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private boolean useJNICTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String uid,
                              String deviceId, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetCode, LDNetDiagnoListener listener) {
        this.context = context;
        this.domain = domain == null ? "" : domain.trim();
        this.listener = listener;
        this.facts = new String[]{"应用code: " + appCode, "应用名称: " + appName, "应用版本: " + appVersion,
                "用户id: " + uid, "机器类型: " + deviceId, "诊断域名: " + this.domain, "运营商: " + carrierName,
                "ISOCountryCode: " + isoCountryCode, "MobileCountryCode: " + mobileCountryCode,
                "MobileNetworkCode: " + mobileNetCode};
    }

    public void setIfUseJNICTrace(boolean use) {
        useJNICTrace = use;
    }

    public void execute(final String... params) {
        final boolean traceRoute = params != null && params.length > 0 && "1".equals(params[0]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose(traceRoute);
            }
        }, "LDNetDiagnoService").start();
    }

    public void stopNetDialogsis() {
        stopped = true;
    }

    private void diagnose(boolean traceRoute) {
        line("开始诊断...");
        for (String f : facts) {
            line(f);
        }
        if (stopped) return;
        line("当前网络类型: " + networkType());
        line("本地IP: " + localAddresses());
        if (stopped) return;
        if (domain.length() > 0) {
            InetAddress[] addrs = null;
            long t0 = System.currentTimeMillis();
            try {
                addrs = InetAddress.getAllByName(domain);
                StringBuilder sb = new StringBuilder();
                for (InetAddress a : addrs) {
                    sb.append(a.getHostAddress()).append(',');
                }
                sb.setLength(sb.length() - 1);
                line("DNS解析结果: " + sb + " (" + (System.currentTimeMillis() - t0) + "ms)");
            } catch (Exception e) {
                line("DNS解析失败: " + e);
            }
            if (addrs != null) {
                for (InetAddress a : addrs) {
                    if (stopped) return;
                    line("开始TCP连接测试 " + a.getHostAddress() + ":" + PORT);
                    for (int i = 1; i <= 3 && !stopped; i++) {
                        long t = System.currentTimeMillis();
                        Socket s = new Socket();
                        try {
                            s.connect(new InetSocketAddress(a, PORT), TIMEOUT_MS);
                            line(i + "'s time=" + (System.currentTimeMillis() - t) + "ms");
                        } catch (Exception e) {
                            line(i + "'s connect failed: " + e.getMessage());
                        } finally {
                            try { s.close(); } catch (Exception ignored) { }
                        }
                    }
                    if (stopped) return;
                    try {
                        long t = System.currentTimeMillis();
                        boolean ok = a.isReachable(TIMEOUT_MS);
                        line("ping " + a.getHostAddress() + ": " + (ok ? "reachable, " + (System.currentTimeMillis() - t) + "ms" : "unreachable"));
                    } catch (Exception e) {
                        line("ping " + a.getHostAddress() + " failed: " + e.getMessage());
                    }
                }
            }
            if (traceRoute) {
                line("traceroute: not run (needs raw sockets on this machine)");
            }
        }
        if (stopped) return;
        line("网络诊断结束");
        final String all = log.toString();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    listener.OnNetDiagnoFinished(all);
                }
            }
        });
    }

    private void line(String text) {
        final String l = text + "\n";
        log.append(l);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    listener.OnNetDiagnoUpdated(l);
                }
            }
        });
    }

    private String networkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected() ? ni.getTypeName() : "未联网";
        } catch (Exception e) {
            return "unknown";
        }
    }

    private static String localAddresses() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        sb.append(a.getHostAddress()).append(' ');
                    }
                }
            }
        } catch (Exception e) {
            // none listed
        }
        return sb.toString().trim();
    }
}
