/*
 * A ScrollView that reports its scrolling and touches to Callbacks, and whose scrolling can be
 * switched off, so that touches pass on to the views beneath it.
 */
package com.app.conceirge.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Touches still reach Callbacks while scrolling is off. With scrolling off, the view neither
 * intercepts nor consumes touches, so they pass on to the views beneath it.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Null until setCallbacks is called. Every report checks for null first, so without callbacks
     * the view scrolls as a plain ScrollView.
     */
    private Callbacks mCallbacks;
    private boolean mEnableScrolling = true;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        mEnableScrolling = enableScrolling;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            // Only the new vertical offset goes out; the horizontal and old offsets are dropped.
            mCallbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the superclass is never asked, so a drag that starts on a child is
        // not taken over by this view.
        return mEnableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down, up and cancel reports come before the check on mEnableScrolling, so Callbacks
        // hear them whether or not scrolling is enabled.
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mCallbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        // Returning false while disabled leaves the event unconsumed for the views beneath.
        return mEnableScrolling && super.onTouchEvent(ev);
    }

    public interface Callbacks {
        void onScrollChanged(int scrollY);
        void onDownMotionEvent();
        void onUpOrCancelMotionEvent();
    }
}
