/*
 * Adapter for the horizontal category strip; each cell shows a category's icon and name. The
 * selected category is drawn at 0.8 alpha in the category_name_add color, and all others are fully
 * opaque in category_name. It holds the same list the activity changes, so selection changes show
 * after notifyDataSetChanged.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.model.Category;

import java.util.ArrayList;

public class StickerCategoryAdapter extends BaseAdapter {
    private Context context;
    ArrayList<Category> categories;
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only ever holds the holder of the most recently
     * bound cell.
     */
    ViewHolder holder;

    public StickerCategoryAdapter(Context context,
                                  ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getCategoryName(int position) {
        return this.categories.get(position).getName();
    }

    public int getCount() {
        return this.categories.size();
    }

    /**
     * Returns the category's name, not the Category object.
     */
    public Object getItem(int position) {
        return getCategoryName(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call creates a fresh holder, which is replaced by the tagged one when the cell is
        // recycled.
        holder = new ViewHolder();
        try {

            Category category = categories.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.layout_grid_item_sticker_category, parent,
                        false);

                holder.container = (LinearLayout) convertView
                        .findViewById(R.id.container_category);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.imgCatIcon);
                holder.label = (TextView) convertView
                        .findViewById(R.id.txtCatLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Icon, text, alpha and color are all reset on every call, so a recycled cell never
            // keeps the previous category's look.
            holder.icon.setImageResource(category.getIcon());
            holder.label.setText(category.getName());

            if (category.isSelected()) {
                holder.container.setAlpha(0.8f);
                holder.label.setTextColor(context.getResources().getColor(
                        R.color.category_name_add));

            } else {
                holder.container.setAlpha(1);

                holder.label.setTextColor(context.getResources().getColor(
                        R.color.category_name));
            }

        } catch (Exception e) {
            // Any exception is printed, and convertView is returned in whatever state it had
            // reached.
            e.printStackTrace();
        }

        return convertView;
    }


}
