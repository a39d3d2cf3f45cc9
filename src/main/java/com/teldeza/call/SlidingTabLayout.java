package com.teldeza.call;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be written for real.
public class SlidingTabLayout extends LinearLayout {
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
	}

	public void setSelectedIndicatorColors(int... colors) {
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
	}

	public void setViewPager(ViewPager viewPager) {
	}
}
