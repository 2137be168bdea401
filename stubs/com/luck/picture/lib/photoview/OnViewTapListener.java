/*
 * Stand-in for PhotoView's tap listener as packed in PictureSelector 2.x (not served).
 */
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
