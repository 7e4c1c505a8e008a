/*
 * Reports every scroll change of a ScrollView to one optional listener.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import callbacks.ScrollListener;

/**
 * A ScrollView that tells its ScrollListener each time it scrolls.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Null by default, and then scrolls are not reported.
     */
    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * null stops the reports.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes itself with the new and old horizontal and vertical offsets, in that order,
            // after the ScrollView has handled the change itself.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
