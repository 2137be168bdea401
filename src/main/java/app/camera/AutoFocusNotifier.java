/*
 * Relays a camera autofocus result to the Handler chosen by configure, as a message carrying the
 * stored what code and the Boolean result as obj, delayed by FOCUS_TIMEOUT_MS. The handler is
 * cleared after sending, so each configure call yields at most one message.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AutoFocusNotifier implements Camera.AutoFocusCallback {
  public static final String TAG = AutoFocusNotifier.class.getSimpleName();
  public static final long FOCUS_TIMEOUT_MS = 5000L;

  public Handler callbackHandler;
  public int messageWhat;
  public static ChangeQuickRedirect changeQuickRedirect;

  public void configure(Handler callbackHandler, int messageWhat) {
    this.callbackHandler = callbackHandler;
    this.messageWhat = messageWhat;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    // When a Robust patch handles this call, the original body is skipped.
    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera},
            this,
            changeQuickRedirect,
            false,
            3124, new Class[]{boolean.class, Camera.class}, Void.TYPE).isSupported) return;

    if (this.callbackHandler != null) {
      Message message = this.callbackHandler.obtainMessage(this.messageWhat, success);
      this.callbackHandler.sendMessageDelayed(message, FOCUS_TIMEOUT_MS);
      this.callbackHandler = null;
    }
  }

}
