/*
 * Turns a FilterType into a GPUImage filter with a starting setting, and FilterBuilder later moves
 * that filter's main setting as a strength bar goes from 0 to 100. createFilter handles the named
 * types one by one and sends every other type to a colour lookup table read from the app's assets.
 * FilterBuilder's isAdjustable and setValue test the same 22 filter classes, so a filter that
 * isAdjustable accepts always has a branch in setValue.
 */
package app.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.*;

/**
 * Makes the GPUImage filter for a FilterType; FilterBuilder sets an adjustable filter's strength.
 */
public final class FilterFactory {
    private FilterFactory() {
    }

    /** Null for a photo with no filter type yet; the callers then use a plain GPUImageFilter. */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // A null type gives a null filter, not a plain one.
        if (type == null) {
            return null;
        }
        // Each case picks its starting strength here; setValue replaces it with a value from the
        // bar's range once the user moves it.
        switch (type) {
            case CONTRAST: return new GPUImageContrastFilter(2.0f);
            case HUE: return new GPUImageHueFilter(90.0f);
            case GAMMA: return new GPUImageGammaFilter(2.0f);
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0.2f);
            case SEPIA_TONE: return new GPUImageSepiaToneFilter();
            case SHARPEN: return new GPUImageSharpenFilter(1.0f);
            case POSTERIZE: return new GPUImagePosterizeFilter();
            case SATURATION: return new GPUImageSaturationFilter(1.0f);
            case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            // The four floats are the red, green, blue and alpha of the tint colour; 1.0f is the
            // intensity.
            case MONOCHROME: return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case RGB: return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case WHITE_BALANCE: return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case GAUSSIAN_BLUR: return new GPUImageGaussianBlurFilter();
            case COLOR_BALANCE: return new GPUImageColorBalanceFilter();
            // Only the middle value of the minimum setting is changed; setValue later writes that
            // same middle slot.
            case LEVELS_FILTER_MIN: {
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                levels.setMin(0.0f, 3.0f, 1.0f);
                return levels;
            }
            case BILATERAL_BLUR: return new GPUImageBilateralBlurFilter();
            case SOLARIZE: return new GPUImageSolarizeFilter();
            case VIBRANCE: return new GPUImageVibranceFilter();
            case INVERT: return new GPUImageColorInvertFilter();
            case GRAY_SCALE: return new GPUImageGrayscaleFilter();
            // Three points through (0, 0) and (1, 1) with the middle raised from 0.5 to 0.6, so
            // mid tones come out brighter.
            case TONE_CURVE: {
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f), new PointF(0.5f, 0.6f), new PointF(1f, 1f)});
                return curve;
            }
            case LUMINANCE: return new GPUImageLuminanceThresholdFilter(0.5f);
            case BOX_BLUR: return new GPUImageBoxBlurFilter();
            case DILATION: return new GPUImageDilationFilter();
            case KUWAHARA: return new GPUImageKuwaharaFilter();
            case RGB_DILATION: return new GPUImageRGBDilationFilter();
            case FALSE_COLOR: return new GPUImageFalseColorFilter();
            // NONE gives a pass-through filter that isAdjustable rejects, so no strength bar acts
            // on it.
            case NONE: return new GPUImageFilter();
            // Any type without its own case lands here, so a new enum constant that lacks a
            // matching asset fails at runtime, not at compile time.
            default: {
                // LOOKUP_n: a colour lookup table from assets/lookup/lookup_n.png
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The asset name comes from the constant's name in lower case, for example
                // LOOKUP_3 becomes lookup/lookup_3.png.
                String name = "lookup/" + type.name().toLowerCase() + ".png";
                // The try-with-resources block closes the asset stream once the bitmap has been
                // decoded, even when decoding throws.
                try (InputStream in = context.getAssets().open(name)) {
                    lookup.setBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    // A missing table becomes an unchecked exception, so the caller does not have
                    // to catch IOException.
                    throw new IllegalStateException("Missing lookup table " + name, e);
                }
                return lookup;
            }
        }
    }

    /**
     * Sets the strength of an adjustable filter from a value 0..100.
     */
    public static class FilterBuilder {
        /**
         * The filter whose setting this builder changes; the caller keeps using the same object,
         * so every change shows in it at once.
         */
        private final GPUImageFilter filter;

        public FilterBuilder(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * True only for the classes setValue has a branch for; use it to decide whether a strength
         * bar should be shown.
         */
        public boolean isAdjustable() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageHueFilter
                    || filter instanceof GPUImageGammaFilter || filter instanceof GPUImageBrightnessFilter
                    || filter instanceof GPUImageSepiaToneFilter || filter instanceof GPUImageSharpenFilter
                    || filter instanceof GPUImagePosterizeFilter || filter instanceof GPUImageSaturationFilter
                    || filter instanceof GPUImageHighlightShadowFilter || filter instanceof GPUImageMonochromeFilter
                    || filter instanceof GPUImageRGBFilter || filter instanceof GPUImageWhiteBalanceFilter
                    || filter instanceof GPUImageGaussianBlurFilter || filter instanceof GPUImageColorBalanceFilter
                    || filter instanceof GPUImageLevelsFilter || filter instanceof GPUImageBilateralBlurFilter
                    || filter instanceof GPUImageSolarizeFilter || filter instanceof GPUImageVibranceFilter
                    || filter instanceof GPUImageLuminanceThresholdFilter || filter instanceof GPUImageBoxBlurFilter
                    || filter instanceof GPUImageKuwaharaFilter || filter instanceof GPUImageLookupFilter;
        }

        /**
         * Maps 0..100 linearly onto start..end, for example 25 on 0..360 gives 90 and 50 on -1..1
         * gives 0; nothing is clamped, so a value outside 0..100 lands outside the range.
         */
        private static float range(int percent, float start, float end) {
            return (end - start) * percent / 100.0f + start;
        }

        /**
         * The first instanceof that matches wins and a filter with no match is left as it is;
         * posterize and Kuwahara truncate to int, so 50 gives 25 colour levels and a radius of 5.
         */
        public void setValue(int percent) {
            GPUImageFilter f = filter;
            // Highlight-shadow sets both values to the same number and RGB changes only red.
            // Colour balance uses integer division for green and blue, so 75 gives midtones of
            // 0.75, 0.37 and 0.25.
            if (f instanceof GPUImageContrastFilter) ((GPUImageContrastFilter) f).setContrast(range(percent, 0.0f, 2.0f));
            else if (f instanceof GPUImageHueFilter) ((GPUImageHueFilter) f).setHue(range(percent, 0.0f, 360.0f));
            else if (f instanceof GPUImageGammaFilter) ((GPUImageGammaFilter) f).setGamma(range(percent, 0.0f, 3.0f));
            else if (f instanceof GPUImageBrightnessFilter) ((GPUImageBrightnessFilter) f).setBrightness(range(percent, -1.0f, 1.0f));
            else if (f instanceof GPUImageSepiaToneFilter) ((GPUImageSepiaToneFilter) f).setIntensity(range(percent, 0.0f, 2.0f));
            else if (f instanceof GPUImageSharpenFilter) ((GPUImageSharpenFilter) f).setSharpness(range(percent, -4.0f, 4.0f));
            else if (f instanceof GPUImagePosterizeFilter) ((GPUImagePosterizeFilter) f).setColorLevels((int) range(percent, 1, 50));
            else if (f instanceof GPUImageSaturationFilter) ((GPUImageSaturationFilter) f).setSaturation(range(percent, 0.0f, 2.0f));
            else if (f instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) f).setShadows(range(percent, 0.0f, 1.0f));
                ((GPUImageHighlightShadowFilter) f).setHighlights(range(percent, 0.0f, 1.0f));
            } else if (f instanceof GPUImageMonochromeFilter) ((GPUImageMonochromeFilter) f).setIntensity(range(percent, 0.0f, 1.0f));
            else if (f instanceof GPUImageRGBFilter) ((GPUImageRGBFilter) f).setRed(range(percent, 0.0f, 1.0f));
            else if (f instanceof GPUImageWhiteBalanceFilter) ((GPUImageWhiteBalanceFilter) f).setTemperature(range(percent, 2000.0f, 8000.0f));
            else if (f instanceof GPUImageGaussianBlurFilter) ((GPUImageGaussianBlurFilter) f).setBlurSize(range(percent, 0.0f, 1.0f));
            else if (f instanceof GPUImageColorBalanceFilter)
                ((GPUImageColorBalanceFilter) f).setMidtones(new float[]{range(percent, 0.0f, 1.0f), range(percent / 2, 0.0f, 1.0f), range(percent / 3, 0.0f, 1.0f)});
            else if (f instanceof GPUImageLevelsFilter) ((GPUImageLevelsFilter) f).setMin(0.0f, range(percent, 0.0f, 1.0f), 1.0f);
            else if (f instanceof GPUImageBilateralBlurFilter) ((GPUImageBilateralBlurFilter) f).setDistanceNormalizationFactor(range(percent, 0.0f, 15.0f));
            else if (f instanceof GPUImageSolarizeFilter) ((GPUImageSolarizeFilter) f).setThreshold(range(percent, 0.0f, 1.0f));
            else if (f instanceof GPUImageVibranceFilter) ((GPUImageVibranceFilter) f).setVibrance(range(percent, -1.2f, 1.2f));
            else if (f instanceof GPUImageLuminanceThresholdFilter) ((GPUImageLuminanceThresholdFilter) f).setThreshold(range(percent, 0.0f, 1.0f));
            else if (f instanceof GPUImageBoxBlurFilter) ((GPUImageBoxBlurFilter) f).setBlurSize(range(percent, 0.0f, 1.0f));
            else if (f instanceof GPUImageKuwaharaFilter) ((GPUImageKuwaharaFilter) f).setRadius((int) range(percent, 0, 10));
            else if (f instanceof GPUImageLookupFilter) ((GPUImageLookupFilter) f).setIntensity(range(percent, 0.0f, 1.0f));
        }
    }
}
