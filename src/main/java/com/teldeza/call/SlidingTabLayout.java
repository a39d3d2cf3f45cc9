package com.teldeza.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab a page, titled from the adapter's page titles. A tap on a
 * tab selects its page, and a line under the selected tab, in the indicator colour, follows the
 * pager as it scrolls. Every page change is handed on to the listener set here.
 */
public class SlidingTabLayout extends LinearLayout {
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private boolean mDistributeEvenly;
	private TabColorizer mCustomTabColorizer;
	/**
	 * Colours are cycled by position. With colours A and B, tabs 0, 1 and 2 get A, B and A.
	 */
	private int[] mIndicatorColors = { Color.WHITE };
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
	private ViewPager mViewPager;

	// Page at the left of the view and how far the pager has scrolled past it (0 to 1).
	private int mSelectedPosition;
	private float mSelectionOffset;

	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorThickness;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// A LinearLayout draws nothing of its own unless told to.
		setWillNotDraw(false);
		// 3dp in pixels. At density 2.0 (xhdpi) the line is 6px thick.
		mIndicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	/**
	 * The colorizer, when set, gives the indicator colour in place of the colours set by
	 * setSelectedIndicatorColors.
	 */
	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		mCustomTabColorizer = tabColorizer;
		invalidate();
	}

	public void setSelectedIndicatorColors(int... colors) {
		mIndicatorColors = colors;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mViewPagerPageChangeListener = listener;
	}

	/**
	 * Takes over the pager's single page change listener (support-v4 r7 keeps only one), so the
	 * listener set here is called from the strip's own.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Old tabs are removed first, so a second call does not add a second set.
		removeAllViews();
		mViewPager = viewPager;
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		final PagerAdapter adapter = mViewPager.getAdapter();
		// 16dp above and below each title, which is 32px at density 2.0.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tabView = new TextView(getContext());
			tabView.setGravity(Gravity.CENTER);
			tabView.setTypeface(Typeface.DEFAULT_BOLD);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tabView.setTextColor(Color.WHITE);
			tabView.setPadding(0, padding, 0, padding);
			tabView.setText(adapter.getPageTitle(i));
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			if (mDistributeEvenly) {
				// Width 0 with weight 1 gives every tab the same width, however long its title.
				addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			} else {
				addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
			}
		}
		// The line starts under the page the pager already shows, not under tab 0.
		mSelectedPosition = mViewPager.getCurrentItem();
	}

	private int getIndicatorColor(int position) {
		if (mCustomTabColorizer != null) {
			return mCustomTabColorizer.getIndicatorColor(position);
		}
		return mIndicatorColors[position % mIndicatorColors.length];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing before the tabs exist, or when the position lies past them.
		if (mSelectedPosition >= getChildCount()) {
			return;
		}
		View selectedTab = getChildAt(mSelectedPosition);
		float left = selectedTab.getLeft();
		float right = selectedTab.getRight();
		// While the pager scrolls, the line slides towards the next tab.
		if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
			View nextTab = getChildAt(mSelectedPosition + 1);
			// Example: the tab's left edge is 0, the next tab's is 200 and the offset is 0.25, so
			// the line's left edge is drawn at 50.
			left += mSelectionOffset * (nextTab.getLeft() - left);
			right += mSelectionOffset * (nextTab.getRight() - right);
		}
		mIndicatorPaint.setColor(getIndicatorColor(mSelectedPosition));
		canvas.drawRect(left, getHeight() - mIndicatorThickness, right, getHeight(),
				mIndicatorPaint);
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Kept so onPageSelected can tell whether onPageScrolled will move the line.
			mScrollState = state;
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// A page set without scrolling gets no onPageScrolled, so the line moves here.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mSelectedPosition = position;
				mSelectionOffset = 0f;
				invalidate();
			}
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
		}
	}
}
