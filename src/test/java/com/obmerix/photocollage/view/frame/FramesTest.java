/*
 * Tests the frames gallery's offline and online tabs and the Retrofit client's credentials. A
 * static block starts a local frames HTTP server from stubs/frames/data unless the frames.server
 * property already holds a URL, then builds RetrofitClient while java.vm.name reads Dalvik. tab
 * switches the ViewPager and finds the page's fragment, waitUntil pumps the main looper until a
 * condition holds or about 10 seconds pass, and png writes small images into the splash screen's
 * folders, which the offline tab lists. online and frameFolders are the shared setup for the
 * online tests.
 */
package com.obmerix.photocollage.view.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmerix.photocollage.model.IFrame;
import com.obmerix.photocollage.view.editor.EditorTest;
import com.obmerix.photocollage.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import okhttp3.Interceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.collage.online.frame.OfflineFrameFragment;
import app.collage.online.frame.OnlineFrameFragment;
import app.network.ApiService;
import app.network.AuthInterceptor;
import app.network.RetrofitClient;
import app.ui.ids.ViewIds;
import frames.server.FramesServer;

/** The frames gallery: the offline tab, and the online tab against the frames server stand-in in stubs/frames. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    static {
        try {
            // The server starts only if no URL has been recorded yet in this JVM.
            if (System.getProperty("frames.server") == null) {
                System.setProperty("frames.server", FramesServer.start(new File("stubs/frames/data"), 0));
            }
            // Retrofit answers on the main thread only on Android's VM: the host says it is one
            // while the client is made, and no longer.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                // Reading baseUrl forces RetrofitClient's static setup to run now, while the VM
                // name is faked.
                RetrofitClient.retrofit.baseUrl();
            } finally {
                // Restored in finally, so a failure while building the client still leaves the
                // real VM name.
                System.setProperty("java.vm.name", vm);
            }
        } catch (java.io.IOException e) {
            // An IOException from starting the server makes the class fail to initialise.
            throw new IllegalStateException(e);
        }
    }

    /** The frames server's base URL; the class starts it. */
    public static String server() {
        return System.getProperty("frames.server");
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of a 25 ms sleep plus 25 ms of looper time; the assertion after the
        // loop fails the test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // frames are drawn as time passes
        }
        assertTrue(done.getAsBoolean());
    }

    static void png(String folder, String name) throws Exception {
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // Only the file's name and presence matter, so a blank 4 x 4 image is enough.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static <T extends Fragment> T tab(FrameActivity frames, int index, Class<T> type) {
        ((ViewPager) frames.findViewById(ViewIds.view_pager)).setCurrentItem(index);
        // Lets the pager attach the selected page's fragment before the fragments are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : frames.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // No fragment of the type means the page never attached.
        throw new AssertionError(type);
    }

    /** The start copies the bundled frames there before the gallery (and its offline tab) opens. */
    private static void frameFolders() {
        new File(SplashActivity.thumbDir).mkdirs();
        new File(SplashActivity.tempDir).mkdirs();
    }

    /** Opens the online tab and waits for the first page of the first category. */
    public static OnlineFrameFragment online() throws Exception {
        frameFolders();
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        OnlineFrameFragment tab = tab(frames, 1, OnlineFrameFragment.class);
        // Three categories and at least one page of 40 frames must have arrived.
        waitUntil(() -> tab.categories.size() == 3 && tab.frameAdapter.allFrames.size() >= 40);
        return tab;
    }

    @Test
    public void offlineTabListsTheStoredFramesReloadsAndOpensTheEditorForTheKind() throws Exception {
        // Starts from an empty root folder, so the tab lists only the files written below.
        SplashActivity.deleteRecursively(new File(SplashActivity.rootDir));
        // Each frame is written twice under one name, as a thumbnail and as its .TEMP copy.
        png(SplashActivity.thumbDir, "one_0.png");
        png(SplashActivity.tempDir, "one_0.png");
        png(SplashActivity.thumbDir, "two_1.png");
        png(SplashActivity.tempDir, "two_1.png");
        ActivityController<FrameActivity> opened = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frames = opened.get();
        OfflineFrameFragment tab = tab(frames, 0, OfflineFrameFragment.class);
        waitUntil(() -> tab.frameAdapter.getItemCount() == 2);

        EditorTest.row(tab.requireView(), ViewIds.rv_frame, 1).findViewById(ViewIds.iv_frame).performClick();
        Intent two = shadowOf(frames).getNextStartedActivity();
        assertEquals(TwoFrameActivity.class.getName(), two.getComponent().getClassName());
        // The editor is told which row was tapped and that the frame is not online.
        assertEquals(1, two.getIntExtra("frame_position", -1));
        assertFalse(two.getBooleanExtra("is_online", true));
        List<IFrame> sent = two.getParcelableArrayListExtra("list_frame");
        // The list handed on points at the stored .TEMP copy of the frame.
        assertTrue(sent.get(1).temp.endsWith(".TEMP/two_1.png"));

        // A download stores a frame and says so through the preference.
        png(SplashActivity.thumbDir, "one_2.png");
        png(SplashActivity.tempDir, "one_2.png");
        // A changed url_downloaded value makes the open tab reload its list, now three frames.
        PreferenceManager.getDefaultSharedPreferences(frames).edit().putString("url_downloaded", "x").commit();
        waitUntil(() -> tab.frameAdapter.getItemCount() == 3);
        EditorTest.row(tab.requireView(), ViewIds.rv_frame, 0).findViewById(ViewIds.iv_frame).performClick();
        assertEquals(OneFrameActivity.class.getName(), shadowOf(frames).getNextStartedActivity().getComponent().getClassName());

        // Once the gallery is gone, a later download leaves the tab alone.
        opened.pause().stop().destroy();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on a thread without its own handler is caught, such as a listener
        // running after the activity is gone; the old handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, thrown) -> crash.set(thrown));
        try {
            PreferenceManager.getDefaultSharedPreferences(frames).edit().putString("url_downloaded", "y").commit();
            for (int i = 0; i < 10; i++) EditorTest.idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Nothing was thrown while the later download was handled.
        assertEquals(null, crash.get());
    }

    @Test
    public void onlineTabListsCategoriesPagesOnScrollAndOpensTheEditorForTheFrame() throws Exception {
        OnlineFrameFragment tab = online();
        Spinner categories = tab.requireView().findViewById(ViewIds.spin_cate);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Flowers", tab.categories.get(0).categoryName);
        assertEquals(40, tab.frameAdapter.allFrames.size()); // one page; the list also holds an ad row

        RecyclerView list = tab.requireView().findViewById(ViewIds.rv_frame);
        // A 1080 x 1920 layout gives the list a viewport to scroll in.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Scrolls far past the end, so the list reaches its last row and asks for the next page.
        list.scrollBy(0, 100000);
        // The second page adds two frames to the first 40.
        waitUntil(() -> tab.frameAdapter.allFrames.size() == 42);

        EditorTest.tap(tab.requireView(), ViewIds.rv_frame, 1); // frame01_1: one photo
        Intent one = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(OneFrameActivity.class.getName(), one.getComponent().getClassName());
        assertTrue(one.getBooleanExtra("is_online", false));
        assertEquals(1, one.getIntExtra("frame_position", -1));
        EditorTest.tap(tab.requireView(), ViewIds.rv_frame, 4); // after the ad row: frame03_2
        Intent two = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(TwoFrameActivity.class.getName(), two.getComponent().getClassName());
        // Adapter position 4 maps to frame 3 because the ad row is not counted.
        assertEquals(3, two.getIntExtra("frame_position", -1));

        // Categories asked for again, whose answer comes once the tab's view is gone.
        tab.loadCategories();
        // Detached synchronously, so the categories answer arrives after the view is destroyed;
        // the idles below must finish without a crash.
        tab.getParentFragmentManager().beginTransaction().detach(tab).commitNow();
        for (int i = 0; i < 20; i++) EditorTest.idle();
        assertEquals(null, tab.getView());
    }

    @Test
    public void signingInAgainKeepsOneAuthorizationOfTheNewCredentials() throws Exception {
        // The same credentials twice and then new ones.
        for (String[] user : new String[][]{{"a", "b"}, {"a", "b"}, {"c", "d"}}) {
            RetrofitClient.createService(ApiService.class, user[0], user[1]);
        }
        List<AuthInterceptor> auth = new ArrayList<>();
        for (Interceptor interceptor : RetrofitClient.clientBuilder.interceptors()) {
            if (interceptor instanceof AuthInterceptor) auth.add((AuthInterceptor) interceptor);
        }
        // Only one AuthInterceptor is left, carrying Basic authorization for the last pair.
        assertEquals(1, auth.size());
        assertEquals("Basic " + okio.ByteString.encodeUtf8("c:d").base64(), auth.get(0).authorization);
    }

    @Test
    public void withoutANetworkTheRetryPanelShowsAndRetryLoadsAgain() throws Exception {
        frameFolders();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi report disconnected, so the tab finds no network.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        OnlineFrameFragment tab = tab(frames, 1, OnlineFrameFragment.class);
        View retry = tab.requireView().findViewById(ViewIds.ll_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // Without a network the list is hidden and only the retry panel shows.
        assertEquals(View.GONE, tab.requireView().findViewById(ViewIds.rv_frame).getVisibility());

        // Wi-Fi comes back before retry is pressed.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tab.requireView().findViewById(ViewIds.txtRetry).performClick();
        // Retry hides the panel right away, before any answer arrives.
        assertEquals(View.GONE, retry.getVisibility());
        // A page asked for before the new categories came may be added too.
        waitUntil(() -> tab.frameAdapter != null && tab.frameAdapter.allFrames.size() >= 40);
        // Once frames load, the top bar with the category spinner shows.
        assertEquals(View.VISIBLE, tab.requireView().findViewById(ViewIds.ll_top).getVisibility());
    }
}
