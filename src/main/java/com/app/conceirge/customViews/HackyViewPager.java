/*
 * A ViewPager for zoomable PhotoView pages. A pinch that ends while the pager intercepts touches
 * can leave it with a pointer index that is gone, and ViewPager then throws; such an event is
 * dropped instead.
 */
package com.app.conceirge.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
