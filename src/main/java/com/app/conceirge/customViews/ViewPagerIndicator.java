/*
 * A row of dots under a ViewPager, one a page, with the current page's dot marked.
 */
package com.app.conceirge.customViews;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPagerIndicator extends LinearLayout {
    private ViewPager mPager;

    /**
     * A single listener instance is kept so that setViewPager can detach it from an earlier pager.
     * Otherwise that pager would go on recolouring these dots.
     */
    private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markPage(position);
        }
    };

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mListener);
        removeAllViews();
        // The page count is read only here, and a pager with no adapter gives no dots. A later
        // change in the adapter's count takes effect only when setViewPager runs again.
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u25CF");
            dot.setPadding(6, 0, 6, 0);
            addView(dot);
        }
        // The current page is marked at once, since onPageSelected only fires on later page
        // changes.
        markPage(pager.getCurrentItem());
    }

    private void markPage(int position) {
        // Only the dot at the position turns white. For example, three dots at position 1 come out
        // gray, white, gray. A position past the last dot leaves all of them gray.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
