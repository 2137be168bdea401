/*
 * Shows one image at a size the caller chooses. onCreate reads the IMG_PATH extra as a URI string
 * and sizes the ImageView from the PIC_WIDTH and PIC_HEIGHT extras. onResume and onPause open and
 * close Umeng page tracking.
 */
package com.m7788.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

/**
 * 展示图片
 */
public class ShowPicActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView picImageView;
    public int picWidth, picHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        // Missing size extras default to 0, which gives a zero-sized image view; the values go
        // straight into LayoutParams, so they are pixels or the MATCH_PARENT and WRAP_CONTENT
        // constants.
        picWidth = getIntent().getIntExtra("PIC_WIDTH", 0);
        picHeight = getIntent().getIntExtra("PIC_HEIGHT", 0);
        picImageView = (ImageView) findViewById(R.id.img);
        picImageView.setImageURI(Uri.parse(getIntent().getStringExtra("IMG_PATH")));
        // The new RelativeLayout.LayoutParams replace the image's layout params and drop any rules
        // or margins set in XML.
        picImageView.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Ends the page and session that onResume started, using the class name as the page name.
        MobclickAgent.onPageEnd(ShowPicActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        MobclickAgent.onPageStart(ShowPicActivity.class.getName());
        MobclickAgent.onResume(this);
    }
}
