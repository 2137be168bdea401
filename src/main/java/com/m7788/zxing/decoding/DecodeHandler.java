package com.m7788.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.m7788.activity.QRCodeActivity;
import com.m7788.zxing.camera.CameraManager;

import java.util.Map;

/** Decodes one preview frame per DECODE message and tells the activity's handler whether it held a code. */
final class DecodeHandler extends Handler {
    private final QRCodeActivity activity;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(QRCodeActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            Looper.myLooper().quit();
        }
    }

    /** On a portrait screen the landscape frame is first turned a quarter clockwise, as the preview is shown. */
    private void decode(byte[] data, int width, int height) {
        if (CameraManager.get().isPortrait()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int swap = width;
            width = height;
            height = swap;
        }
        Result result = null;
        try {
            result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            multiFormatReader.reset();
        }
        Handler target = activity.getHandler();
        if (target != null) {
            Message.obtain(target, result != null ? CaptureActivityHandler.DECODE_SUCCEEDED
                    : CaptureActivityHandler.DECODE_FAILED, result).sendToTarget();
        }
    }
}
