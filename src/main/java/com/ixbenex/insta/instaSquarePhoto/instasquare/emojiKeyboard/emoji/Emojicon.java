package com.ixbenex.insta.instaSquarePhoto.instasquare.emojiKeyboard.emoji;

/**
 * One emoji of the keyboard, as the text it inserts.
 */
public class Emojicon {
    private String emoji;

    public Emojicon(int codePoint) {
        // Code points above U+FFFF become a surrogate pair, so each emoji here is two chars long.
        emoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return emoji;
    }
}
