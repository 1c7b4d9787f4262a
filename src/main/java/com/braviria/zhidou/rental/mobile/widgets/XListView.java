/*
 * Extends ListView with a pull-down refresh header and a load-more footer. While the list is at
 * the top, onTouchEvent grows the header by a fraction of each downward move. On release the
 * header is either held at full height while onRefresh is called, or collapsed, and stopRefresh
 * collapses it after the refresh ends. The view is its own scroll listener and forwards events to
 * the caller's listener, using the scroll state to call onLoadMore when a user scroll reaches the
 * end. mPullRefreshing and mPullLoading keep each callback from firing again until its stop method
 * is called.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多的 ListView.
 * It always has exactly one header view (the pull-to-refresh row, 0 px high while idle), so data
 * rows start at position 1, and one footer view (the "load more" row, shown only while load-more
 * is enabled). Pulling the header down past its full height and letting go calls onRefresh;
 * scrolling down to the footer or tapping it calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The damping divisor: a 90 px finger move grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	/**
	 * The last scroll state, which onScroll reads to tell a user scroll from a layout pass.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;

	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	/**
	 * The full header height, 60dp in px: a pull must pass it to refresh, and the header is held
	 * at it while refreshing.
	 */
	private int mHeaderContentHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterText;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * The raw y of the previous event, or -1 when no gesture is tracked; raw screen coordinates do
	 * not shift when the header resizes the list.
	 */
	private float mLastY = -1;

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// super is needed because the public setOnScrollListener is overridden to store the
		// caller's listener, so this view is the listener ListView actually holds.
		super.setOnScrollListener(this);
		mHeaderContentHeight = dp2px(60);

		// header: the text row grows with the pull
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.GRAY);
		mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mHeaderText.setText("下拉刷新");
		// The header text starts 0 px high, and this height param is the pull distance that
		// getHeaderHeight and setHeaderHeight read and write.
		mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Passing false for isSelectable keeps the header from being selected or clicked as an
		// item, and the footer is added the same way.
		addHeaderView(mHeaderView, null, false);

		// footer: "查看更多", hidden until load-more is enabled
		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mFooterText.setText("查看更多");
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterText,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50)));
		// Only the text is hidden; the footer container stays in the list, so getFooterViewsCount
		// is one from here on.
		mFooterText.setVisibility(View.GONE);
		addFooterView(mFooterView, null, false);

		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling during a refresh drops the refreshing state and collapses the header without
		// calling any callback.
		if (!enable) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否允许加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
			mFooterText.setVisibility(View.VISIBLE);
		} else {
			mFooterText.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新结束, 收起头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so an extra call changes nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderText.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	/**
	 * 加载更多结束
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Ignored when load-more is off, when a load is already running, or during a refresh.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载…");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights, which an upward move can produce, are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// setLayoutParams runs only when the height actually changes, so a move with no net change
		// does not request a layout.
		if (lp.height != height) {
			lp.height = height;
			mHeaderText.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Starts tracking for a gesture whose ACTION_DOWN this method did not see, for example
		// because a child handled it.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only at the top of the list, and once it is partly open an upward
			// move shrinks it again. setSelection(0) keeps the list pinned to the header while it
			// resizes; for example, a 36 px move adds 20 px.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// At density 2 the threshold is 120 px: a 150 px header on ACTION_UP starts a refresh,
			// while a 100 px pull, or any ACTION_CANCEL, collapses the header.
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				if (mEnablePullRefresh && getHeaderHeight() > mHeaderContentHeight
						&& ev.getActionMasked() == MotionEvent.ACTION_UP) {
					mPullRefreshing = true;
					mHeaderText.setText("正在刷新…");
					setHeaderHeight(mHeaderContentHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					mHeaderText.setText("下拉刷新");
					setHeaderHeight(0);
				}
			}
			break;
		}
		// ListView still handles every event, so scrolling and clicks keep working alongside the
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is stored rather than given to ListView, so this view keeps
		// receiving scroll events and forwards them.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// only a scroll by the user reaches the footer; a short list whose footer is on screen
		// from the start does not load by itself
		if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && getAdapter() != null
				&& getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			// Visible items reaching the total means the footer is on screen; for example, 5 + 6
			// >= 11 loads. The count check requires at least one data row besides the header and
			// footer, so an empty list never loads more.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
