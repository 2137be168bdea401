/*
 * Static screen helpers: display rotation in degrees, orientation read from the resource
 * configuration, and a timed fade of an activity window's alpha. Each method, including the
 * animator's update callback, first calls PatchProxy.proxy and returns early when the result has
 * isSupported set.
 */
package app.util2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 屏幕相关工具类
 */
public final class ScreenUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Public, but any instantiation throws an Error, so the class is used only through its static
	 * methods.
	 */
	public ScreenUtils() {
		throw new Error("Do not need instantiate!");
	}

	/**
	 * 获取屏幕的旋转角度
	 * 
	 * @return 屏幕的旋转角度
	 */
	public static int getDisplayRotation(Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1587, new Class[]{Activity.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Maps the Surface rotation constants to degrees, for example ROTATION_90 becomes 90; any
		// other value falls through to 0.
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		}
		return 0;
	}

	/**
	 * 是否竖屏
	 */
	public static final boolean isPortrait(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1589, new Class[]{Context.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Both orientation checks read the current Configuration, so an undefined orientation
		// makes isPortrait and isLandscape both false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 是否横屏
	 */
	public static final boolean isLandscape(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1588, new Class[]{Context.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 设置Window的透明度
	 * 
	 * @param fromAlpha
	 *            开始的透明值, 1.0f代表不透明，0f代表全透明
	 * @param toAlpha
	 *            结束的透明值,
	 */
	public static void animateWindowAlpha(float fromAlpha, float toAlpha,
			Activity activity) {
		if (PatchProxy.proxy(new Object[]{new Float(fromAlpha), new Float(toAlpha), activity}, null, changeQuickRedirect, true, 1590, new Class[]{float.class, float.class, Activity.class}, void.class).isSupported) {
			return;
		}
		final Window window = activity.getWindow();
		// Animates from fromAlpha to toAlpha over 500 ms; for example 1.0f to 0.5f ends with the
		// window half transparent.
		ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		    public static ChangeQuickRedirect changeQuickRedirect;

		    @Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The listener passes itself to PatchProxy with false, as an instance method,
				// unlike the static helpers.
				if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1591, new Class[]{ValueAnimator.class}, void.class).isSupported) {
					return;
				}
				// The new alpha takes effect only once the modified LayoutParams are written back
				// with setAttributes on each frame; changing the object alone does not update the
				// window.
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				float alpha = (float) animation.getAnimatedValue();
				layoutParams.alpha = alpha;
				window.setAttributes(layoutParams);
			};
		});
		animator.start();
	}

}
