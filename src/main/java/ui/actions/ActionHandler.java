package ui.actions;

import android.content.Context;

import h4.l_2;
import h4.m_2;

/**
 * Callbacks for showing a toast message or an image action.
 */
public interface ActionHandler {

    void showToast(Context context,m_2 message);
    void showImage(Context context,
                   l_2 action);
}
