/*
 * setInput must come before forEach, which blurs the bitmap setInput took from the input
 * allocation and writes straight into the output allocation's bitmap.
 */
package host;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the device's RenderScript (Robolectric shadows, registered in robolectric.properties): an
 * allocation is the bitmap it was made from, and the intrinsic blur is a Gaussian blur of the given
 * radius done in Java.
 */
public class RenderScriptStandIn {
    @Implements(RenderScript.class)
    public static class Context_ {
        @Implementation
        protected static RenderScript create(Context context) {
            return Shadow.newInstanceOf(RenderScript.class);
        }

        @Implementation
        protected void destroy() {
        }
    }

    @Implements(Allocation.class)
    public static class Allocation_ {
        Bitmap bitmap;

        @Implementation
        protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, Allocation.MipmapControl mips, int usage) {
            Allocation allocation = Shadow.newInstanceOf(Allocation.class);
            ((Allocation_) Shadow.extract(allocation)).bitmap = bitmap;
            return allocation;
        }

        @Implementation
        protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
            return createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        }

        /**
         * Gives null, unlike RenderScript; Blur_.create here ignores its element, so that null
         * passes.
         */
        @Implementation
        protected Element getElement() {
            return null;
        }

        @Implementation
        protected void copyTo(Bitmap target) {
            if (target != bitmap) {
                new android.graphics.Canvas(target).drawBitmap(bitmap, 0, 0, null);
            }
        }
    }

    @Implements(ScriptIntrinsicBlur.class)
    public static class Blur_ {
        float radius = 5;
        Bitmap input;

        /**
         * Accepts any element, unlike RenderScript, which rejects types other than U8 and U8_4.
         */
        @Implementation
        protected static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
            return Shadow.newInstanceOf(ScriptIntrinsicBlur.class);
        }

        /**
         * Keeps any radius, unlike RenderScript, which throws for one not above 0 and at most 25.
         */
        @Implementation
        protected void setRadius(float radius) {
            this.radius = radius;
        }

        @Implementation
        protected void setInput(Allocation input) {
            this.input = ((Allocation_) Shadow.extract(input)).bitmap;
        }

        @Implementation
        protected void forEach(Allocation output) {
            int width = input.getWidth(), height = input.getHeight();
            int[] pixels = new int[width * height];
            input.getPixels(pixels, 0, width, 0, 0, width, height);
            int r = Math.max(1, Math.round(radius));
            float sigma = 0.4f * radius + 0.6f;
            float[] kernel = new float[2 * r + 1];
            float sum = 0;
            for (int i = -r; i <= r; i++) sum += kernel[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            for (int i = 0; i < kernel.length; i++) kernel[i] /= sum;
            pixels = pass(pass(pixels, width, height, kernel, 1, width), width, height, kernel, width, 1);
            ((Allocation_) Shadow.extract(output)).bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /** One direction of the blur: step is the distance between neighbours, line the stride of a line. */
        private static int[] pass(int[] in, int width, int height, float[] kernel, int step, int line) {
            int[] out = new int[in.length];
            int r = kernel.length / 2, length = step == 1 ? width : height, lines = step == 1 ? height : width;
            for (int l = 0; l < lines; l++) {
                for (int p = 0; p < length; p++) {
                    float a = 0, red = 0, green = 0, blue = 0;
                    for (int k = -r; k <= r; k++) {
                        int q = Math.min(length - 1, Math.max(0, p + k));
                        int c = in[l * line + q * step];
                        float w = kernel[k + r];
                        a += w * (c >>> 24);
                        red += w * ((c >> 16) & 0xff);
                        green += w * ((c >> 8) & 0xff);
                        blue += w * (c & 0xff);
                    }
                    out[l * line + p * step] = Math.round(a) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
                }
            }
            return out;
        }
    }
}
