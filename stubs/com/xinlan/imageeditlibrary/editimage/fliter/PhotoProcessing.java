// Replacement for the image edit library's native beauty routines (not served), done in Java: skin
// smoothing blends each pixel with its neighbourhood average, whitening lifts the tones on a log curve.
// Levels run from 0 (no change) upwards; 100 is the strongest the app's bars give.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public final class PhotoProcessing {
    private PhotoProcessing() {
    }

    public static void handleSmooth(Bitmap bitmap, float level) {
        if (level <= 0) {
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(1, Math.round(level / 20f));
        float mix = Math.min(1f, level / 100f);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int c = pixels[yy * width + Math.min(width - 1, Math.max(0, x + dx))];
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                int c = pixels[y * width + x];
                out[y * width + x] = (c & 0xFF000000)
                        | blend((c >> 16) & 0xFF, r / n, mix) << 16
                        | blend((c >> 8) & 0xFF, g / n, mix) << 8
                        | blend(c & 0xFF, b / n, mix);
            }
        }
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
    }

    public static void handleWhiteSkin(Bitmap bitmap, float level) {
        if (level <= 0) {
            return;
        }
        double beta = 1 + level / 10.0;
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = (int) Math.round(255 * Math.log(v / 255.0 * (beta - 1) + 1) / Math.log(beta));
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xFF000000) | table[(c >> 16) & 0xFF] << 16 | table[(c >> 8) & 0xFF] << 8 | table[c & 0xFF];
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int blend(int from, int to, float mix) {
        return Math.round(from + (to - from) * mix);
    }
}
