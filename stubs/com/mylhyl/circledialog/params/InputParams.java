/*
 * Stand-in for the CircleDialog library's input parameters (com.mylhyl.circledialog.params.InputParams,
 * not served): the dialog's text input, and whether the soft keyboard opens with it.
 */
package com.mylhyl.circledialog.params;

import java.io.Serializable;

public class InputParams implements Serializable {
    public boolean showSoftKeyboard;
}
