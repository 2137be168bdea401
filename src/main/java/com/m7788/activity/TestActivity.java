/*
 * Shows a screen with a camera button. onCreate inflates the layout, wires the button to open the
 * custom camera through CameraHelper, and starts an asynchronous request to the base API URL. When
 * a result comes back successfully with request code 0, onActivityResult passes the image path and
 * size on to ShowPicActivity. onResume and onPause report page start and end to Umeng analytics.
 * Every method first asks Robust's PatchProxy whether a hot patch replaces it, and returns early
 * if one does.
 */
package com.m7788.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import camera.CameraHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.config2.ApiUrls;

public class TestActivity extends FragmentActivity {
    /**
     * Robust patch hook for this class; each method passes it to PatchProxy.proxy, and when no
     * patch is installed the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Button cameraButton;

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newBuilder();
        // enqueue sends the request on OkHttp's own threads, so onCreate returns without waiting
        // for the network.
        okHttpClient.newCall(new Request.Builder().url(ApiUrls.getBaseUrl()).build()).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Button button = (Button) findViewById(R.id.btn_camera);
        this.cameraButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 362, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // TestActivity.this is needed here because plain this refers to the anonymous
                // listener, not the activity.
                CameraHelper.getInstance().startCustomCamera(TestActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 359, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result stops here, so the extras below are read only after a
        // successful return.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            String imagePath = intent.getStringExtra("IMG_PATH");
            // Missing size extras fall back to 0, so ShowPicActivity receives 0 rather than
            // nothing.
            int picWidth = intent.getIntExtra("PIC_WIDTH", 0);
            int picHeight = intent.getIntExtra("PIC_HEIGHT", 0);
            Intent showPicIntent = new Intent(this, ShowPicActivity.class);
            showPicIntent.putExtra("PIC_WIDTH", picWidth);
            showPicIntent.putExtra("PIC_HEIGHT", picHeight);
            showPicIntent.putExtra("IMG_PATH", imagePath);
            startActivity(showPicIntent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 356, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before initView, because findViewById would otherwise return null
        // and setOnClickListener would throw.
        setContentView(R.layout.activity_test);
        initView();
        loadData();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The page name is the class name, matching the one passed to onPageStart in onResume so
        // the two calls pair up.
        MobclickAgent.onPageEnd(TestActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        MobclickAgent.onPageStart(TestActivity.class.getName());
        MobclickAgent.onResume(this);
    }
}
