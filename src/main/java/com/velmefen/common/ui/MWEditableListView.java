/*
 * ListView whose rows can be dragged to a new index. A press on a row's visible move button near
 * the left edge snapshots the row into a floating ImageView added through the WindowManager; move
 * events reposition it and auto-scroll near the top or bottom; release moves the item in the
 * SwipeListAdapter and reports it to the ItemActionCallback. downPosition, dragPosition,
 * dragOffset and windowOffset are set on the press and read by every later step.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.velmefen.common.R;

/**
 * 可编辑列表
 */
public class MWEditableListView extends ListView {
	// 列表拖拽最低起始点
	private int lowerBound;
	// 列表拖拽最高起始点
	private int upperBound;

	// 屏幕管理器
	private WindowManager windowManager;
	// 列表宽度
	private int listWidth;
	// 触摸误差值
	private int touchSlop;
	// 窗口位移
	private int windowOffset;

	// 列表窗口管理器 的参数
	private WindowManager.LayoutParams layoutParams;
	// 拖拽用的view
	private ImageView dragView;

	// 原始点击列表位置
	private int downPosition;
	// 当前点击列表位置
	private int dragPosition;

	// 拖拽位移
	private int dragOffset;

	// 列表适配器
	private SwipeListAdapter adapter;

	// 回调对象
	private ItemActionCallback dropListener;

	public MWEditableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 删除拖拽时的View
	 */
	public void removeDragView() {
		// windowManager is assigned in startDrag before dragView, so a non-null dragView always
		// has a window manager to remove it from.
		if (this.dragView != null) {
			this.windowManager.removeView(this.dragView);
			this.dragView = null;
		}
	}

	/**
	 * 更新拖拽信息
	 * @param y 当前移动位置Y坐标
	 */
	public void updateDrag(int y) {
		int selectedPos;
		if (this.dragView != null) {
			this.layoutParams.alpha = 0.8F;
			// Keeps the finger's grip on the image from the press, in screen coordinates; see the
			// worked example in onInterceptTouchEvent.
			this.layoutParams.y = y - this.dragOffset + this.windowOffset;
			this.windowManager.updateViewLayout(this.dragView,
					this.layoutParams);
		}
		// Over a gap between rows the last valid target is kept.
		if ((selectedPos = this.pointToPosition(0, y)) != -1) {
			this.dragPosition = selectedPos;
		}
		int scrollStep = 0;
		// Above upperBound the held row is placed 8 px lower, bringing earlier rows into view;
		// below lowerBound 8 px higher. This runs on each move, so scrolling continues while the
		// finger stays in the zone.
		if (y < this.upperBound) {
			scrollStep = 8;
		} else if (y > this.lowerBound) {
			scrollStep = -8;
		}
		if (scrollStep != 0) {
			int selectedTop;

			View selectedView = this.getChildAt(this.dragPosition
					- this.getFirstVisiblePosition());
			selectedTop = selectedView.getTop();
			this.setSelectionFromTop(this.dragPosition, selectedTop
					+ scrollStep);
		}
	}

	/**
	 * 开始列表拖拽
	 * 
	 * @param createBitmap
	 *            创建的位图
	 * @param y
	 *            当前Y坐标
	 */
	public void startDrag(Bitmap createBitmap, int y) {
		this.removeDragView();
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.gravity = 48;
		this.layoutParams.x = 0;
		this.layoutParams.y = y - this.dragOffset + this.windowOffset;

		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		this.layoutParams.flags = 408;
		this.layoutParams.format = -3;
		this.layoutParams.windowAnimations = 0;

		ImageView v = new ImageView(this.getContext());

		v.setImageBitmap(createBitmap);

		this.windowManager = ((WindowManager) this.getContext()
				.getSystemService("window"));

		this.windowManager.addView(v, this.layoutParams);
		this.dragView = v;
	}

	/**
	 * 拖拽列表项
	 * 
	 * @param y
	 *            当前y坐标
	 */
	public void drop(int y) {
		int selectedPos = this.pointToPosition(0, y);
		if (selectedPos != -1) {
			this.dragPosition = selectedPos;
		}
		int cnt = ((SwipeListAdapter) this.getAdapter()).countVisible();

		View bottomView = this.getChildAt(this.getChildCount() - 1);
		View topView = this.getChildAt(0);
		// Releasing above the first visible row or below the last one clamps the target to index 0
		// or cnt - 1.
		if (y < topView.getTop()) {
			this.dragPosition = 0;
		} else if (y > bottomView.getBottom()) {
			this.dragPosition = (cnt - 1);
		}
		if ((this.dragPosition < 0) || (this.dragPosition >= cnt)) {
			return;
		}

		// Both items are read before removing, since removal shifts later indexes. Moving from 2
		// to 5: orig is item 2, tgt item 5; after removal old item 5 sits at 4 and orig is
		// inserted at 5, just after it.
		Object orig = this.adapter.getItem(this.downPosition);

		Object tgt = this.adapter.getItem(this.dragPosition);

		this.adapter.removeItem(this.downPosition);

		this.adapter.insertItem(this.dragPosition, orig);

		this.dropListener.onAction(tgt, orig, this.dragPosition);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int x;
		int y;
		if (action == 0) {
			x = (int) ev.getX();
			y = (int) ev.getY();
			// For action 0 the pressed row is both origin and current target; -1 means no row, and
			// the event goes to ListView.
			this.dragPosition = (this.downPosition = this.pointToPosition(x, y));
			if (this.dragPosition == -1) {
				return super.onInterceptTouchEvent(ev);
			}
			ViewGroup item = (ViewGroup) this.getChildAt(this.dragPosition
					- this.getFirstVisiblePosition());
			// Example: row top 120, press y 150, raw y 400 give dragOffset 30 and windowOffset
			// 250, so the image starts at 150 - 30 + 250 = 370, the row's top on screen.
			this.dragOffset = (y - item.getTop());
			this.windowOffset = ((int) (ev.getRawY() - y));
			View dragBtn = item.findViewById(R.id.btnMove);
			this.adapter = ((SwipeListAdapter) this.getAdapter());
			// A drag starts only if the row has btnMove, its visibility equals 0 and x is within
			// the editable_list_drag_width dimension.
			if ((dragBtn != null) && (dragBtn.getVisibility() == 0)
					&& (x < this.getResources().getDimension(
							R.dimen.editable_list_drag_width))) {
				// Example: height 900, touchSlop 16, press at 500 give upperBound min(484, 300) =
				// 300 and lowerBound max(516, 600) = 600; a press already inside a zone moves that
				// edge touchSlop past the finger.
				this.upperBound = Math.min(y - this.touchSlop,
						this.getHeight() / 3);
				this.lowerBound = Math.max(y + this.touchSlop,
						2 * this.getHeight() / 3);
				item.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
				this.startDrag(bitmap, y);
			}
			// Returns false for every action-0 press, whether or not a drag started.
			return false;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.listWidth = w;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// During a drag every event is consumed here; action 1 removes the image and then drops,
		// action 2 moves it.
		if ((this.dragView != null) && (this.dragPosition != -1)) {
			switch (ev.getAction()) {
			case 1:
				int y = (int) ev.getY();
				this.removeDragView();
				this.drop(y);
				return true;
			case 2:
				y = (int) ev.getY();
				this.updateDrag(y);
			}
			return true;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 设置列表项可拖拽事件的回调对象
	 * @param dropListener 列表项可拖拽事件的回调对象
	 */
	public void setOnDropCompletedListener(ItemActionCallback dropListener) {
		this.dropListener = dropListener;
	}
}
