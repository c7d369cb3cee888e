package com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field that the emoji keyboard types into.
 */
public class EmojiconEditText extends EditText {
    /**
     * Behaves as a plain EditText; only the constructor used when inflating from layout is added.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
