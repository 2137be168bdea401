/*
 * Stand-in for the CircleDialog library's window parameters (com.mylhyl.circledialog.params.DialogParams,
 * not served): where and how large the dialog window is, how it looks and how it may be closed.
 */
package com.mylhyl.circledialog.params;

import android.view.Gravity;

import java.io.Serializable;

public class DialogParams implements Serializable {
    public int gravity = Gravity.CENTER;
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;
    /** Window width as a share of the screen width. */
    public float width = 0.9f;
    /** Largest window height as a share of the screen height (0 = no limit). */
    public float maxHeight = 0f;
    /** left, top, right, bottom padding of the window in pixels. */
    public int[] mPadding;
    public int animStyle = 0;
    public boolean isDimEnabled = true;
    public int backgroundColor = 0xFFFFFFFF;
    /** Corner radius of the background in pixels. */
    public int radius = 0;
    public float alpha = 1f;
    public int xOff = 0;
}
