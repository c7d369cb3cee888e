/*
 * Fills an 8-column grid with 0x50 (80) consecutive emoji, each shown as plain text through a
 * simple list-item adapter. A tap looks up the Emojicon at the tapped position and passes it to
 * the listener held by the owning popup. That listener is read at tap time, so one set later still
 * receives taps.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.emoji.Emojicon;

/**
 * A grid of the emoji from U+1F600 to U+1F64F; a tap reports the tapped emoji.
 */
public class EmojiconGridView extends GridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public EmojiconGridView(Context context, final EmojiconsPopup popup) {
        super(context);
        final Emojicon[] emojicons = new Emojicon[0x50];
        String[] labels = new String[emojicons.length];
        for (int i = 0; i < emojicons.length; i++) {
            // Position i holds code point 0x1F600 + i, so position 0 is U+1F600 and the last, 79,
            // is U+1F64F.
            emojicons[i] = new Emojicon(0x1F600 + i);
            labels[i] = emojicons[i].getEmoji();
        }
        setNumColumns(8);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popup.onEmojiconClickedListener != null) {
                    popup.onEmojiconClickedListener.onEmojiconClicked(emojicons[position]);
                }
            }
        });
    }
}
