/*
 * Counts app launches, asks for external storage permissions and, once granted, makes sure frame
 * images from the assets exist under a hidden folder on external storage before opening the main
 * screen. A missing root folder clears the frame records and copies both asset folders; a missing
 * subfolder, or a first run with both present, wipes the root and recopies. Copies run on
 * AsyncTasks, while the main screen opens after a fixed 2.5 second delay whether or not copying
 * has finished. A denial shows a toast and closes the screen.
 */
package com.obmerix.photocollage.view.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.obmerix.photocollage.view.main.MainActivity;

import app.nativead.DeferredAdRequester;
import app.frame.model.FrameDatabase;
import app.listeners.NoOpDeferredLoadedListener;
import studio.permission.core.BackgroundController;
import studio.permission.core.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Built once at class load; the thumb and temp folders sit inside this root, so deleting it
     * removes both.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/.MMO";
    public static final String thumbDir = Environment.getExternalStorageDirectory() + "/.MMO/.THUMB";
    public static final String tempDir = Environment.getExternalStorageDirectory() + "/.MMO/.TEMP";

    /**
     * Copies both asset folders without deleting anything; used when the root folder is missing.
     */
    public class CopyFramesTask extends AsyncTask<Void,Void,Void>{

        @Override
        public Void doInBackground(Void... params) {
            copyAssetFolder(SplashActivity.this,"thumb_frame", thumbDir);
            copyAssetFolder(SplashActivity.this,"temp_frame", tempDir);
            return null;
        }
    }
    /**
     * Wipes the root first and copies only if that delete reported success; otherwise nothing is
     * copied.
     */
    public class ClearAndCopyTask extends AsyncTask<Void,Void,Void>{

        @Override
        public Void doInBackground(Void... params) {
            File rootFolder = new File(rootDir);
            boolean deleted = deleteRecursively(rootFolder);
            if (deleted){
                copyAssetFolder(SplashActivity.this,"thumb_frame", thumbDir);
                copyAssetFolder(SplashActivity.this, "temp_frame", tempDir);
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        int numberUsed = 0;
        SharedPreferences sharedPreferences = getSharedPreferences("com.obmerix.photocollage", Context.MODE_PRIVATE);
        // Launch counter raised on each onCreate, recreation included; for example a stored 4
        // becomes 5, written asynchronously by apply.
        numberUsed = sharedPreferences.getInt("NUMBER_USED", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("NUMBER_USED",numberUsed+1);
        editor.apply();

        final BackgroundController.OnBackgroundItemSelectedListener controller = BackgroundController.with(this);
        controller.listener = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                File rootDirectory = new File(rootDir);
                FrameDatabase database = new FrameDatabase(SplashActivity.this);
                // A separate preferences file from the launch counter's.
                SharedPreferences mySharedPreferences = getSharedPreferences("MY_SHARED",MODE_PRIVATE);
                if (!(rootDirectory.exists() && rootDirectory.isDirectory())){
                    database.clearFrames();
                    new CopyFramesTask().execute();
                }
                else{
                    File thumbDirectory = new File(thumbDir);
                    File tempDirectory = new File(tempDir);
                    // Either subfolder missing, or present but not a directory, triggers a full
                    // wipe and recopy.
                    if (!(thumbDirectory.exists() && thumbDirectory.isDirectory()) ||
                            !( tempDirectory.exists() && tempDirectory.isDirectory())){
                        database.clearFrames();
                        new ClearAndCopyTask().execute();
                    }else {
                        // Defaults to true, so the first time both folders already exist the
                        // frames are still rebuilt once before the flag is set false.
                        boolean isFirst = mySharedPreferences.getBoolean("is_first", true);
                        if (isFirst) {
                            mySharedPreferences.edit().putBoolean("is_first", false).apply();
                            database.clearFrames();
                            new ClearAndCopyTask().execute();
                        }
                    }
                }


                // Runs 2500 ms later on the looper of the thread calling onPermissionGranted; the
                // copy tasks are not awaited, so the main screen can open while frames are still
                // being written.
                new Handler().postDelayed(() -> {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                    // Same lazy singleton and show-or-request steps as the preview screen's home
                    // action, using the deferred requester.
                    if (DeferredAdRequester.instance == null) {
                        DeferredAdRequester.instance = new DeferredAdRequester();
                    }
                    DeferredAdRequester requester = DeferredAdRequester.instance;
                    requester.callback = NoOpDeferredLoadedListener.INSTANCE;
                    // Show the interstitial when one is ready, otherwise go on without it
                    InterstitialAd interstitialAd = requester.loader;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        requester.requested = false;
                        requester.loader.show();
                    } else {
                        requester.requestAd();
                    }
                }, 2500);

            }

            @Override
            public void onPermissionDenied(List<String> list) {
                Toast.makeText(SplashActivity.this,getString(com.mshoaib.photocollage.R.string.permission_denied), Toast.LENGTH_SHORT).show();
                // Closing here means the main screen is never started without the permissions.
                finish();
            }
        };

        controller.deniedMessage = getString(com.mshoaib.photocollage.R.string.noti_permission);
        controller.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Called last, after the callback, message and permission list are set on the controller.
        controller.check();
    }

    /**
     * Decodes each asset in srcName as a bitmap and re-encodes it as PNG in dstName named by its
     * index in the listed order, so asset names are dropped; for example the third listed asset
     * becomes one_2.png.
     */
    public static void copyAssetFolder(SplashActivity activity, String srcName, String dstName) {
        try {
            AssetManager assetManager = activity.getAssets();
            Bitmap bitmap;
            File file;
            String[] files = assetManager.list(srcName);
            for (int i=0;i<files.length;i++){
                try (InputStream assetStream = assetManager.open(srcName+"/"+files[i])) {
                    bitmap = BitmapFactory.decodeStream(assetStream);
                }
                File dir = new File(dstName);
                // mkdirs returns true only when it created the folder, so the .nomedia marker,
                // which hides the folder from media scans, is made only when the folder is new.
                if (dir.mkdirs()) {
                    File mediaFile = new File(dstName+"/"+".nomedia");
                    if (!mediaFile.exists()){
                        mediaFile.createNewFile();
                    }
                }
                String fileName = "one_" + i + ".png";
                file = new File(dir, fileName);
                // An earlier file with the same name is removed before writing.
                if (file.exists())
                    file.delete();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // The quality value is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    outputStream.flush();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Each written file is passed to the media scanner; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, (path, uri) -> {

                });
            }

        } catch (IOException e) {
            // An IOException from list or open stops the whole loop; files already written stay in
            // place.
            e.printStackTrace();
        }

    }

    /**
     * Deletes a folder tree depth first and returns whether the top entry itself was removed;
     * child delete results are not checked, so a leftover child makes its folder's delete fail.
     * listFiles is null for a regular file or an unreadable folder, and then true is returned
     * without deleting; a path that does not exist returns false from delete.
     */
    public static boolean deleteRecursively(File file) {
        if (file.exists()) {
            File[] contents = file.listFiles();
            if (contents == null) {
                return true;
            }
            for (int i = 0; i < contents.length; i++) {
                if (contents[i].isDirectory()) {
                    deleteRecursively(contents[i]);
                }
                else {
                    contents[i].delete();
                }
            }

        }

        return file.delete();
    }
}
