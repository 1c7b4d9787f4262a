/*
 * Adds per-row swipe menus to XListView. setAdapter wraps the caller's adapter in
 * SwipeMenuAdapter, which puts each row view into a SwipeRow; the row's button bar is built once
 * by the SwipeMenuCreator and stays gone unless the row's data position equals mOpenPosition.
 * Touch handling decides for each gesture whether a move is a sideways swipe. Once it is, the list
 * receives a cancel, and lifting the finger opens or closes the menu of the row where the gesture
 * began. At most one row is open at a time, and any change to the data resets this to none.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * XListView whose rows have a swipe menu. The adapter is wrapped so that each row is the
 * adapter's own view with a row of menu buttons (built by the SwipeMenuCreator) under it; the
 * buttons are hidden until the row is swiped to the left, and a swipe to the right hides them
 * again. Tapping a button closes the menu and calls the OnMenuItemClickListener with the data
 * position of the row (the adapter's index, without the header) and the button's index.
 */
public class SwipeMenuListView extends XListView {

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	/**
	 * The distance in px a finger may move before it counts as a drag, taken from the system
	 * configuration.
	 */
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * isSwiping is set once the current gesture becomes a sideways swipe. isSwipeBlocked is set
	 * once the gesture first moves mainly vertically, after which it can no longer become a swipe.
	 * Both are reset on each ACTION_DOWN.
	 */
	private boolean isSwiping;
	private boolean isSwipeBlocked;
	/** data position whose menu is shown, -1 for none */
	private int mOpenPosition = -1;

	private ListAdapter mWrappedAdapter;
	/**
	 * Registered on the caller's adapter so that any data change or invalidation closes the open
	 * menu, because the data position it names may now belong to another item.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mOpenPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mOpenPosition = -1;
		}
	};

	/**
	 * 菜单按钮点击回调
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so a previous adapter no longer
		// resets mOpenPosition.
		if (mWrappedAdapter != null) {
			mWrappedAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mWrappedAdapter = adapter;
		mOpenPosition = -1;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
			// ListView receives the wrapper, while mWrappedAdapter keeps the caller's adapter so
			// the observer can be unregistered later.
			super.setAdapter(new SwipeMenuAdapter(adapter));
		} else {
			super.setAdapter(null);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The down point is also recorded here, because a child that consumes ACTION_DOWN
			// keeps it from reaching onTouchEvent.
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkSwipe(ev)) {
				// the touched row gets a cancel, the following events come to onTouchEvent
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		} else if (action == MotionEvent.ACTION_MOVE && !isSwiping && checkSwipe(ev)) {
			// stop the list's own press, long press and pull handling for this gesture
			MotionEvent cancel = MotionEvent.obtain(ev);
			// A copy of the event is sent as ACTION_CANCEL so that XListView resets its pull
			// header. The copy is recycled and the original event is left untouched.
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (isSwiping) {
			if (action == MotionEvent.ACTION_UP) {
				// The row used is the one under the ACTION_DOWN point, not where the finger
				// lifted. A lift left of the down point opens that row's menu, and any other lift
				// closes all menus; for example, a down at x=300 with an up at x=120 opens it, and
				// an up at x=310 closes it.
				int position = pointToPosition((int) mDownX, (int) mDownY);
				onSwiped(position, ev.getX() < mDownX);
			}
			// Every event of a swipe is consumed here and never reaches ListView, so no click or
			// scroll follows the swipe.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				isSwiping = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void onDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		isSwiping = false;
		isSwipeBlocked = false;
	}

	/**
	 * A move counts as a swipe when it is mainly sideways and longer than the touch slop, before
	 * the list started to scroll.
	 */
	private boolean checkSwipe(MotionEvent ev) {
		// Once decided, a swipe stays a swipe and a blocked gesture stays blocked until the next
		// down.
		if (isSwiping) {
			return true;
		}
		if (isSwipeBlocked) {
			return false;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// With a slop of 16: dx 10 and dy 20 blocks the swipe, since the move is vertical. dx 40
		// and dy 15 swipes, since 40 > 30. dx 25 and dy 15 decides nothing yet, since 25 is not
		// more than 30.
		if (dy > mTouchSlop && dy >= dx) {
			isSwipeBlocked = true;
			return false;
		}
		if (dx > mTouchSlop && dx > dy * 2) {
			isSwiping = true;
			return true;
		}
		return false;
	}

	private void onSwiped(int listPosition, boolean toLeft) {
		if (toLeft) {
			// The data position excludes headers, so list position 3 with XListView's single
			// header is data position 2.
			int dataPosition = listPosition - getHeaderViewsCount();
			// getChildAt counts only visible children, so the list position is offset by the first
			// visible position. INVALID_POSITION, when the down point hit no row, leaves row null.
			View row = listPosition == INVALID_POSITION ? null : getChildAt(listPosition - getFirstVisiblePosition());
			// A header, a footer or a row whose creator added no items cannot open, and a left
			// swipe on one of them leaves the open row as it was.
			if (row instanceof SwipeRow && ((SwipeRow) row).hasMenu()) {
				mOpenPosition = dataPosition;
			}
		} else {
			mOpenPosition = -1;
		}
		updateOpenRows();
	}

	private void updateOpenRows() {
		// Only attached children are updated here; rows that come back on screen get their state
		// from getView when rebound.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof SwipeRow) {
				SwipeRow row = (SwipeRow) child;
				// A row opens exactly when its data position matches, which also closes the row
				// that was open before.
				row.showMenu(row.position == mOpenPosition);
			}
		}
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * One list row: the adapter's view, then the menu buttons (hidden until swiped open).
	 */
	private class SwipeRow extends LinearLayout {

		private View contentView;
		private LinearLayout menuView;
		private SwipeMenu menu;
		/**
		 * The data position this row shows, reassigned on every getView so that a recycled row
		 * reports the right item.
		 */
		private int position;

		SwipeRow(Context context, View content) {
			super(context);
			setOrientation(VERTICAL);
			setContentView(content);
		}

		void setContentView(View content) {
			// Recycling may hand back a different content view, which replaces the old one at
			// index 0 so the menu bar stays below it.
			if (contentView != null) {
				removeView(contentView);
			}
			contentView = content;
			addView(content, 0);
		}

		boolean hasMenu() {
			// A menu with no items counts as none, so it can never open.
			return menu != null && !menu.getMenuItems().isEmpty();
		}

		@SuppressWarnings("deprecation")
		void buildMenu(SwipeMenuCreator creator) {
			// Called once per row: the creator fills a fresh SwipeMenu, and each item becomes a
			// TextView button in a horizontal bar aligned to the end.
			menu = new SwipeMenu(getContext());
			creator.create(menu);
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(HORIZONTAL);
			menuView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				if (item.getBackground() != null) {
					button.setBackgroundDrawable(item.getBackground());
				}
				if (item.getIcon() != null) {
					button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
				}
				if (item.getTitle() != null) {
					button.setText(item.getTitle());
				}
				button.setTextColor(item.getTitleColor());
				// A title size of 0 keeps the TextView's default text size.
				if (item.getTitleSize() > 0) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is read at click time rather than captured when the button is
						// built, because the row may have been rebound to another item since then.
						int clicked = position;
						// The menu is closed before the listener runs.
						mOpenPosition = -1;
						updateOpenRows();
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(clicked, menu, index);
						}
					}
				});
				// A width of 0 or less wraps the button to its content, and each button fills the
				// bar's height.
				int width = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
				menuView.addView(button, new LayoutParams(width, LayoutParams.MATCH_PARENT));
			}
			// The bar starts gone, is added after the content view, and is 50dp high when shown.
			menuView.setVisibility(GONE);
			addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(50)));
		}

		void showMenu(boolean show) {
			if (menuView != null) {
				// A row without items stays hidden even when its position is the open one.
				int visibility = show && hasMenu() ? VISIBLE : GONE;
				if (menuView.getVisibility() != visibility) {
					menuView.setVisibility(visibility);
				}
			}
		}
	}

	/**
	 * Wraps the caller's adapter; each view it makes is put into a SwipeRow.
	 */
	private class SwipeMenuAdapter implements WrapperListAdapter {

		private final ListAdapter mAdapter;

		SwipeMenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row;
			// A recycled SwipeRow hands its own content view back to the caller's adapter as
			// convertView, so the caller's recycling still works.
			if (convertView instanceof SwipeRow) {
				row = (SwipeRow) convertView;
				View content = mAdapter.getView(position, row.contentView, parent);
				if (content != row.contentView) {
					row.setContentView(content);
				}
			} else {
				row = new SwipeRow(parent.getContext(), mAdapter.getView(position, null, parent));
			}
			// The menu is built once per SwipeRow and kept across recycling, so a creator set
			// after a row was built does not change that row.
			if (row.menu == null && mMenuCreator != null) {
				row.buildMenu(mMenuCreator);
			}
			row.position = position;
			// The open state is applied again at each bind, because a recycled row may have shown
			// the open item before.
			row.showMenu(position == mOpenPosition);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers that ListView registers go straight to the caller's adapter, so the
			// caller's notifications reach the list unchanged.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
