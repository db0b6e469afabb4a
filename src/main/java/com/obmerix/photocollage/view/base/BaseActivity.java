/*
 * Base activity that sets the subclass layout, lets the subclass bind its views, then sizes and
 * loads an anchored adaptive banner ad. onCreate fixes the order: setContentView with getLayoutId,
 * create the AdView with the unit id from resources, call initViews, then size and load the ad
 * through getAdView. Subclasses supply the layout id and the view binding, and findCachedViewById
 * memoizes view lookups in a lazily created map.
 */
package com.obmerix.photocollage.view.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mshoaib.photocollage.R;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {

    public AdView adView;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews so that subclass view lookups find the inflated layout.
        setContentView(getLayoutId());

        // The AdView is created before initViews, so subclasses can already reach it through the
        // field or getAdView.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        initViews();
        AdView mAdView = getAdView();

        // Adaptive banner sized to the screen width in dp
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Converts pixels to dp; e.g. 1080 px at density 2.625 gives 411.4, which the int cast
        // truncates to 411.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        mAdView.setAdSize(adSize);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers one device id as a test device for this request; the request is built once and
        // handed to loadAd.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);

    }

    public final AdView getAdView() {
        return adView;
    }

    /** Looks a view up once and keeps it for later calls. */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null stored for a missing id reads back as null, so missing views are looked up again
        // on every call rather than remembered.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
