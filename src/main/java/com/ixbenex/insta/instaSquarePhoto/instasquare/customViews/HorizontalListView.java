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
 * Shows an adapter's views in one row that scrolls sideways. The row is bound again whenever the
 * adapter's data changes, and a tap on a view reports its position (with no AdapterView parent).
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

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
                bindRow();
            }
        });
        bindRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void bindRow() {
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
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
    }
}
