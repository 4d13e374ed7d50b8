// Stand-in for the Genius StackBlur library, which no registry serves: a small working
// replacement that blurs the bitmap's pixels in Java (two passes of a box blur per direction,
// which come close to the stack blur's tent-shaped kernel).
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class StackBlur {

    public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = original;
        } else {
            Bitmap.Config config = original.getConfig() != null ? original.getConfig() : Bitmap.Config.ARGB_8888;
            bitmap = original.copy(config, true);
        }
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Each call blurs the rows and writes them transposed, so two calls cover both directions.
            blurRowsTransposed(pixels, temp, w, h, radius);
            blurRowsTransposed(temp, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurRowsTransposed(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int add = in[row + Math.min(x + r + 1, w - 1)];
                int remove = in[row + Math.max(x - r, 0)];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }
}
