/*
 * Shows one saved image, whose path arrives in the launching intent under "key_preview", with a
 * toolbar, an ad view and three action rows. initViews stores that path and wires each row to an
 * ActionClickListener, which calls back into the static helpers here; those helpers read
 * previewPath. Sharing and wallpaper build a content URI through FileProvider on API 24 and above
 * and a file URI below that. Views are looked up through findCachedView, which keeps findViewById
 * results in a map. The home menu item reopens the main screen and shows a ready interstitial or
 * requests one.
 */
package com.obmerix.photocollage.view.preview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.InterstitialAd;
import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.base.BaseActivity;
import com.obmerix.photocollage.view.main.MainActivity;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.nativead.AdRequester;
import app.frame.model.EventData;
import app.preview.DeleteClickListener;
import app.preview.NoOpClickListener;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class PreviewActivity extends BaseActivity {

  /**
   * Maps view ids to views; created on the first findCachedView call.
   */
  public HashMap viewCache;
  public String previewPath;
  /**
   * Holds the delete dialog from the last showDeleteDialog call so onDestroy can dismiss it.
   */
  public AlertDialog deleteDialog;

  @Override public int getLayoutId() {
    return R.layout.activity_preview;
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_preview, menu);
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow, enabled in initViews, only closes this screen.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
    } else if (item.getItemId() == R.id.actionHome) {
      SharedPreferences sh =
          MyApplication.getInstance().getSharedPreferences("com.obmerix.photocollage", Context.MODE_PRIVATE);
      // The main screen gets show_rate true only when this stored count is exactly 2; for example
      // 2 gives true, while 0 or 3 give false.
      int number = sh.getInt("IS_SAVE_NUMBER", 0);
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("show_rate", number == 2);
      // CLEAR_TOP with finishAffinity below clears this task's other activities, leaving the main
      // screen on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finishAffinity();
      // The requester is a shared singleton, created on first use.
      if (AdRequester.instance == null) {
        AdRequester.instance = new AdRequester();
      }
      AdRequester requester = AdRequester.instance;
      requester.callback = NoOpCallback.INSTANCE;
      // Show the interstitial when one is ready, otherwise go on without it
      InterstitialAd interstitialAd = requester.loader;
      if (interstitialAd != null && interstitialAd.isLoaded()) {
        requester.requested = false;
        requester.loader.show();
      } else {
        requester.requestAd();
      }
    }

    // Super's result is returned for the handled items as well.
    return super.onOptionsItemSelected(item);
  }

  public void onDestroy() {
    AlertDialog dlg = this.deleteDialog;
    if (dlg != null) {
      dlg.dismiss();

      // Dismissing before destruction keeps the dialog window from outliving the activity; nulling
      // drops the reference.
      this.deleteDialog = null;
    }

    super.onDestroy();
  }

  public void onBackPressed() {
    // A sticky post is kept by the bus, so a subscriber that registers later still receives the
    // update event.
    EventBus.getDefault().postSticky(new EventData("event_update_data"));
    this.finish();
  }

  @Override
  public void initViews() {
    ((FrameLayout) this.findCachedView(ViewIds.adPreview)).addView(this.getAdView());
    this.setSupportActionBar((Toolbar) this.findCachedView(ViewIds.toolbar));
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The helpers below read this stored value, so they depend on initViews having run.
    previewPath = this.getIntent().getStringExtra("key_preview");
    com.bumptech.glide.Glide.with(this)
        .load(previewPath)
        .into((ImageView) this.findCachedView(ViewIds.ivPreview));
    this.findCachedView(ViewIds.llDelete)
        .setOnClickListener(new ActionClickListener(0, this));
    this.findCachedView(ViewIds.llWallpaper)
        .setOnClickListener(new ActionClickListener(1, this));
    this.findCachedView(ViewIds.llShare)
        .setOnClickListener(new ActionClickListener(2, this));
  }

  public static final void sharePhoto(PreviewActivity activity) {
    try {
      Intent builder = new Intent(Intent.ACTION_SEND);
      builder.setType("image/*");
      String path;
      Uri uri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The receiving app needs the read grant to open the content URI.
        builder.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        path = activity.previewPath;
        // The authority must match a FileProvider declared for the app, and the path must lie
        // under its configured roots.
        uri = FileProvider.getUriForFile(activity, "com.obmerix.photocollage.fileprovider", new File(path));
      } else {
        path = activity.previewPath;
        uri = Uri.fromFile(new File(path));
      }

      builder.putExtra(Intent.EXTRA_STREAM, uri);
      Intent intent =
          Intent.createChooser(builder, activity.getResources().getString(R.string.text_share_with));
      // The chooser starts only when some activity can take it; otherwise the call does nothing.
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(intent);
      }
    } catch (Exception exception) {
      // Any failure, such as FileProvider rejecting a path, is logged and reported with a toast.
      Log.e("FreeCollageFragment", "Error sharing photo", exception);
      Toast.makeText(activity, R.string.msg_share_failed, Toast.LENGTH_SHORT).show();
    }
  }

  public static final void setAsWallpaper(PreviewActivity activity) {
    // ATTACH_DATA asks other apps, such as a wallpaper setter, to take the image.
    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    String path;
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      path = activity.previewPath;
      uri = FileProvider.getUriForFile(activity, "com.obmerix.photocollage.fileprovider", new File(path));
    } else {
      path = activity.previewPath;
      uri = Uri.fromFile(new File(path));
    }

    // Declared as JPEG whatever the file's real format; the extra repeats that type.
    intent.setDataAndType(uri, "image/jpeg");
    intent.putExtra("mimeType", "image/jpeg");

    try {
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        Intent chooserIntent = Intent.createChooser(intent, activity.getString(R.string.title_set_wallpaper));
        activity.startActivity(chooserIntent);
      }
    } catch (Exception exception) {
      // Failures here are only printed; unlike sharing, no toast appears.
      exception.printStackTrace();
    }
  }

  public static final void showDeleteDialog(PreviewActivity activity) {
    // Not cancelable, so the user must tap yes or no; yes passes this activity to
    // DeleteClickListener.
    activity.deleteDialog = (new AlertDialog.Builder(activity))
        .setTitle(activity.getString(R.string.are_you_sure))
        .setMessage(activity.getString(R.string.msg_delete_image))
        .setCancelable(false)
        .setPositiveButton(android.R.string.yes, new DeleteClickListener(activity))
        .setNegativeButton(android.R.string.no, NoOpClickListener.INSTANCE).show();
  }

  // Looks a view up once and keeps it for later calls
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<Integer, View>();
    }

    // The int id is autoboxed to an Integer key.
    View cached = (View) this.viewCache.get(id);
    View view = cached;
    // A null from findViewById is stored but still reads as a miss, so that id is searched again
    // on the next call.
    if (cached == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
