/* Stand-in for CircleDialog's button configuration callback (com.mylhyl.circledialog.callback.ConfigButton). */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
