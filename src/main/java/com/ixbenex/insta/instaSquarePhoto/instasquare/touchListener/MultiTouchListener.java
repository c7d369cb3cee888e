/*
 * Applies drag, pinch and twist gestures to the view's translation, scale and rotation.
 * ACTION_DOWN stores the point a drag starts from. When a second finger goes down, the span and
 * angle between the fingers are recorded, along with the view's current scale and rotation. Each
 * two-finger move then sets absolute values from that record, so scale and rotation do not drift
 * during a gesture, while one-finger moves add deltas to the translation. Each flag turns one
 * motion off, and onTouch returns true for every event.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.touchListener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, scales and rotates the view it is set on: one finger drags it, two fingers pinch and turn
 * it. Screen coordinates are used, so the view's own motion does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final boolean rotateEnabled;
    private final boolean translateEnabled;
    private final boolean scaleEnabled;
    private float lastX, lastY;
    private float startSpan, startAngle, startScale, startRotation;

    public MultiTouchListener() {
        this(true, true, true);
    }

    public MultiTouchListener(boolean rotateEnabled, boolean translateEnabled, boolean scaleEnabled) {
        this.rotateEnabled = rotateEnabled;
        this.translateEnabled = translateEnabled;
        this.scaleEnabled = scaleEnabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX(stays);
                lastY = event.getRawY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // A starting span of 0 (both fingers on one point) would divide by zero, so
                    // scaling is skipped until the next pointer-down. A span that grows from 100
                    // to 200 doubles startScale.
                    if (scaleEnabled && startSpan > 0) {
                        float scale = startScale * span(event) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    if (rotateEnabled) {
                        // Rotation follows the turn of the line between the two fingers: moving it
                        // from 0° to 90° adds 90° to the starting rotation.
                        view.setRotation(startRotation + angle(event) - startAngle);
                    }
                } else if (translateEnabled) {
                    // Only the motion since the last event is added, so a translation set between
                    // gestures is kept.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        // Only the first two pointers are used; any further fingers are ignored.
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0),
                event.getRawX(1) - event.getRawX(0)));
    }
}
