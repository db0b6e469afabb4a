/*
 * Shows a scrollable list of collage templates in an app bar and reports which one the user picks.
 * setNumberImage builds the templates for a photo count, refills the shared templates list and
 * clears any earlier selection. The adapter reports taps to onTemplateSelected, which passes them
 * on to the listener given to setListener. getTemplateRes reads the current choice and falls back
 * to the first template when nothing is picked.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.collage.adapter.TemplateAdapter;
import app.collage.layout.TemplateGenerator;
import app.collage.model.TemplateItem;
import app.ui.ids.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TemplateLibView extends AppBarLayout implements TemplateAdapter.OnTemplateSelectedListener {
	
	/**
	 * Outside receiver of template picks; while it is null, picks are dropped.
	 */
	public TemplateAdapter.OnTemplateSelectedListener listener;
	public TemplateAdapter adapter;

	/**
	 * Created before the constructor body runs, so initViews can hand it to the adapter; later
	 * refills change its contents but never replace the object.
	 */
	public List<TemplateItem> templates = new ArrayList<>();

	public TemplateGenerator templateLoader;
	public HashMap _$_findViewCache;
	
	
	/**
	 * Returns null for an empty list, the adapter's selection when there is one, and otherwise the
	 * first template, so a caller gets a usable template before any tap.
	 */
	public final TemplateItem getTemplateRes() {
		if (templates.size() == 0) {
			return null;
		}
		if (adapter == null || adapter.selectedTemplate == null) {
			return templates.get(0);
		}
		return adapter.selectedTemplate;
	}
	
	public final void setListener(TemplateAdapter.OnTemplateSelectedListener listener) {
		this.listener = listener;
	}
	
	public TemplateLibView(Context context) {
		super(context);
		initViews(context);
	}
	
	public final void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.template_lib_view, this, true);
		// This view is passed as the adapter's listener, so taps arrive in onTemplateSelected.
		adapter = new TemplateAdapter(context, templates, this);
		// cached view lookup
		int rvTemplateId = ViewIds.rvTemplate;
		// The cache map is created lazily; a miss, including a stored null, falls through to
		// findViewById.
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap();
		}
		View cachedView = (View) _$_findViewCache.get(rvTemplateId);
		if (cachedView == null) {
			cachedView = findViewById(rvTemplateId);
			_$_findViewCache.put(rvTemplateId, cachedView);
		}
		RecyclerView rvTemplate = (RecyclerView) cachedView;
		rvTemplate.setAdapter(adapter);
	}
	
	
	public TemplateLibView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@Override
	public void onTemplateSelected(TemplateItem template) {
		TemplateAdapter.OnTemplateSelectedListener onTemplateSelectedListener = listener;
		if (onTemplateSelectedListener != null) {
			onTemplateSelectedListener.onTemplateSelected(template);
		}
	}
	
	public final void setNumberImage(int no) {
		Context context = getContext();
		// A new generator is built on every call, and generate with the photo count fills its
		// layoutItems.
		templateLoader = new TemplateGenerator(context, no);
		if (templateLoader != null) {
			templateLoader.generate(0, 0, 0, no);
		}
		TemplateAdapter templateAdapter = adapter;
		if (templateAdapter != null) {
			// clear the current selection
			for (TemplateItem item : templateAdapter.templates) {
				item.selected = false;
			}
			// With selectedTemplate dropped, getTemplateRes falls back to the first template of
			// the new set.
			templateAdapter.selectedTemplate = null;
			templateAdapter.notifyDataSetChanged();
		}
		TemplateGenerator templateGenerator = templateLoader;
		if (templateGenerator != null) {
			List<TemplateItem> list = templateGenerator.layoutItems;
			if (list != null) {
				// Clearing and refilling keeps the list object the adapter was built with; if
				// layoutItems is null the old templates stay.
				templates.clear();
				templates.addAll(list);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
