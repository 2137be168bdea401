package com.m7788.activity;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera device for tests: Robolectric's ShadowCamera, whose shutter hands the app the JPEG given in {@link #jpeg}
 * (the plain ShadowCamera hands an empty one).
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
    public static byte[] jpeg;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
        if (shutter != null) {
            shutter.onShutter();
        }
        jpegCallback.onPictureTaken(jpeg, null);
    }
}
