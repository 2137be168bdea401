/*
 * Moves a value from startLoc to endLoc over duration milliseconds, re-posting itself on the view
 * once per frame and reporting each value through getCurLoc. The first run only records the start
 * time. Later runs compute the position, and when it reaches endLoc or running is false,
 * onMoveFinished(tag) is called once instead of posting again. cancel clears running and removes
 * the pending frame.
 */
package app.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterpolatedMover implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	//移动距离
	public float startLoc,endLoc;
	//耗时
	public int duration;
	public Interpolator interpolator;
	public View view;
	public long startTime;
	public float currentLoc;
	public boolean running;
	public MoveListener listener;
	public int tag;
	
	public InterpolatedMover( float startLoc, float endLoc,
			int duration, Interpolator interpolator, View view, MoveListener listener, int tag) {
		running = true;
		// A start time of -1 marks that no frame has run yet, so the first run only records the
		// clock.
		startTime = -1;
		currentLoc = -1;
		this.tag = -1;
		this.startLoc =startLoc;
		this.endLoc = endLoc;
		this.duration = duration;
		this.interpolator = interpolator;
		this.view = view;
		this.listener = listener;
		this.tag = tag;
	}

	public interface MoveListener{
		public void onMoveFinished(int arg);
		public void getCurLoc(float param);
	}

	private void postFrame(View v, Runnable r) {
		if (PatchProxy.proxy(new Object[]{v,r}, this, changeQuickRedirect, false, 2417, new Class[]{View.class,Runnable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Below API 16, a 16 ms delay approximates one frame.
		if (Build.VERSION.SDK_INT >= 16)
			postOnAnimationFrame(v, r);
		else
			v.postDelayed(r, 16L);
	}

	@TargetApi(16)
	private void postOnAnimationFrame(View v, Runnable r) {
		if (PatchProxy.proxy(new Object[]{v,r}, this, changeQuickRedirect, false, 2418, new Class[]{View.class,Runnable.class}, Void.TYPE).isSupported) {
			return;
		}
		v.postOnAnimation(r);
	}
	
	public void run() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2419, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		//初始化
		if (startTime == -1)
			startTime = System.currentTimeMillis();
		else{
			//计算当前坐标
			long currentTime = Math.max(Math.min(
		            (System.currentTimeMillis() - startTime) * 1000/duration, 1000),0);
			// currentTime is elapsed progress in thousandths, clamped to 0..1000; with duration
			// 200, 50 ms in gives 250, so a linear interpolator moves a value from 0 toward 100 to
			// 25.
			float pos = (startLoc-endLoc) * interpolator.getInterpolation(((float)currentTime)/1000);
			// Snapping to endLoc at 1000 lets the exact equality test below end the loop even if
			// the interpolator does not return exactly 1.
			currentLoc = currentTime >= 1000 ? endLoc : startLoc-pos;
			if(listener !=null)
				listener.getCurLoc(currentLoc);
		}
		//判断是否结束?
		if (!running||endLoc==currentLoc) {
			//回调一次 移动以及结束
			if(listener!=null)
				listener.onMoveFinished(tag);
		} else {
			postFrame(view, this);
		}
	}

	public void cancel() {
		
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2420, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// With the pending frame removed, onMoveFinished is not delivered unless run executes
		// again.
		running = false;
		view.removeCallbacks(this);
	}
}
