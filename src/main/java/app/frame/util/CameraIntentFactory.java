/*
 * Builds a camera capture intent that asks the camera app to write its photo to a new JPEG named
 * by timestamp under the shared Pictures folder. It stores that file's absolute path in imagePath
 * so the caller can read the photo after the capture returns.
 */
package app.frame.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraIntentFactory {

    public Context context;
    public String imagePath;

    public CameraIntentFactory(Context context) {
        this.context = context;
    }

    public Intent createCaptureIntent() throws java.io.IOException {

        Intent cap_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no activity can handle the capture, the bare intent is returned with no output extra,
        // and imagePath keeps its earlier value.
        if (cap_intent.resolveActivity(context.getPackageManager()) != null) {

            // The stamp has one-second resolution, so two captures within the same second get the
            // same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            String imageFileName = AppUtils.concat("IMG_", timeStamp, ".jpg");

            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            // The storage folder is created only on the fallback path; the public Pictures
            // directory is used as found.
            if (! storageDir.exists()) {
                storageDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
                if (! storageDir.exists())
                    storageDir.mkdirs();
            }

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(storageDir, imageFileName);
            imagePath = f.getAbsolutePath();

            Uri photoURI = null;
            if (Build.VERSION.SDK_INT >= 24) {
                photoURI = FileProvider.getUriForFile(context.getApplicationContext(),
                        "com.obmerix.photocollage.fileprovider", f);

            } else {
                photoURI = Uri.fromFile(f);
            }

            if (photoURI != null)
                cap_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }

        return cap_intent;
    }
}
