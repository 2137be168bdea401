/*
 * Shows a list of strings in a RecyclerView that creeps downward by itself and cannot be touched.
 * setData loads the strings into NewsAdapter and, if there are any, posts a message to
 * ScrollHandler. Each message calls scrollStep, which scrolls 5 px and posts the next message 100
 * ms later, so scrolling runs as a self-renewing chain until the view detaches. The adapter
 * reports a huge row count and maps rows back onto the real list with a modulo, which makes the
 * list look endless.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.m7788.wine.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 平滑滚动控件
 * 
 */
public class SmoothScrollLayout extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	public RecyclerView recyclerView;
	public NewsAdapter adapter;

	public ScrollHandler handler;//用于滚动

	public SmoothScrollLayout(@NonNull Context context) {
		this(context, null);
	}

	public SmoothScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmoothScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The inflated layout must contain a RecyclerView with id rvNews; otherwise recyclerView
		// is null and the calls below throw.
		inflate(context, R.layout.layout_smooth_scroll, this);
		// The handler holds this layout only weakly, so queued messages alone do not keep it
		// alive.
		handler = new ScrollHandler(this);
		adapter = new NewsAdapter();
		recyclerView = findViewById(R.id.rvNews);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
	}

	@Override
	//Disabled manual scrolling
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false without calling super means no child, the RecyclerView included, ever
		// gets a touch, so only scrollStep moves the list.
		return false;
	}

	//Simulation scrolling
	public void scrollStep() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 列表项数量极大，持续向下滚动看起来像循环滚动
		recyclerView.smoothScrollBy(0, 5);
		// 5 px every 100 ms is about 50 px per second; each tick schedules the next, so one start
		// keeps it going.
		handler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		// Removing every queued message breaks the tick chain, so scrolling stops once the view
		// leaves the window and restarts only through another non-empty setData.
		handler.removeCallbacksAndMessages(null);
	}

	public void setData(List<String> newsList) {
		if (PatchProxy.proxy(new Object[]{newsList}, this, changeQuickRedirect, false, 1774, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty list clears the adapter but leaves any running tick chain in place.
		adapter.setItems(newsList);
		// 有数据时进行滚动
		if (newsList != null && newsList.size() > 0) {
			// Any pending tick is dropped first, so repeated setData calls keep a single tick chain.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 100);
		}
	}

	/**
	 * Adapter that repeats its strings endlessly by claiming Integer.MAX_VALUE rows.
	 */
	public static class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * The adapter keeps its own list; setItems copies the caller's strings into it instead of
		 * holding the caller's list.
		 */
		public List<String> items = new ArrayList<>();

		public void setItems(List<String> items) {
			if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1777, new Class[]{List.class}, Void.TYPE).isSupported) {
				return;
			}
			// Clearing before the null check makes null behave like an empty list.
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
			notifyDataSetChanged();
		}

		@Override
		public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1778, new Class[]{ViewGroup.class, Integer.TYPE}, NewsViewHolder.class);
			if (result.isSupported) {
				return (NewsViewHolder) result.result;
			}
			// The item layout must provide a TextView with id content for NewsViewHolder to bind.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smooth_scroll, parent, false);
			return new NewsViewHolder(view);
		}

		@Override
		public void onBindViewHolder(NewsViewHolder holder, int position) {
			if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1779, new Class[]{NewsViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// Wraps the virtual row onto the real list: with 3 strings, position 7 gives 7 % 3 =
			// 1, the second string. getItemCount is 0 for an empty list, so a non-zero size is
			// guaranteed here.
			int pos = position % items.size();
			holder.bindText(items.get(pos));
		}

		@Override
		public int getItemCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// 0x7fffffff is Integer.MAX_VALUE, enough rows that 5 px ticks would take a very long
			// time to reach the end.
			return items.size() > 0 ? 0x7fffffff : 0;
		}
	}

	public static class NewsViewHolder extends RecyclerView.ViewHolder {
		public TextView contentView;
		public static ChangeQuickRedirect changeQuickRedirect;

		public NewsViewHolder(View itemView) {
			super(itemView);
			contentView = itemView.findViewById(R.id.content);
		}

		public void bindText(String text) {
			if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1782, new Class[]{String.class}, Void.TYPE).isSupported) {
				return;
			}
			contentView.setText(text);
		}
	}

	/**
	 * Runs the scroll ticks on the Looper of the thread that created it; the weak reference lets
	 * the layout be collected while messages are queued.
	 */
	public static class ScrollHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		public WeakReference<SmoothScrollLayout> layoutRef;

		public ScrollHandler(SmoothScrollLayout layout) {
			this.layoutRef = new WeakReference<>(layout);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1781, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			// A collected layout ends the chain, because only scrollStep posts the next message.
			if (layoutRef.get() != null) {
				layoutRef.get().scrollStep();
			}
		}
	}
}
