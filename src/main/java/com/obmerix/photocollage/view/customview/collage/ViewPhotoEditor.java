/*
 * Builds a bottom toolbar as a horizontal list of ten photo edit actions, each with an id, icon
 * and label. The adapter gets a ViewPhotoEditorListener built around this view to handle taps,
 * while the host registers its own OnEditorActionListener through setListener. The list view is
 * found through a small id-keyed cache.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.collage.ui.BottomEditorAdapter;
import app.frame.model.BottomViewItem;
import app.ui.ids.ViewIds;
import app.view.border.ViewPhotoEditorListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewPhotoEditor extends AppBarLayout {

	/**
	 * Receiver for chosen actions, given by the host; null until setListener is called.
	 */
	public OnEditorActionListener listener;
	public BottomEditorAdapter adapter;
	public HashMap _$_findViewCache;

	public final void setListener(OnEditorActionListener listener) {
		this.listener = listener;
	}

	public ViewPhotoEditor(Context context) {
		super(context);
		initViews(context);
	}
	
	public final void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.bottom_view_editor_collage, this, true);

		ArrayList<BottomViewItem> actions = new ArrayList<>();
		
		// Each id equals the entry's position in the list, from 0 for close to 9 for delete.
		actions.add(new BottomViewItem(0, R.drawable.btn_close_editor, R.string.action_close));
		actions.add(new BottomViewItem(1, R.drawable.btn_change_editor, R.string.action_change));
		actions.add(new BottomViewItem(2, R.drawable.btn_swap, R.string.action_swap));
		actions.add(new BottomViewItem(3, R.drawable.btn_filter_editor, R.string.action_filter));
		actions.add(new BottomViewItem(4, R.drawable.btn_rotate, R.string.action_rotate));
		actions.add(new BottomViewItem(5, R.drawable.btn_vertical, R.string.action_vertical));
		actions.add(new BottomViewItem(6, R.drawable.btn_horizontal, R.string.action_horizontal));
		actions.add(new BottomViewItem(7, R.drawable.btn_zoom_editor, R.string.action_zoom));
		actions.add(new BottomViewItem(8, R.drawable.btn_crop_editor, R.string.action_crop));
		actions.add(new BottomViewItem(9, R.drawable.btn_delete_editor, R.string.action_delete));

		// Taps go to this wrapper around the view, not straight to listener.
		final ViewPhotoEditorListener editorListener = new ViewPhotoEditorListener(this);

		adapter = new BottomEditorAdapter(context, actions, editorListener);
		RecyclerView rvEditorAction = (RecyclerView) _$_findCachedViewById(ViewIds.rvBottomViewEditor);
		rvEditorAction.setAdapter(adapter);

		// The second lookup hits the cache and returns the same RecyclerView, which then gets its
		// horizontal layout.
		RecyclerView rvBottomEditor = (RecyclerView) _$_findCachedViewById(ViewIds.rvBottomViewEditor);
		rvBottomEditor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
	}

	/**
	 * Creates the map on first use and falls back to findViewById on a miss; a null result is
	 * stored too, so that id is searched again next time.
	 */
	public View _$_findCachedViewById(int i) {
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap();
		}
		View view = (View) _$_findViewCache.get(i);
		if (view == null) {
			view = findViewById(i);
			_$_findViewCache.put(i, view);
		}
		return view;
	}

	public ViewPhotoEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Callback for the host with the tapped action.
	 */
	public interface OnEditorActionListener {

		void onActionSelected(BottomViewItem action);
	}
}
