// Stand-in for the native stack blur library, in plain Java: a box filter of the given radius runs
// along the rows and then down the columns, edges clamped, and the result is a new bitmap.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurLines(pixels, height, width, 1, width, radius);
        pixels = blurLines(pixels, width, height, width, 1, radius);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int[] blurLines(int[] in, int lines, int length, int step, int lineStride, int radius) {
        int[] out = new int[in.length];
        // Each pass gives every pixel in the flat window of 2*radius+1 the same weight, whereas
        // stack blur weights pixels nearer the centre more heavily.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            long[] sums = new long[4];
            for (int i = -radius; i <= radius; i++) {
                add(sums, in[base + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    pixel |= (int) (sums[c] / window) << (24 - 8 * c);
                }
                out[base + i * step] = pixel;
                add(sums, in[base + clamp(i - radius, length) * step], -1);
                add(sums, in[base + clamp(i + radius + 1, length) * step], 1);
            }
        }
        return out;
    }

    private static void add(long[] sums, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * ((pixel >>> (24 - 8 * c)) & 0xff);
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }
}
