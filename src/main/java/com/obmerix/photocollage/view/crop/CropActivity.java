/*
 * Screen that shows the shared application bitmap fitted to the screen with zoom off, lets a crop
 * frame and a ratio selector act on it, and crops it in a background task. initViews binds the
 * toolbar, loads the bitmap from MyApplication into the image view, posts a CropRectRunnable and
 * wires a CropListener to the ratio view. CropImageTask maps the crop frame from view coordinates
 * back into bitmap pixels by inverting the image matrix, cuts that region out, stores it back in
 * MyApplication and finishes with RESULT_OK. The progress dialog is shown before the crop and
 * dismissed on completion or cancel.
 */
package com.obmerix.photocollage.view.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.ids.ViewIds;
import app.crop.CropListener;
import app.crop.CropRectRunnable;

import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.base.BaseActivity;
import com.obmerix.photocollage.view.customview.CropImageView;
import com.obmerix.photocollage.view.customview.ImageViewTouch;
import com.obmerix.photocollage.view.customview.ImageViewTouchBase;
import com.obmerix.photocollage.view.customview.RatioView;
import com.mshoaib.photocollage.R;

import java.util.HashMap;

public final class CropActivity extends BaseActivity {

    public Bitmap sourceBitmap;
    public Dialog progressDialog;
    public HashMap findViewCache;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // Toolbar up button
            // The item is still passed to super afterwards, so the returned value comes from the
            // base implementation.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        this.setSupportActionBar((Toolbar) this.findView(ViewIds.toolbarCrop));
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The bitmap comes from the application singleton rather than the intent, and it is also
        // the source the crop task cuts from.
        this.sourceBitmap = MyApplication.getInstance().bitmap;
        ((ImageViewTouch) this.findView(ViewIds.imageCrop)).setImageBitmap(this.sourceBitmap);
        ImageViewTouchBase imageBase = (ImageViewTouch) this.findView(ViewIds.imageCrop);
        imageBase.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        ImageViewTouch imageTouch = (ImageViewTouch) this.findView(ViewIds.imageCrop);
        imageTouch.setDisableZoom(true);
        ((ImageViewTouch) this.findView(ViewIds.imageCrop)).post(new CropRectRunnable(this));
        this.progressDialog = new Dialog(this);
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.setTitle(this.getString(R.string.action_saving));
        }

        ((RatioView) this.findView(ViewIds.ratio_view)).setListener(new CropListener(this));
    }

    /**
     * Same memoizing lookup as the base class but in its own raw map; a missing id stores null and
     * is looked up again on the next call.
     */
    public View findView(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @SuppressLint({"StaticFieldLeak"})
    public final class CropImageTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public Bitmap doInBackground(Object[] params) {
            Bitmap croppedBitmap = null;
            CropImageView cropView = (CropImageView) findView(ViewIds.cropView);
            // The crop frame in view coordinates; mapRect below overwrites this same RectF in
            // place with bitmap coordinates.
            RectF cropRect = cropView.getCropRect();
            ImageViewTouchBase imageView = (ImageViewTouch) findView(ViewIds.imageCrop);
            // The image matrix maps bitmap pixels to view coordinates; getValues fills it in
            // row-major order, so indices 0 and 4 are the scales and 2 and 5 the translations.
            Matrix m = imageView.getImageViewMatrix();
            float[] matrixValues = new float[9];
            m.getValues(matrixValues);
            float[] originalValues = new float[9];

            for (int i = 0; 9 > i; ++i) {
                originalValues[i] = matrixValues[i];
            }
            float[] copiedValues = new float[9];
            System.arraycopy(originalValues, 0, copiedValues, 0, 9);
            float[] sourceValues = new float[9];

            for (int k = 0; 9 > k; ++k) {
                sourceValues[k] = copiedValues[k];
            }

            // Invert the scale/translate image matrix to map the crop rect into bitmap coordinates
            float[] inverseValues = new float[9];
            System.arraycopy(sourceValues, 0, inverseValues, 0, 9);
            float scaleX = inverseValues[0];
            float scaleY = inverseValues[4];
            float translateX = matrixValues[2];
            float translateY = matrixValues[5];
            // For x' = s*x + t the inverse is x = x'/s - t/s; e.g. scale 0.5 and translate 20 map
            // a view x of 120 back to (120 - 20) / 0.5 = 200 bitmap pixels. Skew terms are set to
            // zero, so only scale and translation are undone.
            inverseValues[0] = 1.0F / scaleX;
            inverseValues[1] = 0.0F;
            inverseValues[2] = translateX / scaleX * -1.0F;
            inverseValues[3] = 0.0F;
            inverseValues[4] = 1.0F / scaleY;
            inverseValues[5] = translateY / scaleY * -1.0F;
            inverseValues[6] = 0.0F;
            inverseValues[7] = 0.0F;
            inverseValues[8] = 1.0F;
            float[] inverseCopy = new float[9];

            for (int s = 0; 9 > s; ++s) {
                inverseCopy[s] = inverseValues[s];
            }

            Matrix inverseMatrix = new Matrix();
            float[] matrixInput = new float[9];
            System.arraycopy(inverseCopy, 0, matrixInput, 0, 9);

            inverseMatrix.setValues(matrixInput);
            inverseMatrix.mapRect(cropRect);
            // The casts truncate toward zero, so fractional edges are dropped; e.g. a left of 12.8
            // becomes 12.
            int left = (int) cropRect.left;
            int top = (int) cropRect.top;
            int width = (int) cropRect.width();
            int height = (int) cropRect.height();
            // Left and top are clamped at zero, and width and height below at what is left of the
            // bitmap from there, so a frame on the right or bottom edge stays inside the bitmap.
            if (0 >= left) {
                left = 0;
            }

            if (0 >= top) {
                top = 0;
            }

            // With no source bitmap nothing is cropped and null is returned, which onPostExecute
            // treats as no result.
            if (sourceBitmap != null) {
                int cropWidth;
                // Width and height are capped at the bitmap's size past left and top.
                if (sourceBitmap.getWidth() - left < width) {
                    cropWidth = sourceBitmap.getWidth() - left;
                } else {
                    cropWidth = width;
                }
                int cropHeight;
                if (sourceBitmap.getHeight() - top < height) {
                    cropHeight = sourceBitmap.getHeight() - top;
                } else {
                    cropHeight = height;
                }
                croppedBitmap = Bitmap.createBitmap(sourceBitmap, left, top, cropWidth, cropHeight);
            }

            return croppedBitmap;
        }

        @Override
        public void onPostExecute(Object t) {
            Bitmap result = (Bitmap) t;
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // On a null result the dialog is closed but the activity stays open.
            if (result != null) {
                // The cropped bitmap replaces the shared one, and the result intent carries no
                // extras, so callers read the result from MyApplication.
                MyApplication.getInstance().bitmap = result;
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                CropActivity.this.finish();
            }
        }

        @Override
        public void onCancelled() {
            if (progressDialog != null) {
                // Dismissing here keeps the dialog from staying on screen when the task is
                // cancelled before onPostExecute runs.
                progressDialog.dismiss();
            }
            super.onCancelled();
        }
    }
}
