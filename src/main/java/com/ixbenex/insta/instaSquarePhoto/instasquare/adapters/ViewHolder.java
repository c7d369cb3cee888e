/*
 * Holds a category cell's icon, label and container, so recycled cells skip view lookups.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView label;
    LinearLayout container;
}
