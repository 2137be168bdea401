/*
 * Reports when the app as a whole moves to the foreground or background by counting started
 * activities in an activity lifecycle callback object registered on the Application. register
 * stores the listener and attaches the callbacks, and unregister detaches them. The count lives
 * inside the callbacks object, so it carries over across unregister and register cycles.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

//注册跟踪应用前台切后台的方式
public class ForegroundTracker {
    //Activity生命周期监听对象
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities between onActivityStarted and onActivityStopped. When one activity
        // opens another, the new one starts (count 2) before the old one stops (count 1), so no
        // background event fires in between.
        public int startedActivities = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            // Fires only on the 0 to 1 transition. The listener is read at callback time, so a
            // null listener skips the event while the count still changes.
            if (startedActivities == 1 && listener != null) {
                listener.onForeground();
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
            startedActivities--;
            // Fires only on the 1 to 0 transition, when the last started activity stops.
            if (startedActivities == 0 && listener != null) {
                listener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public ForegroundListener listener;

    public void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    //前台切后台的接口
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
