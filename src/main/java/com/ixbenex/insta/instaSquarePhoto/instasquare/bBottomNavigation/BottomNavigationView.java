/*
 * Builds the tab bar at run time. addTab appends one equally weighted child view for each item and
 * stores the item at the same index, so child i stays paired with item i as long as tabs are added
 * only through it. A tap calls selectTab with the tab's index, which recolours the bar and dims
 * the other tabs, and only then tells the listener. No tab looks selected until selectTab is first
 * called.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.bBottomNavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bar of tabs, each an icon over its title. The selected tab is shown at full strength and the
 * bar takes its colour; a tap selects the tab and reports its index.
 */
public class BottomNavigationView extends LinearLayout {
    private final ArrayList<BottomNavigationItem> items = new ArrayList<BottomNavigationItem>();
    private OnBottomNavigationItemClickListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(BottomNavigationItem item) {
        // The index is read before the add, so the first tab gets 0 and each index equals its
        // tab's child position.
        final int index = items.size();
        items.add(item);
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.getImageResource());
        // A height of 0 with weight 1 lets the icon fill whatever height the title leaves.
        tab.addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
                if (listener != null) {
                    listener.onNavigationItemClick(index);
                }
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the bar's width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void selectTab(int index) {
        // An index outside the added tabs throws here, before any tab has changed.
        setBackgroundColor(items.get(index).getColor());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    public void setOnBottomNavigationItemClickListener(OnBottomNavigationItemClickListener listener) {
        this.listener = listener;
    }
}
