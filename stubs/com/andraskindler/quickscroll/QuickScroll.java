/*
 * Stand-in for the fast-scroll library's bar, which no registry serves; written from its callers.
 * Touching the bar moves the list to the touched share of it and shows that row's indicator.
 */
package com.andraskindler.quickscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class QuickScroll extends TextView {
    ListView listView;
    e scrollable;

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the bar to a list and the adapter that gives its indicators and positions. */
    public void a(int type, ListView listView, e scrollable, int style) {
        this.listView = listView;
        this.scrollable = scrollable;
    }

    /** The indicator's width in characters. */
    public void setFixedSize(int size) {
        setMinEms(size);
    }

    /** The indicator's text size in the given unit. */
    public void a(int unit, float size) {
        setTextSize(unit, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int total = listView.getCount();
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || total == 0) {
            setText("");
            return true;
        }
        float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int position = Math.min(total - 1, (int) (share * total));
        listView.setSelection(scrollable.b(position, total));
        setText(scrollable.a(position, total));
        return true;
    }
}
