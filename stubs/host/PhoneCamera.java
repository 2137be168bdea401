/*
 * Stand-in for the phone's cameras (android.hardware.Camera, API 1), on Robolectric's ShadowCamera (which
 * registers no camera and hands the shutter an empty picture): a back camera (id 0, mounted at 90 degrees, with
 * autofocus and a flash) and a front camera (id 1, at 270 degrees), as in most phones. Both see one scene: the
 * picture file named by the system property app.camera, else a plain scene drawn here (sky over a field), as a
 * user holding the phone upright sees it. takePicture stops the preview and hands the JPEG callback, once the call
 * has returned, a JPEG of the picture size the app set; while the preview runs, a one-shot preview callback gets
 * an NV21 frame of the preview size. Both are the scene as the sensor sees it: turned to the sensor's mounting
 * (mirrored for the front camera), cut to the size's shape around its middle and scaled to the size.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    /** What the cameras see, upright; null = the plain scene. install() sets it from app.camera; a test may set its own. */
    public static Bitmap scene;

    @RealObject
    private Camera camera;
    private int cameraId;
    private Camera.PreviewCallback oneShot;

    /** Registers the two cameras and takes the scene from app.camera. */
    public static void install() {
        mount(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90, "continuous-picture,auto", "off,auto,on,torch");
        mount(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270, "fixed", null);
        String file = System.getProperty("app.camera");
        scene = file == null ? null : BitmapFactory.decodeFile(file);
        if (file != null && scene == null) {
            throw new IllegalArgumentException("app.camera: not a picture: " + file);
        }
    }

    private static void mount(int id, int facing, int orientation, String focusModes, String flashModes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("focus-mode-values", focusModes);
        parameters.set("max-num-focus-areas", focusModes.contains("auto") ? "1" : "0");
        if (flashModes != null) {
            parameters.set("flash-mode-values", flashModes);
        }
        camera.setParameters(parameters);
        camera.release();
    }

    @Implementation
    protected static Camera open(int id) {
        Camera camera = ShadowCamera.open(id);
        ((PhoneCamera) Shadow.extract(camera)).cameraId = id;
        return camera;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPictureSize();
        int quality = parameters.getJpegQuality() > 0 ? parameters.getJpegQuality() : 95;
        stopPreview();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            sensorView(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        });
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        oneShot = callback;
        nextFrame();
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        nextFrame();
    }

    /** The one-shot callback, when set while the preview runs, gets the next frame once the looper comes round. */
    private void nextFrame() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Camera.PreviewCallback callback = oneShot;
            if (callback == null || !isPreviewing() || isReleased()) {
                return;
            }
            oneShot = null;
            super.setOneShotPreviewCallback(null);
            Camera.Size size = camera.getParameters().getPreviewSize();
            callback.onPreviewFrame(nv21(sensorView(size.width, size.height)), camera);
        });
    }

    /** The scene as this camera's sensor sees it, at width x height. */
    private Bitmap sensorView(int width, int height) {
        Bitmap seen = scene != null ? scene : plainScene();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix turn = new Matrix();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            turn.postScale(-1, 1);
        }
        turn.postRotate(-info.orientation);
        Bitmap sensor = Bitmap.createBitmap(seen, 0, 0, seen.getWidth(), seen.getHeight(), turn, true);
        int w = sensor.getWidth();
        int h = sensor.getHeight();
        if (w * height > h * width) {
            w = h * width / height;
        } else {
            h = w * height / width;
        }
        Bitmap cut = Bitmap.createBitmap(sensor, (sensor.getWidth() - w) / 2, (sensor.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }

    private static Bitmap plainScene() {
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF87CEEB);
        Paint paint = new Paint();
        paint.setColor(0xFF4C9A2A);
        canvas.drawRect(0, 560, 720, 960, paint);
        return bitmap;
    }

    /** NV21 (the preview's default format): a full-size Y plane, then V and U interleaved for each 2x2 block (BT.601). */
    private static byte[] nv21(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] argb = new int[w * h];
        frame.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w * h * 3 / 2];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = argb[j * w + i];
                int r = (c >> 16) & 255;
                int g = (c >> 8) & 255;
                int b = c & 255;
                yuv[j * w + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (j % 2 == 0 && i % 2 == 0) {
                    int uv = w * h + j / 2 * w + i;
                    yuv[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
