package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Phone;
import server.ShopServer;

/**
 * The start command (see README "Start"): launches the launcher activity of the manifest under
 * Robolectric the way a user starts the app, runs the main looper, prints each activity reached with
 * its visible texts (dialogs included) and the requests the stand-in server got, taps views by id
 * name in order, and can save a PNG of the screen. Not a test of the suite (its name keeps Surefire
 * from picking it up by itself); run it with -Dtest=StartApp. Flags (system properties):
 * app.taps=id,id,... views to tap in order (android:button1 = a dialog's positive button; js:method(args) = the
 * page calls its bridge), each followed by app.seconds of looper time (default 3);
 * app.png=file; app.permissions=grant|deny|never (the answer to the system's permission requests, default grant;
 * never = deny and don't ask again); app.camera=picture file (the scene the phone's cameras see);
 * app.network=on|off (default on); app.data=URI (start from a link, e.g. m7788js://new/x.php);
 * app.runs=N starts the app N times in a row (a second run finds the pictures the first fetched).
 * As the phone's system does, it installs the device stand-ins (stubs/host), reports the surface of a shown
 * SurfaceView as created, hands a finished activity's result to the one that asked for it, and prints the
 * page's callbacks (the javascript: URLs the app loads).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final List<Activity> activities = new ArrayList<>();
    /** For an activity started for a result: hands its result to the one that started it. */
    private final Map<Activity, Runnable> results = new HashMap<>();
    private final List<SurfaceView> surfaces = new ArrayList<>();
    private final Map<WebView, String> pageUrls = new HashMap<>();
    private boolean grant;
    private boolean never;
    private long elapsed;
    private String lastPrinted = "";
    private long logOffset;

    @Test
    public void start() throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(ShopServer.storeDir(), "requests.log");
        logOffset = log.length();
        say("shop server: " + System.getProperty(ShopServer.PROPERTY_URL));
        Phone.install();
        never = "never".equals(System.getProperty("app.permissions"));
        grant = !never && !"deny".equals(System.getProperty("app.permissions"));
        if ("off".equals(System.getProperty("app.network"))) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        int seconds = Integer.getInteger("app.seconds", 3);
        int runs = Integer.getInteger("app.runs", 1);
        for (int run = 1; run <= runs; run++) {
            if (runs > 1) {
                say("==== run " + run);
                elapsed = 0;
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (System.getProperty("app.data") != null) {
                launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("app.data")));
            }
            launch(launch);
            runLooper(seconds);
            String taps = System.getProperty("app.taps", "");
            for (String id : taps.split(",(?![^(]*\\))")) { // commas inside a js: call's brackets are its own
                if (id.trim().isEmpty()) {
                    continue;
                }
                if (tap(id.trim())) {
                    runLooper(seconds);
                }
            }
            if (run < runs) {
                for (Activity activity : activities) {
                    activity.finish();
                }
                activities.clear();
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    dialog.dismiss();
                }
                runLooper(1);
            }
        }
        String png = System.getProperty("app.png");
        if (png != null && !activities.isEmpty()) {
            savePng(new File(png));
        }
    }

    /** Like the user at the system's permission dialog: answers a pending request with allow or deny. */
    private void answerPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        for (Activity activity : new ArrayList<>(activities)) {
            android.app.Fragment request = activity.getFragmentManager()
                    .findFragmentByTag(com.yanzhenjie.permission.runtime.PermissionRequest.FRAGMENT_TAG);
            ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
            if (request != null && request.isAdded() && asked != null
                    && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                if (grant) {
                    shadowOf(app).grantPermissions(permissions);
                } else {
                    shadowOf(app).denyPermissions(permissions);
                }
                for (String permission : permissions) {
                    // after a plain refusal the system may ask again; after "never" it may not
                    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !grant && !never);
                }
                say("-- answer the system's permission request: " + (grant ? "allow" : never ? "deny, never ask again" : "deny"));
                request.onRequestPermissionsResult(1, permissions, new int[permissions.length]);
            }
        }
    }

    private Activity launch(Intent intent) {
        String name = intent.getComponent().getClassName();
        say("== activity " + name + extras(intent) + at());
        try {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), Phone.parceled(intent)).setup();
            activities.add(controller.get());
            idle(200);
            printScreen();
            return controller.get();
        } catch (Throwable t) {
            say("   could not start " + name + ": " + t);
            return null;
        }
    }

    private boolean tap(String idName) {
        if (idName.startsWith("js:")) {
            return callPage(idName.substring(3));
        }
        Application app = RuntimeEnvironment.getApplication();
        int id = idName.startsWith("android:")
                ? app.getResources().getIdentifier(idName.substring(8), "id", "android")
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id == 0 ? null : roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                say("-- tap " + idName + at());
                view.performClick();
                return true;
            }
        }
        say("-- tap " + idName + ": no such view on screen");
        return false;
    }

    /** Runs the main looper about as fast as the clock, starting each activity the app starts. */
    private void runLooper(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            idle(100);
            answerPermissions();
            printRequests();
            if (activities.isEmpty()) {
                continue;
            }
            reportSurfaces();
            printPageCalls();
            Activity current = activities.get(activities.size() - 1);
            ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
            Intent next = asked == null ? null : asked.intent;
            if (next != null && next.getComponent() != null) {
                if (current.isFinishing()) {
                    remove(current);
                }
                Activity started = launch(next);
                if (started != null && asked.requestCode >= 0 && !current.isFinishing()) {
                    results.put(started, () -> {
                        if (!activities.contains(current)) {
                            return;
                        }
                        int code = shadowOf(started).getResultCode();
                        Intent data = shadowOf(started).getResultIntent();
                        say("   result to " + current.getClass().getSimpleName() + ": " + (code == Activity.RESULT_OK ? "OK"
                                : code == Activity.RESULT_CANCELED ? "canceled" : code) + (data == null ? "" : extras(data)));
                        shadowOf(current).receiveResult(next, code, data == null ? null : Phone.parceled(data));
                    });
                }
            } else if (next != null) {
                say("   asked the system: " + next.getAction() + (next.getData() == null ? "" : " " + next.getData()));
            } else if (current.isFinishing()) {
                say("   " + current.getClass().getName() + " finished");
                remove(current);
            }
        }
        printScreen();
    }

    private void remove(Activity activity) {
        activities.remove(activity);
        Runnable result = results.remove(activity);
        if (result != null) {
            result.run();
        }
    }

    /** Like the page's script calling the bridge: js:method(1,"text",...) on the object the main screen registered. */
    private boolean callPage(String call) {
        Matcher matcher = Pattern.compile("(\\w+)\\((.*)\\)").matcher(call);
        Object bridge = null;
        for (WebView webView : views(WebView.class)) {
            Object registered = shadowOf(webView).getJavascriptInterface("android");
            bridge = registered != null ? registered : bridge;
        }
        if (!matcher.matches() || bridge == null) {
            say("-- page calls " + call + ": " + (bridge == null ? "no page on screen" : "not a call"));
            return false;
        }
        List<String> args = new ArrayList<>();
        Matcher arg = Pattern.compile("\"([^\"]*)\"|([^,\\s]+)").matcher(matcher.group(2));
        while (arg.find()) {
            args.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
        }
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(matcher.group(1)) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args.get(i))
                            : type == boolean.class ? Boolean.valueOf(args.get(i)) : args.get(i);
                }
                say("-- page calls " + call + at());
                try {
                    Object back = method.invoke(bridge, values);
                    if (method.getReturnType() != void.class) {
                        say("   page got back: " + back);
                    }
                } catch (Exception e) {
                    say("   the call failed: " + (e.getCause() != null ? e.getCause() : e));
                }
                return true;
            }
        }
        say("-- page calls " + call + ": the bridge has no " + matcher.group(1) + " with " + args.size() + " arguments");
        return false;
    }

    /** As the system does when a SurfaceView is shown (Robolectric never does): its surface is reported created. */
    private void reportSurfaces() {
        for (SurfaceView view : views(SurfaceView.class)) {
            if (view.isShown() && !surfaces.contains(view)) {
                surfaces.add(view);
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        }
    }

    /** What the app hands the page: each javascript: URL its WebViews are told to load. */
    private void printPageCalls() {
        for (WebView webView : views(WebView.class)) {
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(pageUrls.put(webView, url)) && url.startsWith("javascript:")) {
                say("   page got: " + url);
            }
        }
    }

    /** The views of a type in the activities' windows. */
    private <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Activity activity : activities) {
            collect(activity.getWindow().getDecorView(), type, found);
        }
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        elapsed += millis;
    }

    private String at() {
        return String.format(" (at %.1f s)", elapsed / 1000.0);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (!activities.isEmpty()) {
            roots.add(activities.get(activities.size() - 1).getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && !roots.contains(dialog.getWindow().getDecorView())) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private void printScreen() {
        StringBuilder out = new StringBuilder();
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            out.append(i == 0 && !activities.isEmpty() ? "   screen:\n" : "   dialog:\n");
            texts(roots.get(i), out);
        }
        String text = out.toString();
        if (!text.equals(lastPrinted)) {
            lastPrinted = text;
            System.out.print(text);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId()) + ": ";
            } catch (RuntimeException e) {
                id = "";
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("     ").append(id).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && !id.isEmpty()) {
            Drawable d = ((ImageView) view).getDrawable();
            out.append("     ").append(id).append("[picture ").append(d.getIntrinsicWidth()).append('x')
                    .append(d.getIntrinsicHeight()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private void printRequests() {
        File log = new File(ShopServer.storeDir(), "requests.log");
        if (log.length() <= logOffset) {
            return;
        }
        try (RandomAccessFile file = new RandomAccessFile(log, "r")) {
            file.seek(logOffset);
            byte[] bytes = new byte[(int) (file.length() - logOffset)];
            file.readFully(bytes);
            logOffset = file.length();
            for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty()) {
                    say("   server got: " + line);
                }
            }
        } catch (Exception e) {
            say("   (server log unreadable: " + e + ")");
        }
    }

    /** Draws the activity's window and the dialogs over it into a PNG of the screen's size. */
    private void savePng(File file) throws Exception {
        View decor = activities.get(activities.size() - 1).getWindow().getDecorView();
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            canvas.save();
            if (i > 0) {
                canvas.drawColor(0x99000000);
                canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("-- saved " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    private static String extras(Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder(" with");
        for (String key : intent.getExtras().keySet()) {
            out.append(' ').append(key).append("=\"").append(intent.getExtras().get(key)).append('"');
        }
        return out.toString();
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
