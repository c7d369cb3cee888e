package com.ixbenex.insta.instaSquarePhoto.instasquare.touchListener;

/**
 * The multi-touch listener with only the chosen motions: rotate, translate, scale.
 */
public class TextTouch extends MultiTouchListener {
    /**
     * Arguments go to the base unchanged, in the order rotate, translate, scale.
     */
    public TextTouch(boolean rotateEnabled, boolean translateEnabled, boolean scaleEnabled) {
        super(rotateEnabled, translateEnabled, scaleEnabled);
    }
}
