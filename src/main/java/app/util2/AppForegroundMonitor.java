/*
 * Turns activity start and stop callbacks into app-level foreground and background events.
 * register stores the listener and installs the single lifecycleCallbacks object on the
 * Application. That object counts started activities in startedCount, and its transitions fire the
 * listener. unregister removes the callbacks and resets the count. Each method with a body first
 * asks PatchProxy, and returns early when a patch handles the call.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppForegroundMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; both counting callbacks then change the count without telling anyone.
     */
    public ForegroundListener listener;
    public int startedCount = 0;
    public void register(Application application, ForegroundListener listener){
        if (PatchProxy.proxy(new Object[]{application, listener}, this, changeQuickRedirect, false, 649, new Class[]{Application.class, ForegroundListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        // Removing before adding means a repeated register leaves the object installed once, not
        // twice; installed twice, each start and stop would be counted twice.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }



    /**
     * The listener field is kept after this; the started count starts again from 0, as activities
     * that stop meanwhile are not seen.
     */
    public void unregister(Application application){
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 650, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        startedCount = 0;
    }

    /**
     * One instance per monitor, so the object that register adds is the same one that unregister
     * removes.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 651, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            startedCount++;
            // Only the step from 0 to 1 fires: A starts (1, foreground), B starts over it (2,
            // nothing), A stops (1, nothing).
            if(startedCount == 1){
                if(listener != null){
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 652, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            startedCount--;
            // Fires when the last started activity stops; going from one activity to another
            // starts the new one before the old one stops, so the count stays above zero.
            if(startedCount == 0){
                if(listener != null){
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

}
