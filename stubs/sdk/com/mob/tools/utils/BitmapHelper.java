// Stand-in for the mob tools library (com.mob.tools, bundled with ShareSDK), which cannot be had: blur of a
// bitmap (scaled down by `scale`, box-blurred with `radius`, as the picker's backdrop).
package com.mob.tools.utils;

import android.graphics.Bitmap;

/**
 * Shrinks the bitmap by scale and averages each ARGB channel over a square window clamped at the
 * edges; radius is divided by scale too, so 400x200, scale 4, radius 20 gives 100x50 with r 5.
 */
public class BitmapHelper {

    public static Bitmap blur(Bitmap bitmap, int radius, int scale) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, scale));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.min(radius, Math.max(w, h)) / Math.max(1, scale));
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, rr = 0, g = 0, b = 0;
                int n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int c = px[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24;
                        rr += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (int) (a / n) << 24 | (int) (rr / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
