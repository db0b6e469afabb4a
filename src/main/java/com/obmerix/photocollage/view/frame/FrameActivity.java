/*
 * Sets up a screen with a toolbar showing an up arrow and a tab strip tied to a view pager filled
 * by FramePagerAdapter. Views come from findCachedView, which keeps each result in viewCache so
 * later lookups of the same id skip findViewById. getLayoutId names the layout that holds the ids
 * initViews asks for.
 */
package com.obmerix.photocollage.view.frame;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obmerix.photocollage.view.base.BaseActivity;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.collage.online.category.FramePagerAdapter;

import java.util.HashMap;

public final class FrameActivity extends BaseActivity {
    /**
     * Maps view id to view; stays null until the first findCachedView call creates it.
     */
    public HashMap viewCache;

    @Override
    public void initViews() {
        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FramePagerAdapter pagerAdapter = new FramePagerAdapter(
            this, getSupportFragmentManager(), 1
        );
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.view_pager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findCachedView(ViewIds.tabs)).setupWithViewPager(
            (ViewPager) findCachedView(ViewIds.view_pager)
        );
    }

    @Override
    public
    boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home; the activity finishes, and the item
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_frame;
    }
}
