/*
 * A ViewPager that, between startPaging and stopPaging, moves on one page every PAGING_INTERVAL
 * milliseconds, and from the last page back to the first.
 */
package com.app.conceirge.customViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoPagingViewPager extends ViewPager {
    public static final int PAGING_INTERVAL = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            mHandler.postDelayed(this, PAGING_INTERVAL);
        }
    };

    public AutoPagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPaging() {
        stopPaging();
        mHandler.postDelayed(mNextPage, PAGING_INTERVAL);
    }

    public void stopPaging() {
        mHandler.removeCallbacks(mNextPage);
    }
}
