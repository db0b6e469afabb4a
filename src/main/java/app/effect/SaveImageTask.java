/*
 * Saves an edited bitmap as a PNG on external storage and opens a preview of it. onPreExecute
 * shows a progress dialog that cannot be cancelled. doInBackground trims the empty border, writes
 * the PNG under a temporary name and returns the final name. onPostExecute renames the temporary
 * file, has the media scanner index it, counts the save and starts PreviewActivity. The bitmap,
 * output directory and file name are fields shared by these three steps, so they only work in that
 * order.
 */
package app.effect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.preview.PreviewActivity;
import com.mshoaib.photocollage.R;

import app.nativead.NativeAdManager;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveImageTask extends AsyncTask<Void, Integer, String> {
    public FragmentActivity activity;
    public String directoryPath;
    public String fileName;
    public File outputDir;
    public ProgressDialog progressDialog = null;
    public Bitmap bitmap;
    public String savedPath;

    public SaveImageTask(FragmentActivity activity, Bitmap bitmap) throws java.io.FileNotFoundException {
        this.activity = activity;
        this.directoryPath = Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.image_path);
        this.bitmap = bitmap;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving_picture));
        progressDialog.show();
    }

    @Override
    public String doInBackground(Void... params) {
        if (!bitmap.isRecycled()) {
            Bitmap cropBitmap;
            Bitmap bit = bitmap;
            // Find the bounding box of the non-transparent pixels
            int minX = bit.getWidth(), minY = bit.getHeight(), maxX = 0, maxY = 0;
            // Every pixel is read with getPixel, so the scan costs width × height calls, and a
            // pixel counts when its ARGB value is not 0. Example: content spanning x 10 to 20 and
            // y 5 to 8 gives Rect(10, 5, 21, 9), an 11 × 4 crop, because the right and bottom
            // edges are exclusive.
            for (int x = 0; x < bit.getWidth(); x++) {
                for (int y = 0; y < bit.getHeight(); y++) {
                    if (bit.getPixel(x, y) != 0) {
                        if (minY > y) {
                            minY = y;
                        }
                        if (maxY < y) {
                            maxY = y;
                        }
                        if (minX > x) {
                            minX = x;
                        }
                        if (maxX < x) {
                            maxX = x;
                        }
                    }
                }
            }
            // With no non-zero pixel the minimums stay above the maximums. Content only one pixel
            // wide or high gives a difference of 0. Both cases keep the uncropped bitmap, which is
            // then the caller's own object.
            if (maxX - minX <= 0 || maxY - minY <= 0) {
                cropBitmap = bit;
            } else {
                Rect rect = new Rect(minX, minY, maxX + 1, maxY + 1);
                cropBitmap = Bitmap.createBitmap(bit, rect.left, rect.top, rect.width(), rect.height());
            }
            bitmap = cropBitmap;
            outputDir = new File(directoryPath);
            outputDir.mkdirs();
            // The name has one-second resolution, so two saves in the same second share a name,
            // and a leftover temporary file with that name is deleted first.
            fileName = (new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())) + ".png";

            File fileSaving = new File(outputDir, AppUtils.appendStrings(new StringBuilder(), fileName, "saving"));
            if (fileSaving.exists()) {
                fileSaving.delete();
            }
            try (FileOutputStream fOut = new FileOutputStream(fileSaving)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                Log.e("SaveImageTask", "Saving the picture failed", e);
                return null;
            }
        }
        // When the bitmap was already recycled, nothing is written and fileName keeps its earlier
        // value, which is null on a fresh task.
        return fileName;
    }

    @Override
    public void onPostExecute(String params) {
        super.onPostExecute(params);
        // A failed write or a recycled bitmap saved nothing.
        if (params == null) {
            progressDialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.msg_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The temporary name is rebuilt from the returned name and the same suffix. Only if that
        // file exists does the save go on to the rename, scan and preview.
        File tempFile = new File(outputDir, AppUtils.concat(params, "saving"));
        File finalFile = new File(outputDir, params);
        if (tempFile.exists()) {
            Toast.makeText(activity, activity.getString(R.string.save_image), Toast.LENGTH_SHORT).show();
            tempFile.renameTo(finalFile);
            MediaScannerConnection.scanFile(activity, new String[]{
                            finalFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                        }
                    }
            );
            // dismiss can throw IllegalArgumentException, for example when the dialog's window is
            // no longer attached. In that case the dialog reference is dropped.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                progressDialog = null;
                e.printStackTrace();
            }

            savedPath = finalFile.getAbsolutePath();

            // Recycling frees the saved pixels. When no crop happened, this is the bitmap passed
            // to the constructor, so callers must not use it after a successful save.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            SharedPreferences mPrefs = MyApplication.getInstance().getSharedPreferences("com.obmerix.photocollage", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            // Counts saves in the app's private preferences. A missing key reads as 0, so the
            // first save stores 1.
            editor.putInt("IS_SAVE_NUMBER", mPrefs.getInt("IS_SAVE_NUMBER", 0) + 1);
            editor.apply();
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("key_preview", savedPath);
            activity.startActivity(intent);
            NativeAdManager.getInstance().showOrRequest(() -> {

            });
        }
    }
}
