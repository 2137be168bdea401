/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): create(Activity).openGallery(mime) gives a
 * PictureSelectionModel; its forResult(code) starts this stand-in's own plain picker, PictureSelectorActivity, which
 * lists the picture files on the device and returns the chosen ones as the activity result; obtainMultipleResult
 * reads them back out of that result Intent.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The pictures chosen in the picker, in the order chosen; empty when the Intent holds none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    static Intent putIntentResult(ArrayList<LocalMedia> chosen) {
        return new Intent().putExtra(EXTRA_RESULT, chosen);
    }
}
