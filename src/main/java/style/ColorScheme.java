/*
 * Shared colour constants stored as ARGB ints: the 0xFF top byte makes all of them opaque except
 * shadowOverlay, whose 0x9F alpha lets content show through. The fields are non-final, so any code
 * can reassign them for every reader.
 */
package style;

public class ColorScheme {
    public static int black = 0xFF000000;
    public static int dimGray = 0xFF808080;
    public static int disabledGray = 0xFF808080;
    public static int blue = 0xFF007AFF;
    public static int labelGray = 0xFF8F8F8F;
    public static int grayText = 0xFF8F8F8F;
    public static int gray = 0xFF8F8F8F;
    public static int textBlack = 0xFF000000;
    public static int borderGray = 0xFFEAEAEA;
    public static int lightGray = 0xFFF8F8F8;
    public static int darkGray = 0xFF464646;
    public static int sectionHeaderGray = 0xFF898D8B;
    public static int paleGray = 0xFFD7D7DB;
    public static int grayIcon = 0xFF8F8F8F;
    public static int shadowOverlay = 0x9F000000;
}
