/*
 * Builds a sticker as a fixed-size square holding the image, inset by a margin, with a delete
 * button in its top-start corner. Touches go to a MultiTouchListener subclass, which shows the
 * frame and delete button again on each ACTION_DOWN and then moves, scales and rotates the whole
 * sticker. setControlItemsHidden(true) hides both controls until the next touch.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.touchListener.MultiTouchListener;

/**
 * A sticker on the image that the user moves, scales and rotates. Its control items, a frame and a
 * delete button that removes the sticker, show again whenever it is touched.
 */
public class StickerImageView extends FrameLayout {
    private final ImageView image;
    private final ImageView deleteButton;
    private final GradientDrawable frame = new GradientDrawable();

    public StickerImageView(Context context) {
        super(context);
        // This is 150 dp in pixels: at density 2 the sticker is 300 pixels square, the margin is
        // 37, the stroke 4 and the button 74.
        int size = (int) (150 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        // The stroke is an eighth of the margin, but at least 1 pixel, so it never rounds down to
        // 0.
        frame.setStroke(Math.max(1, margin / 8), Color.WHITE);
        image = new ImageView(context);
        image.setBackground(frame);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(margin, margin, margin, margin);
        addView(image, imageParams);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(android.R.drawable.ic_delete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });
        // A square twice the margin wide, placed at the corner, puts the button's centre exactly
        // on the image's corner.
        addView(deleteButton, new LayoutParams(2 * margin, 2 * margin));
        setOnTouchListener(new MultiTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The controls come back on first contact, and the move handling below still
                // receives the same event.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setControlItemsHidden(false);
                }
                return super.onTouch(view, event);
            }
        });
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setControlItemsHidden(boolean hidden) {
        image.setBackground(hidden ? null : frame);
        deleteButton.setVisibility(hidden ? GONE : VISIBLE);
    }
}
