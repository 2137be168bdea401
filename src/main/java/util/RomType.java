package util;

import app.util.RomUtils;

/**
 * Which vendor system the phone runs, for the camera's crop of the picture on notched screens.
 */
public class RomType {

    /** MIUI on a notched phone (the system property ro.miui.notch is 1). */
    public static boolean isNotchRom() {
        return "1".equals(RomUtils.getSystemProperty("ro.miui.notch"));
    }

    public static boolean isVivoRom() {
        return RomUtils.isVivo();
    }

    public static boolean isHuaweiRom() {
        return RomUtils.isEmui();
    }
}
