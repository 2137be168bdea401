/*
 * Shows a full-screen, swipeable gallery of images passed in by the launching screen, either as
 * in-memory bitmaps or as paths loaded through Glide. onCreate reads the intent bundle and the
 * shared cache into the fields, then initViews builds the pager, its adapter and the
 * "current/total" counter. The tempImageData flag, set once during loading, decides which list the
 * counter, the adapter count and the page views read from, so all three agree. Each method first
 * offers its call to PatchProxy and returns early when the result reports isSupported. Tapping an
 * image or the close button ends the activity.
 */
package com.m7788.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import camera.WeakCache;

import com.luck.picture.lib.photoview.PhotoView;
import com.m7788.widget.WheelViewPager;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;

import com.luck.picture.lib.photoview.OnViewTapListener;

import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagesBrowseActivity extends FragmentActivity {

	/**
	 * Hook handed to every PatchProxy.proxy call in the outer class; each inner class declares its
	 * own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public List<Bitmap> bitmaps = new ArrayList<>();
	
	/**
	 * Picks the page source: true reads bitmaps, false reads imagePaths; it stays false when the
	 * bundle lacks the key.
	 */
	public boolean tempImageData;
	
	public List<String> imagePaths = new ArrayList<>();
	
	public TextView pageNumberView;
	
	/**
	 * Zero-based page to open first; the counter shows it one-based.
	 */
	public int position = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 90, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		setContentView(R.layout.activity_images_broswer);
		// loadIntentData must run before initViews, because the counter text and the adapter count
		// are computed from the fields it fills.
		loadIntentData();
		initViews();
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		MobclickAgent.onPageEnd(ImagesBrowseActivity.class.getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		MobclickAgent.onPageStart(ImagesBrowseActivity.class.getName());
		MobclickAgent.onResume(this);
	}

	private void loadIntentData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Any failure, such as a missing bundle throwing on getInt, is logged and swallowed.
		// Fields assigned before the failing line keep their new values, and the rest keep their
		// defaults: page 0, path mode and empty lists.
		try {
			Bundle bundle = getIntent().getBundleExtra("TEMP_IMAGE_DATA");
			position = bundle.getInt("IMAGE_POSITION", 0);
			tempImageData = bundle.getBoolean("TEMP_IMAGE_DATA", false);
			imagePaths = bundle.getStringArrayList("IMAGE_LIST");
			// The bitmap list comes from a process-wide cache, not the intent, so it is only
			// present while the cache still holds it; if it is gone, an empty list is used and
			// tempImageData mode shows no pages.
			List<Bitmap> cached = (List<Bitmap>) WeakCache.getInstance().get("IMAGE_LIST");
			bitmaps = cached != null ? cached : new ArrayList<Bitmap>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		WheelViewPager viewpager = findViewById(R.id.vip_image_viewpager);
		pageNumberView = findViewById(R.id.txv_pager_number);
		if (tempImageData) {
			// Numeric addition happens before string concatenation, so position 2 with 5 bitmaps
			// reads "3/5".
			pageNumberView.setText(position + 1 + "/" + bitmaps.size());
		} else {
			pageNumberView.setText(position + 1 + "/" + imagePaths.size());
		}
		viewpager.setAdapter(new ImagePagerAdapter());
		// setCurrentItem comes after setAdapter so the pager already has pages to jump to.
		viewpager.setCurrentItem(position);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onPageSelected(int position) {
				if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 95, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (tempImageData) {
					pageNumberView.setText(position + 1 + "/" + bitmaps.size());
				} else {
					pageNumberView.setText(position + 1 + "/" + imagePaths.size());
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				finish();
				// 0 gives the revealed screen no enter animation while this one exits with
				// R.anim.a3; the tap listener uses the same pair.
				overridePendingTransition(0, R.anim.a3);
			}
		});
	}

	public class ImagePagerAdapter extends PagerAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		public int count = 0;

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			if (tempImageData) {
				count = bitmaps.size();
			} else {
				count = imagePaths.size();
			}
			return count;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 98, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
				return;
			}
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 99, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			View view = LayoutInflater.from(ImagesBrowseActivity.this).inflate(R.layout.activity_image_browser, container, false);
			PhotoView photoView = view.findViewById(R.id.preview_image);
			if (tempImageData) {
				// The emptiness check leaves the PhotoView blank instead of indexing an empty
				// list.
				if (null != bitmaps && bitmaps.size() > 0) {
					photoView.setImageBitmap(bitmaps.get(position));
				}
			} else {
				if (null != imagePaths && imagePaths.size() > 0) {
					// Glide loads asynchronously and ties the request to this activity's
					// lifecycle.
					Glide.with(ImagesBrowseActivity.this).load(imagePaths.get(position)).into(photoView);
				}
			}
			photoView.setOnViewTapListener(new OnViewTapListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onViewTap(View view, float x, float y) {
					if (PatchProxy.proxy(new Object[]{view, x, y}, this, changeQuickRedirect, false, 100, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					finish();
					overridePendingTransition(0, R.anim.a3);
				}
			});
			// PagerAdapter requires instantiateItem to add the page view to the container itself
			// before returning it.
			container.addView(view, 0);
			return view;
		}

	}

}
