package com.ixbenex.insta.instaSquarePhoto.instasquare.stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.touchListener.TextTouch;

/**
 * The full-screen image: one finger pans it, two fingers zoom it.
 */
public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Arguments are rotate, translate, scale: rotation off, panning and zoom on.
        setOnTouchListener(new TextTouch(false, true, true));
    }
}
