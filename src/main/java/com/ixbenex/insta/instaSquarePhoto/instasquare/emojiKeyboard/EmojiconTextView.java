/*
 * Passes the layout attributes straight to TextView; any emoji drawing comes from the platform
 * itself.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows text that may hold emoji.
 */
public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
