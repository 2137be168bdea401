/*
 * Runs Runnables on the main thread through one static Handler bound to the main Looper, so
 * callers on any thread can post, delay or cancel UI work.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainThreadExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThreadDelayed(final Runnable runnable, long delay){
        if(PatchProxy.proxy(new Object[]{runnable, delay}, null, changeQuickRedirect, true, 1109, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // delay is in milliseconds; the runnable runs no sooner than that, and later if the main
        // thread is busy.
        mainHandler.postDelayed(runnable, delay);
    }

    //如果当前已经在主线程，也会切换到异步执行
    public static void runOnMainThread(final Runnable runnable){
        if(PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 1108, new Class[]{Runnable.class}, Void.TYPE).isSupported){
            return;
        }
        mainHandler.post(runnable);
    }

    public static void cancelOnMainThread(final Runnable runnable){
        if(PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 1110, new Class[]{Runnable.class}, Void.TYPE).isSupported){
            return;
        }
        // Drops only pending posts of this same Runnable instance, from either post method; a run
        // already in progress is not stopped.
        mainHandler.removeCallbacks(runnable);
    }

}
