/*
 * A WebView that reports each scroll of its content to an OnScrollChangedCallback.
 */
package com.app.conceirge.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Each report comes after the WebView has updated its own offset. With no callback set, the view
 * acts as a plain WebView.
 */
public class ObservableWebView extends WebView {
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // The new offsets are passed as they stand, horizontal first; the old offsets are not
            // passed on.
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
}
