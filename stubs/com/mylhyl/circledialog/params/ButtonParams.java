/* Stand-in for CircleDialog's button parameters (com.mylhyl.circledialog.params.ButtonParams): the colour a button's text is drawn in. */
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor = 0xFF007AFF;
}
