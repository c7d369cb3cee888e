/*
 * Lays an adapter's views into one LinearLayout row inside a sideways scroll view. Setting the
 * adapter, or any change to its data, only raises a flag and requests layout. The next measure
 * pass then rebinds the row: each existing child is passed back to the adapter for reuse, and it
 * is replaced when the adapter returns a different view. Taps go through a listener that the
 * rebind sets on each view, fixed to that view's position.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.customViews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows an adapter's views in one row that scrolls sideways. Like a list, it binds the row at its
 * next layout after the adapter is set or its data changes. A tap on a view reports its position
 * (with no AdapterView parent).
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean dataChanged;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setListAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // This only sets a flag and asks for layout, so several changes before the next
                // layout lead to one rebind.
                dataChanged = true;
                requestLayout();
            }
        });
        dataChanged = true;
        requestLayout();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            // The flag is cleared before binding, so views added during the rebind, which request
            // layout again, do not cause a second rebind.
            dataChanged = false;
            // Binding comes before the super measure, so the new children are measured in this
            // same pass.
            bindRow();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindRow() {
        // Surplus children are dropped from the end: 5 children with a count of 3 leaves children
        // 0 to 2 for reuse.
        while (row.getChildCount() > adapter.getCount()) {
            row.removeViewAt(row.getChildCount() - 1);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View old = row.getChildAt(i);
            View view = adapter.getView(i, old, row);
            if (view != old) {
                row.removeView(old);
                row.addView(view, i);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The id is read from the adapter at tap time, while the position is the
                        // one fixed when the row was bound.
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
    }
}
