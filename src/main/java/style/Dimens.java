/*
 * Shared layout values that UI code reads statically: two float values (1 and 0.9), single sizes
 * and gaps, and int arrays of four or two elements that group related insets. Units and the order
 * of array elements are set by the code that reads them, not here.
 */
package style;

public class Dimens {
    public static float alphaFull = 1f;
    public static int borderRadius = 170;
    public static int dividerThickness = 150;
    public static int indentLeft = 50;
    public static int indentRight = 50;
    public static int indentVertical = 50;
    public static int squareSize = 52;
    public static int menuItemWidth = 170;
    public static int textDetailSize = 40;
    public static float alphaDim = 0.9f;
    public static int tinyGap = 10;
    public static int smallGap = 15;
    public static int panelWidth = 340;
    /**
     * The arrays and fields are public and mutable, so writing an element changes the value for
     * every reader of that field.
     */
    public static int[] menuTextInsets = {20, 45, 20, 45};
    public static int[] menuCheckInsets = {0, 0, 0, 45};
    public static int[] menuPaddingInsets = {50, 20, 50, 40};
    public static int[] menuMarginInsets = {20, 20, 20, 20};
    public static int[] horizontalGapPair = {10, 10};
    public static int arrowSize = 35;
    public static int trackHeight = 180;
    public static int trackPadding = 60;
    public static int thumbDiameter = 30;
    public static int[] badgeRect = {0, 60, 0, 30};
    public static int arrowStart = 270;
    public static int arrowSweep = 270;
    public static int arrowMiddle = 50;
    public static int[] arrowRect = {50, 50, 50, 50};
    public static int[] arrowMargin = {50, 0, 50, 0};
    public static int largeGap = 80;
}
