/*
 * Holds bitmap and date helpers. loadScaledBitmap decodes an image file at a reduced sample size
 * and turns it upright by its EXIF orientation through rotateBitmap. isDifferentDay compares two
 * dates by the local midnights that startOfDay builds. loadScaledBitmap opens the file twice, once
 * for bounds only and once for pixels, and rethrow passes any failure out unchanged, checked
 * exceptions included.
 */
package app.frame.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoader {

    /**
     * Returns a Calendar in the default time zone moved to local midnight of the given instant.
     * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and all are set to
     * 0.
     */
    public static final Calendar startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTimeInMillis(timeMillis);
        byte hour = 0;
        calendar.set(11, hour);
        calendar.set(12, hour);
        calendar.set(13, hour);
        calendar.set(14, hour);
        return calendar;
    }

    public static final boolean isDifferentDay(Date current, Date next) {
        if (current == null) {
            Intrinsics.throwJavaNpe("current");
            throw null;
        }
        if (next == null) {
            Intrinsics.throwJavaNpe("next");
            throw null;
        }
        Calendar currentDate = startOfDay(current.getTime());
        Calendar nextDate = startOfDay(next.getTime());
        long millisPerDay = (long)1000 * (long)60 * (long)60 * (long)24;
        // This compares the two midnights in days of 86,400,000 ms, rounded, so a 23 or 25 hour
        // day across a daylight-saving change still counts as one. A difference of 1 or more days
        // returns true.
        int dayDiff = (int)Math.abs(Math.round((double)(nextDate.getTimeInMillis() - currentDate.getTimeInMillis()) / millisPerDay));
        return dayDiff > 0;
    }

    public static final Bitmap loadScaledBitmap(String filePath, int maxTextureSize) {
        Bitmap rotated;
        try {
            File file = new File(filePath);
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            try (FileInputStream stream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(stream, (Rect)null, boundsOptions);
            }
            // Power-of-two sample size that keeps both sides within maxTextureSize
            float scale = 1.0F;
            // The exponent is ceil(log2(largest side / maxTextureSize)). Example: 5000 × 3000 with
            // a limit of 2048 gives log2(2.44) ≈ 1.29, rounded up to 2, so inSampleSize 4 decodes
            // about 1250 × 750. An image already within the limit keeps 1.
            if (boundsOptions.outWidth > maxTextureSize || boundsOptions.outHeight > maxTextureSize) {
                scale = (float)Math.pow(2.0D, Math.ceil(Math.log((double) maxTextureSize / Math.max(boundsOptions.outHeight, boundsOptions.outWidth)) / Math.log(0.5D)));
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = (int)scale;
            Bitmap result;
            try (FileInputStream stream = new FileInputStream(file)) {
                result = BitmapFactory.decodeStream(stream, (Rect)null, decodeOptions);
            }
            rotated = null;
            if (filePath != null) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inJustDecodeBounds = true;
                // Apply the EXIF orientation
                ExifInterface exif = new ExifInterface(filePath);
                // Orientation values 3, 6 and 8 are the EXIF codes for turns of 180°, 90° and
                // 270°. Any other value, the mirrored codes included, leaves the bitmap as
                // decoded.
                int orientation = exif.getAttributeInt("Orientation", 0);
                byte angle;
                switch(orientation) {
                    case 3:
                        angle = (byte) 180;
                        // (byte) 180 is stored as -76, and masking with 0xFF turns it back into
                        // 180.
                        result = rotateBitmap(result, (float)(angle & 0xFF));
                        break;
                    case 6:
                        angle = 90;
                        result = rotateBitmap(result, (float)angle);
                        break;
                    case 8:
                        angle = (byte) 270;
                        result = rotateBitmap(result, 270.0F);
                }

                rotated = result;
            }
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable through a generic cast, so a
            // FileNotFoundException or IOException reaches the caller as itself even though this
            // method declares none.
            throw rethrow(thrown);
        }

        return rotated;
    }

    /**
     * Returns null for null input. Otherwise it returns a new bitmap rotated by angle degrees with
     * filtering on, so a 90° turn of 400 × 300 gives 300 × 400.
     */
    public static final Bitmap rotateBitmap(Bitmap rotateBitmap, float angle) {
        if (rotateBitmap == null) {
            return null;
        } else {
            Matrix m = new Matrix();
            m.postRotate(angle);
            return Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), m, true);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
