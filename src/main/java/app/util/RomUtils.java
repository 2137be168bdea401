/*
 * Identifies the device's system ROM and its version by reading system properties through the
 * getprop command. It also offers reflection-based helpers for two device-specific runtime tweaks
 * and a notch feature check. isRom detects the ROM once and caches the result in the static
 * romName and romVersion, which the getters and the isX checks all read. relaxFinalizerTimeout and
 * stopFinalizerWatchdog act only when the model string matches one of two hard-coded substrings,
 * and each reflective step swallows its failures.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RomUtils {

    public static final String ROM = "Rom";


    public static final String MIUI = "MIUI";
    public static final String EMUI = "EMUI";
    public static final String FLYME = "FLYME";

    public static final String OPPO = "OPPO";
    public static final String SMARTISAN = "SMARTISAN";
    public static final String VIVO = "VIVO";
    public static final String QIKU = "QIKU";
    public static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    public static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    public static final String PROP_VIVO_VERSION = "ro.vivo.os.version";
    /**
     * Cached detection result: null until the first isRom call, and never reset afterwards.
     */
    public static String romName;
    public static String romVersion;

    /**
     * check the ROM's name
     * <p>
     * see {@link #MIUI} {@link #FLYME} {@link #EMUI} {@link #OPPO}
     * {@link #SMARTISAN} {@link #VIVO}
     */
    public static boolean isRom(String rom) {
        // After the first detection, calls only compare strings against the cached name and start
        // no more getprop processes.
        if (romName != null) {
            return romName.equals(rom);
        }
        // Properties are tried in this fixed order, and the first non-empty one wins. Each test
        // also assigns romVersion, so it ends up holding that property's value. For example, if
        // the first property reads empty and the second reads 9.1, romName becomes EMUI and
        // romVersion becomes 9.1. TextUtils.isEmpty treats both a null and an empty reply as
        // missing.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_MIUI_VERSION))) {
            romName = MIUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_EMUI_VERSION))) {
            romName = EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_OPPO_VERSION))) {
            romName = OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_VIVO_VERSION))) {
            romName = VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_SMARTISAN_VERSION))) {
            romName = SMARTISAN;
        } else {
            // No known property answered, so the build display string is checked
            // case-insensitively for the FLYME marker and kept as the version if it matches.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(FLYME)) {
                romName = FLYME;
            } else {
                romVersion = "unknown";
                // The fallback reports the uppercased manufacturer as the name, so isRom compares
                // callers' arguments against that brand string exactly and case-sensitively.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }

    /**
     * get the SystemProperty of ROM
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs getprop in a child process and keeps only the first line of its output;
            // readLine yields null if the process writes nothing.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            //这里读取内容时，最好加上缓冲区，大小用1024会更好，每次读取的就不是1字节，而是1024字节。
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(ROM, "Unable to read prop " + propName, ex);
            // An IOException from starting or reading the process is logged and mapped to null,
            // which isRom treats like an unset property.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * get ROM Name
     * like MIUI\EMUI and so on
     *
     * @return if have a ROM not included,will back the PhoneBrand
     */
    public static String getRomName() {
        if(romName == null) {
            // The empty argument only triggers detection; its boolean result is discarded.
            isRom("");
        }
        return romName;
    }

    /**
     * get PhoneModel
     */
    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * get ROM Version
     */
    public static String getRomVersion() {
        if(romVersion == null) {
            // Same detection trigger as in getRomName; after it, romVersion is always non-null
            // because every branch of isRom assigns it.
            isRom("");
        }
        return romVersion;
    }

    /**
     * is 360
     */
    public static boolean isQiku() {
        // Matches either the QIKU constant or a manufacturer string that uppercases to exactly
        // 360.
        return isRom(QIKU) || isRom("360");
    }

    /**
     * is EMUI ROM
     */
    public static boolean isEmui() {
        return isRom(EMUI);
    }

    /**
     * is FlyMe ROM
     */
    public static boolean isFlyme() {
        return isRom(FLYME);
    }

    /**
     * is MIUI ROM
     */
    public static boolean isMiui() {
        return isRom(MIUI);
    }

    /**
     * is Oppo ROM
     */
    public static boolean isOppo() {
        return isRom(OPPO);
    }

    /**
     * is Smartisan ROM
     */
    public static boolean isSmartisan() {
        return isRom(SMARTISAN);
    }

    /**
     * is Vivo ROM
     */
    public static boolean isVivo() {
        return isRom(VIVO);
    }

    public static void relaxFinalizerTimeout() {
        String model = getModel();
        if (TextUtils.isEmpty(model)) {
            return;
        }
        // Only models whose name contains one of these two substrings are changed; all others
        // return at once.
        if (!(model.contains("OPPO R9") || model.contains("OPPO A5"))) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons");
            Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            // Sets the static MAX_FINALIZE_NANOS field of the runtime's Daemons class to
            // Long.MAX_VALUE by reflection. A missing class or field just prints the stack trace.
            field.set(null, Long.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasNotch(Context context, int scene) {
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = cl.loadClass("android.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport", int.class);
            // Invokes the static isFeatureSupport method with the scene value and unboxes its
            // Boolean result as the answer.
            return (boolean) get.invoke(HwNotchSizeUtil, scene);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
            // any other failure means no notch support
        }
        // Reached after any caught failure, so errors are reported as no notch.
        return false;
    }

    public static void stopFinalizerWatchdog() {
        String model = getModel();
        if (TextUtils.isEmpty(model)) {
            return;
        }
        // Same model filter as relaxFinalizerTimeout: other devices return without any reflection.
        if (!(model.contains("OPPO R9") || model.contains("OPPO A5"))) {
            return;
        }

        try {
            Class<?> clazz = Class
                    .forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // The stop method is declared on the superclass of the watchdog daemon class. It is
            // invoked on the singleton held in that class's static INSTANCE field, and any
            // Throwable is printed and ignored.
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object target = field.get(null);
            method.invoke(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
