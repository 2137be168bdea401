/*
 * Makes a single-line text view scroll its text as a marquee without needing real focus: each
 * constructor runs init, which sets marquee ellipsizing, endless repeats and single-line mode, and
 * isFocused always answers true.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 始终拥有焦点的文本为跑马灯效果
 * 
 */
public class ScrollTextView extends AppCompatTextView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee repeat indefinitely, and a marquee only runs on
		// single-line text, hence the next call.
		setMarqueeRepeatLimit(-1);
		setSingleLine(true);
	}

	/**
	 * Reporting focus unconditionally keeps the marquee running even while another view actually
	 * holds focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
