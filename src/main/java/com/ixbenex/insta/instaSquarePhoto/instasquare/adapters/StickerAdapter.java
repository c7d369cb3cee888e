/*
 * Grid adapter over a list of integer sticker ids, each drawn with setImageResource into a new or
 * recycled cell. getSticker and getItem return the integer at a position, and
 * SelectStickerActivity sends that integer back as its result. getItemId returns 0 for every item.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> stickers;
    LayoutInflater inflater;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Integer getSticker(int position) {
        return this.stickers.get(position);
    }

    public int getCount() {
        return this.stickers.size();
    }

    public Object getItem(int position) {
        return getSticker(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the image is set on every call, so a reused cell
        // shows this position's sticker.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_grid_item_sticker,
                    null);
        }

        ImageView stickerImage = (ImageView) convertView
                .findViewById(R.id.sticker_image);
        stickerImage.setImageResource(this.stickers.get(position));


        // The image view is switched to software rendering each time it is bound.
        stickerImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        System.gc();
        return convertView;
    }
}
