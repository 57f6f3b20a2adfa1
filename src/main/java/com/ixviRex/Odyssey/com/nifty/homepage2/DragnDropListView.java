/*
 * A drag runs through two entry points. onItemLongClick, which every constructor registers, starts
 * dragging mode, but only after setSortable(true). While dragging, onTouchEvent sends MOVE, UP and
 * CANCEL events to the DragListener and not to the ListView. mPositionFrom carries the position
 * the listener returns from one call to the next, so a listener that moves the row in its adapter
 * should return the row's new index. Without a listener the SimpleDragListener follows the finger
 * and changes no data.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place: a long press on a row starts the drag,
 * each move reports the row under the finger, and the release ends it. The listener does the
 * reordering; the position it returns is the "from" of the next call.
 */
public class DragnDropListView extends ListView implements AdapterView.OnItemLongClickListener {

	public interface DragListener {
		int onStartDrag(int position);

		int onDuringDrag(int positionFrom, int positionTo);

		boolean onStopDrag(int positionFrom, int positionTo);
	}

	/**
	 * The default listener: it reports the target as the new position and accepts the drop,
	 * without moving any data.
	 */
	public static class SimpleDragListener implements DragListener {
		@Override
		public int onStartDrag(int position) {
			return position;
		}

		@Override
		public int onDuringDrag(int positionFrom, int positionTo) {
			return positionTo;
		}

		@Override
		public boolean onStopDrag(int positionFrom, int positionTo) {
			return true;
		}
	}

	private DragListener mDragListener = new SimpleDragListener();
	private boolean mSortable = false;
	private boolean mDragging = false;
	private int mPositionFrom = INVALID_POSITION;

	public DragnDropListView(Context context) {
		super(context);
		setOnItemLongClickListener(this);
	}

	public DragnDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public DragnDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnItemLongClickListener(this);
	}

	public void setDragListener(DragListener listener) {
		mDragListener = listener;
	}

	public void setSortable(boolean sortable) {
		mSortable = sortable;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!mSortable) {
			return false;
		}
		mDragging = true;
		mPositionFrom = mDragListener.onStartDrag(position);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mDragging) {
			return super.onTouchEvent(event);
		}
		// pointToPosition gives INVALID_POSITION when the finger is over no row, and that value is
		// passed to the listener unchanged.
		int positionTo = pointToPosition((int) event.getX(), (int) event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mPositionFrom = mDragListener.onDuringDrag(mPositionFrom, positionTo);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				mDragListener.onStopDrag(mPositionFrom, positionTo);
				// The ListView saw none of the drag's events, so a copy of the event turned into
				// CANCEL is sent to it to reset its own touch state; the copy is recycled
				// afterwards.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				break;
		}
		// Every event of a drag is consumed and MOVE never reaches the ListView, so the list does
		// not scroll while a row is being dragged.
		return true;
	}
}
