package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: real JPEG files, waiting for the image loaders, and finger touches.
 */
final class Pictures {
    static final int DARK_BLUE = Color.rgb(0, 0, 128);

    /**
     * Writes a 160x100 JPEG, left half white and right half dark blue with a yellow square in the
     * middle, which a blur visibly changes.
     */
    static File jpeg(File file) throws IOException {
        Bitmap picture = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 100; y++) {
                // The yellow square spans x 61 to 99 and y 31 to 69, 39 pixels each way.
                boolean square = Math.abs(x - 80) < 20 && Math.abs(y - 50) < 20;
                picture.setPixel(x, y, square ? Color.YELLOW : x < 80 ? Color.WHITE : DARK_BLUE);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 95, so colours read back are close to, not equal to,
            // those drawn.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Runs the main looper and the clock until done holds, as image loaders deliver from their own
     * threads, in batches a moment apart.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** One touch event with a finger at each (x, y) pair given. */
    static void touch(View view, int action, float... xy) {
        // An odd last coordinate is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // A pointer-down carries pointer index 1, so it means the second finger; every other
        // action goes as given.
        int pointerAction = action == MotionEvent.ACTION_POINTER_DOWN ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, pointerAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** One finger drags from (100, 100) by (dx, dy). */
    static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(view, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }
}
