package camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import com.m7788.activity.CustomCameraActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera (API 1) helper of the custom camera: flash mode before a shot, display orientation, preview and picture
 * size, the turn a taken picture needs, and starting the camera screen.
 */
public class CameraHelper {
    private static CameraHelper instance;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /** Starts the custom camera for a result (request code 0). */
    public void startCustomCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CustomCameraActivity.class), 0);
    }

    /** Flash switched off by the user: the shot is taken with the flash off, unless it is off already. */
    public void enableTorchIfNotOff(Camera camera) {
        setFlashModeIfNot(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    /** Flash switched on by the user: the shot is taken with the torch on. */
    public void enableTorch(Camera camera) {
        setFlashModeIfNot(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Flash on auto: the shot is taken with the flash on auto, unless it is on auto already. */
    public void enableTorchIfNotAuto(Camera camera) {
        setFlashModeIfNot(camera, Camera.Parameters.FLASH_MODE_AUTO);
    }

    private void setFlashModeIfNot(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode) || mode.equals(parameters.getFlashMode())) {
            return;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    /** Turns the preview so that it stands upright on the screen in its present rotation. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public Camera.Size choosePreviewSize(List<Camera.Size> sizes, int minWidth) {
        return chooseSize(sizes, minWidth);
    }

    public Camera.Size choosePictureSize(List<Camera.Size> sizes, int minWidth) {
        return chooseSize(sizes, minWidth);
    }

    /**
     * The smallest 4:3 size at least minWidth wide; else the smallest size at least minWidth wide; else the largest.
     * The screen frames a 4:3 picture, so a 4:3 size fills it without stretching.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int minWidth) {
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return Integer.compare(a.width * a.height, b.width * b.height);
            }
        });
        for (Camera.Size size : sorted) {
            if (size.width >= minWidth && size.width * 3 == size.height * 4) {
                return size;
            }
        }
        for (Camera.Size size : sorted) {
            if (size.width >= minWidth) {
                return size;
            }
        }
        return sorted.get(sorted.size() - 1);
    }

    /**
     * Turns a picture as the sensor of camera cameraId delivered it so that it stands upright in portrait; the front
     * camera's picture is also mirrored, as its preview was.
     */
    public Bitmap correctBitmapOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
