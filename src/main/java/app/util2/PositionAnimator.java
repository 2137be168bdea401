/*
 * Animates a single float from a start value to an end value over a fixed duration by reposting
 * itself to a view once per frame. Each run maps elapsed time through the interpolator and reports
 * the new position to the listener. When the end is reached or the animation is stopped, the
 * listener receives onMoveFinished with the value given to the constructor. Call stop() to cancel
 * any pending frame.
 */
package app.util2;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PositionAnimator implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

	public interface PositionListener {
		public void onMoveFinished(int value);
		public void getCurLoc(float loc);
	}

	public float startLocation;
	public float endLocation;

	public int duration;
	public Interpolator interpolator;
	public View view;
	public PositionListener listener;
	
	/**
	 * Cleared only by stop(). While true, run keeps reposting until currentLocation equals
	 * endLocation.
	 */
	public boolean running = true;
	/**
	 * -1 means no frame has run yet. The first run records the clock and moves nothing, so timing
	 * starts from the first frame rather than from construction.
	 */
	public long startTime = -1;

	public PositionAnimator(
			float start, 
			float end, 
			int duration, 
			Interpolator interpolator, 
			View view,
			PositionListener listener,
			int value) {
		
			this.startLocation = start;
			this.endLocation = end;
			this.duration = duration;
			this.interpolator = interpolator;
			this.view = view;
			this.listener = listener;
			this.finishValue = value;
	}

	public float currentLocation = -1;
	public int finishValue = -1;
	
	/**
	 * When the patch proxy reports that it handled the call, this method and the other proxied
	 * methods below return without running their own bodies.
	 */
	private void postFrame(View view, Runnable runnable) {
		if (PatchProxy.proxy(new Object[]{view, runnable}, this, changeQuickRedirect, false, 1198, new Class[]{View.class, Runnable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Use postOnAnimation introduced in API 16 for latest Android
		// device and postDelayed for older ones
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimationFrame(view, runnable);
		} else {
			view.postDelayed(runnable, 16); // 60 fps
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void postOnAnimationFrame(View view, Runnable runnable) {
		if (PatchProxy.proxy(new Object[]{view, runnable}, this, changeQuickRedirect, false, 1199, new Class[]{View.class, Runnable.class}, Void.TYPE).isSupported) {
			return;
		}
		view.postOnAnimation(runnable);
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Elapsed time is scaled to 0..1000 and clamped. For example, duration 300 with 150 ms
			// elapsed gives 500, and 0.5 goes to the interpolator. A duration of 0 throws
			// ArithmeticException from the long division.
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;// 标准化到1000之内
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
			
			float percentage = interpolator.getInterpolation(normalizedTime / 1000f);// 0~1之间的浮点型比例
			float delta = ((startLocation - endLocation) * percentage);
			

			// Start 0, end 100 and percentage 0.5 give delta -50, so the position is 50. At 1000
			// the position is set to exactly endLocation, so the equality test below can end the
			// loop even when the interpolator does not return exactly 1.
			currentLocation = normalizedTime == 1000 ? endLocation : startLocation - delta;
			
			if (listener != null) {
				listener.getCurLoc(currentLocation);
			}
		}

		if (running && (endLocation != currentLocation)) {
			postFrame(view, this);
		} else {
			if (listener != null)
				listener.onMoveFinished(finishValue);
		}
	}
	
	/**
	 * Because the pending frame is removed, onMoveFinished is not called after a stop.
	 */
	public void stop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1201, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		running = false;
		view.removeCallbacks(this);
	}
}
