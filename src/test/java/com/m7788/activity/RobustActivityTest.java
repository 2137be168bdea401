package com.m7788.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.m7788.wine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Robust demo screen shows the unpatched text and answers its button. */
@RunWith(RobolectricTestRunner.class)
public class RobustActivityTest {
    @Test
    public void showsTheUnpatchedTextAndToastsOnModify() {
        RobustActivity activity = Robolectric.setupActivity(RobustActivity.class);

        assertEquals("补丁之前!", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.btnModify).performClick();
        assertEquals("button on click", ShadowToast.getTextOfLatestToast());
    }
}
