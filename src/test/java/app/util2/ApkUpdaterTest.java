package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.m7788.activity.RobustActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.ShopServer;

/** The update dialog downloads the APK with progress and hands it to the package installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Test
    public void confirmDownloadsTheApkAndStartsTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RobustActivity activity = Robolectric.setupActivity(RobustActivity.class);
        String url = ShopServer.start() + "apk/7788Assis.apk";
        ApkUpdater updater = new ApkUpdater(activity, activity, "V2.0", "com.m7788.wine", url);

        updater.showUpdateDialog();
        ((AlertDialog) updater.updateDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        updater.downloadThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        byte[] served = Files.readAllBytes(new File(ShopServer.dataDir(), "apk/7788Assis.apk").toPath());
        File saved = new File(activity.getExternalCacheDir(), ApkUpdater.APK_FILE_NAME);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertEquals("100%", updater.progressBar.progressText);
        assertFalse(updater.progressDialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        assertEquals("com.m7788.wine.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void cancelStartsNoDownloadAndAMissingFileNoInstaller() {
        RobustActivity activity = Robolectric.setupActivity(RobustActivity.class);
        ApkUpdater updater = new ApkUpdater(activity, activity, "V2.0", "com.m7788.wine", "http://127.0.0.1:9/none.apk");

        updater.showUpdateDialog();
        ((AlertDialog) updater.updateDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updater.downloadThread);

        updater.installApk();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
