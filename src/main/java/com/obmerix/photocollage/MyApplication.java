package com.obmerix.photocollage;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.android.gms.ads.InterstitialAd;

import app.nativead.AdRequester;
import app.nativead.BannerAdListener;
import app.nativead.DeferredAdRequester;
import app.nativead.InterstitialAdListener;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdManager;

/**
 * The application: screens hand bitmaps to each other through its two slots, {@code bitmap} (the picture
 * that crop, effect and beauty work on) and {@code textBitmap} (the text screen's rendered text).
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null for anything that runs before the application
     * is created.
     */
    private static MyApplication instance;
    /**
     * Screens hand a picture on by replacing this reference, and read it when they open.
     */
    public Bitmap bitmap;
    public Bitmap textBitmap;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ad requesters' loaders, each with the listener that retries once after a failed load.
        NativeAdManager manager = NativeAdManager.getInstance();
        manager.adLoader = new InterstitialAd(this);
        manager.adLoader.setAdListener(new NativeAdListener(manager));
        // Each of the three requesters gets its own InterstitialAd, and none of them shares a
        // loader.
        AdRequester.instance = new AdRequester();
        AdRequester.instance.loader = new InterstitialAd(this);
        AdRequester.instance.loader.setAdListener(new InterstitialAdListener(AdRequester.instance));
        DeferredAdRequester.instance = new DeferredAdRequester();
        DeferredAdRequester.instance.loader = new InterstitialAd(this);
        DeferredAdRequester.instance.loader.setAdListener(new BannerAdListener(DeferredAdRequester.instance));
    }
}
