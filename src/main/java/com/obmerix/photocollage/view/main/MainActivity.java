/*
 * Runs the app's home screen. initViews starts an auto-cycling banner slider, builds the close-app
 * warning dialog with its native ad up front, and wires the four menu tiles to
 * HomeMenuClickListener. Back presses choose between a rating dialog and that warning dialog. The
 * choice reads the key_rate and time_later preferences, which RatingDialogListener writes. Both
 * dialogs are held in fields so their button listeners can dismiss them. findCachedView memoizes
 * view lookups for the rest of the class.
 */
package com.obmerix.photocollage.view.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.zzaby;
import com.obmerix.photocollage.view.base.BaseActivity;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;
import com.mshoaib.photocollage.R;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import app.ui.ids.ViewIds;
import app.banner.BannerIndicatorClickListener;
import app.banner.slide.BannerSlideAdapter;
import app.nativead.NativeAdManager;
import e.d.b.a.f.a.a9;
import e.d.b.a.f.a.b22;
import e.d.b.a.f.a.i22;
import e.d.b.a.f.a.k3;
import e.d.b.a.f.a.s12;
import e.d.b.a.f.a.x12;

import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

public final class MainActivity extends BaseActivity {
    /**
     * Created lazily by findCachedView and maps view ids to the views found in this activity's
     * layout.
     */
    public HashMap viewCache;
    /**
     * Replaced on every showRatingDialog call. RatingDialogListener reads it to dismiss whichever
     * rating dialog is currently shown.
     */
    public AlertDialog ratingDialog;
    /**
     * Built in initViews and reused by showWarningDialog. WarningDialogListener reads it to
     * dismiss the dialog.
     */
    public AlertDialog warningDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Context context = this;
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. Only request code 1001 with a returned intent is handled, and
        // its data URI string goes to the editor under editor_url. Cancelled results and other
        // request codes do nothing.
        if (i2 == -1 && i == 1001 && intent != null) {
            String dataString = intent.getDataString();
            if (dataString != null) {
                Intent intent2 = new Intent(context, PhotoEditorActivity.class);
                intent2.putExtra("editor_url", dataString);
                startActivity(intent2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Context context = this;
        // Checks run in this order. A stored key_rate of true goes to the warning dialog.
        // Otherwise a positive time_later decides. With no deferral stored, the rating dialog is
        // shown.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_rate", false)) {
            showWarningDialog();
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getLong("time_later", 0) > 0) {
            // 1800000 ms is 30 minutes. For example, a deferral made 10 minutes ago gives 600000,
            // which is below the limit, so the warning dialog shows instead of asking for a rating
            // again.
            if (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("time_later", 0) >= 1800000) {
                showRatingDialog();
            } else {
                showWarningDialog();
            }
        } else {
            showRatingDialog();
        }
    }

    @Override
    public void initViews() {
        final BannerSlideAdapter sliderAdapter = new BannerSlideAdapter(this);
        // Sets the slider adapter to four banner items.
        sliderAdapter.itemCount = 4;
        ((SliderView) findCachedView(ViewIds.imageSlider)).setSliderAdapter(sliderAdapter);
        ((SliderView) findCachedView(ViewIds.imageSlider)).setIndicatorAnimation(IndicatorAnimations.WORM);
        ((SliderView) findCachedView(ViewIds.imageSlider)).setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION);
        ((SliderView) findCachedView(ViewIds.imageSlider)).setAutoCycleDirection(2);
        ((SliderView) findCachedView(ViewIds.imageSlider)).setIndicatorSelectedColor(Color.parseColor("#F2957C"));
        ((SliderView) findCachedView(ViewIds.imageSlider)).setIndicatorUnselectedColor(Color.parseColor("#FDCBBD"));
        ((SliderView) findCachedView(ViewIds.imageSlider)).setScrollTimeInSec(4);
        ((SliderView) findCachedView(ViewIds.imageSlider)).startAutoCycle();
        ((SliderView) findCachedView(ViewIds.imageSlider)).setOnIndicatorClickListener(new BannerIndicatorClickListener(this));
        // Building the warning dialog here starts its native ad load long before a back press
        // shows it. The four tiles below share HomeMenuClickListener and are told apart by index 0
        // to 3.
        createWarningDialog();
        ((FrameLayout) findCachedView(ViewIds.fl_editor)).setOnClickListener(new HomeMenuClickListener(0, this));
        ((FrameLayout) findCachedView(ViewIds.fl_collage)).setOnClickListener(new HomeMenuClickListener(1, this));
        ((FrameLayout) findCachedView(ViewIds.fl_studio)).setOnClickListener(new HomeMenuClickListener(2, this));
        ((FrameLayout) findCachedView(ViewIds.fl_frame)).setOnClickListener(new HomeMenuClickListener(3, this));
    }

    /**
     * Inflates the close-app dialog and wires its no and yes buttons to WarningDialogListener
     * indices 0 and 1. It then starts a native ad load for the dialog's ad container and stores
     * the dialog in warningDialog. The dialog is not cancelable, so the back key and outside taps
     * cannot dismiss it; its buttons are the way out.
     */
    public final void createWarningDialog() {
        Context context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_warning_close_app, null);
        builder.setView(contentView);
        builder.setCancelable(false);
        View tvNo = contentView.findViewById(R.id.tv_no);
        View tvYes = contentView.findViewById(R.id.tv_yes);
        ((TextView) tvNo).setOnClickListener(new WarningDialogListener(0, this));
        ((TextView) tvYes).setOnClickListener(new WarningDialogListener(1, this));
        final FrameLayout adContainer = (FrameLayout) contentView.findViewById(R.id.native_ads);
        if (NativeAdManager.getInstance() == null) {
            throw null;
        }
        // Build an ad loader that fills the dialog's ad container with a native ad
        String adUnitId = getString(R.string.admob_native_id);
        p.u.a.a((Object) this, (Object) "context cannot be null");
        s12 clientApi = b22.j.b;
        a9 adapterCreator = new a9();
        if (clientApi == null) {
            throw null;
        }
        i22 adLoaderBuilder = (i22) new x12(clientApi, this, adUnitId, adapterCreator).a(this, false);
        // The container stays hidden until the loaded-ad callback populates it.
        adContainer.setVisibility(View.GONE);
        // Runs when an ad arrives and hands the ad and the hidden container to
        // NativeAdManager.populateUnifiedAdView. This can happen after the dialog has been created
        // or even shown.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = unifiedNativeAd -> NativeAdManager.populateUnifiedAdView(this, adContainer, unifiedNativeAd);
        // A RemoteException from any of the three builder steps is logged and the method carries
        // on. The dialog is therefore still created when no ad can be loaded.
        try {
            adLoaderBuilder.a(new k3(adLoadedListener));
        } catch (RemoteException e) {
            p.u.a.d("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // The native ad's video does not start muted.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = nativeOptionsBuilder.build();
        try {
            adLoaderBuilder.a(new zzaby(nativeAdOptions));
        } catch (RemoteException e) {
            p.u.a.d("Failed to specify native ad options", e);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.u0());
        } catch (RemoteException e) {
            p.u.a.c("Failed to build AdLoader.", e);
        }
        // If building the loader threw RemoteException, adLoader is still null and no ad is asked
        // for.
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        // The dialog is created whether or not the ad load started. The ad may fill in after this
        // method returns.
        this.warningDialog = builder.create();
    }

    /**
     * Shows the dialog built in initViews. If that dialog is missing, it builds one first, which
     * also starts a new ad load.
     */
    public final void showWarningDialog() {
        Dialog dialog = this.warningDialog;
        if (dialog != null) {
            dialog.show();
        } else {
            createWarningDialog();
            Dialog dialog2 = this.warningDialog;
            if (dialog2 != null) {
                dialog2.show();
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Builds a fresh rating dialog on every call and overwrites ratingDialog so the button
     * listeners dismiss the one now shown. The buttons map to RatingDialogListener index 0 for
     * evaluate, 1 for later and 2 for never.
     */
    public final void showRatingDialog() {
        Context context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View ratingView = LayoutInflater.from(this).inflate(R.layout.dialog_rating_app, null, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ratingView, "LayoutInflater.from(this\u2026_rating_app, null, false)");
        ((Button) ratingView.findViewById(ViewIds.btn_evaluate)).setOnClickListener(new RatingDialogListener(0, this));
        ((Button) ratingView.findViewById(ViewIds.btn_later)).setOnClickListener(new RatingDialogListener(1, this));
        ((Button) ratingView.findViewById(ViewIds.btn_never)).setOnClickListener(new RatingDialogListener(2, this));
        builder.setView(ratingView);
        builder.setCancelable(false);
        this.ratingDialog = builder.create();
        Dialog dialog = this.ratingDialog;
        if ((dialog != null ? dialog.getWindow() : null) != null) {
            Dialog dialog2 = this.ratingDialog;
            if (dialog2 != null) {
                Window window = dialog2.getWindow();
                if (window != null) {
                    // Removes the default window background so that only the inflated layout is
                    // drawn.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
            }
        }
        Dialog dialog3 = this.ratingDialog;
        if (dialog3 != null) {
            dialog3.show();
        }
    }

    /**
     * Memoizes findViewById by id. A null lookup is stored, but reading it back counts as a miss,
     * so missing views are looked up again on each call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(i);
        if (cachedView == null) {
            cachedView = findViewById(i);
            this.viewCache.put(i, cachedView);
        }
        return cachedView;
    }
}
