/*
 * Drives the drawing toolbar, where each instance carries a mode from 0 to 5 for the style, color,
 * pen, eraser, redo or undo tab. On click it marks one tab through DrawView.selectTab and sets the
 * visibility of the brush list, color list, two size seek bars and the size label. It then
 * notifies the DrawView's listener. Each callback is skipped when the listener field is null, but
 * the view lookups through findCachedView are not guarded. Every mode calls onBrushClicked: eraser
 * adds onEraserClicked after it, and redo and undo make their own callback before it.
 */
package app.view.draw;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerix.photocollage.view.customview.draw.DrawView;

import app.ui.ids.ViewIds;

public final class DrawToolClickListener implements View.OnClickListener {
    /**
     * Chooses the tab at click time; values outside 0 to 5 make onClick throw a
     * NullPointerException.
     */
    public final int mode;
    /**
     * Supplies both the cached child views and the listener; the listener field is read again
     * before each callback rather than held in this class.
     */
    public final DrawView target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The style tab shows only the brush list. Both seek bars and tvSize are hidden
                // because the pen and eraser tabs may have left them visible.
                DrawView.selectTab(this.target, (ImageView) this.target.findCachedView(ViewIds.ivStyleX), (TextView) this.target.findCachedView(ViewIds.tvStyle));
                // The casts assume the cached views for these ids have these types; a view of
                // another type throws ClassCastException here.
                RecyclerView recyclerView = (RecyclerView) this.target.findCachedView(ViewIds.rvBrush);
                recyclerView.setVisibility(View.VISIBLE);
                RecyclerView recyclerView2 = (RecyclerView) this.target.findCachedView(ViewIds.rvColor);
                recyclerView2.setVisibility(View.GONE);
                SeekBar seekBar = (SeekBar) this.target.findCachedView(ViewIds.sbSizeBrush);
                seekBar.setVisibility(View.GONE);
                SeekBar seekBar2 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeEraser);
                seekBar2.setVisibility(View.GONE);
                TextView textView = (TextView) this.target.findCachedView(ViewIds.tvSize);
                textView.setVisibility(View.GONE);
                // With a null listener, notification is skipped, but the tab and panel changes
                // above have already taken effect.
                DrawView.DrawListener drawListener = this.target.listener;
                if (drawListener != null) {
                    // Every tab ends in onBrushClicked, so drawing resumes with the brush after any
                    // tab change.
                    drawListener.onBrushClicked();
                    return;
                }
                return;
            case 1:
                // The color tab mirrors the style tab with the two lists swapped: rvColor is
                // shown, and rvBrush and all size controls are hidden.
                DrawView.selectTab(this.target, (ImageView) this.target.findCachedView(ViewIds.ivColor), (TextView) this.target.findCachedView(ViewIds.tvColor));
                RecyclerView recyclerView3 = (RecyclerView) this.target.findCachedView(ViewIds.rvColor);
                recyclerView3.setVisibility(View.VISIBLE);
                RecyclerView recyclerView4 = (RecyclerView) this.target.findCachedView(ViewIds.rvBrush);
                recyclerView4.setVisibility(View.GONE);
                SeekBar seekBar3 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeBrush);
                seekBar3.setVisibility(View.GONE);
                SeekBar seekBar4 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeEraser);
                seekBar4.setVisibility(View.GONE);
                TextView textView2 = (TextView) this.target.findCachedView(ViewIds.tvSize);
                textView2.setVisibility(View.GONE);
                DrawView.DrawListener drawListener2 = this.target.listener;
                if (drawListener2 != null) {
                    drawListener2.onBrushClicked();
                    return;
                }
                return;
            case 2:
                // The pen tab hides both lists and shows the brush size seek bar with the tvSize
                // label. The eraser bar is hidden before the brush bar is shown, so only one size
                // bar stays visible.
                DrawView.selectTab(this.target, (ImageView) this.target.findCachedView(ViewIds.ivPen), (TextView) this.target.findCachedView(ViewIds.tvPen));
                RecyclerView recyclerView5 = (RecyclerView) this.target.findCachedView(ViewIds.rvBrush);
                recyclerView5.setVisibility(View.GONE);
                RecyclerView recyclerView6 = (RecyclerView) this.target.findCachedView(ViewIds.rvColor);
                recyclerView6.setVisibility(View.GONE);
                SeekBar seekBar5 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeEraser);
                seekBar5.setVisibility(View.GONE);
                SeekBar seekBar6 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeBrush);
                // Selecting the pen tab reports only onBrushClicked, the same as the style and
                // color tabs, so the listener cannot tell these three tabs apart.
                seekBar6.setVisibility(View.VISIBLE);
                TextView textView3 = (TextView) this.target.findCachedView(ViewIds.tvSize);
                textView3.setVisibility(View.VISIBLE);
                DrawView.DrawListener drawListener3 = this.target.listener;
                if (drawListener3 != null) {
                    drawListener3.onBrushClicked();
                    return;
                }
                return;
            case 3:
                // The eraser tab shares the tvSize label with the pen tab but shows sbSizeEraser
                // instead of sbSizeBrush, so one label serves whichever size bar is visible.
                DrawView.selectTab(this.target, (ImageView) this.target.findCachedView(ViewIds.ivEraser), (TextView) this.target.findCachedView(ViewIds.tvEraser));
                RecyclerView recyclerView7 = (RecyclerView) this.target.findCachedView(ViewIds.rvBrush);
                recyclerView7.setVisibility(View.GONE);
                RecyclerView recyclerView8 = (RecyclerView) this.target.findCachedView(ViewIds.rvColor);
                recyclerView8.setVisibility(View.GONE);
                SeekBar seekBar7 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeBrush);
                seekBar7.setVisibility(View.GONE);
                TextView textView4 = (TextView) this.target.findCachedView(ViewIds.tvSize);
                textView4.setVisibility(View.VISIBLE);
                SeekBar seekBar8 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeEraser);
                seekBar8.setVisibility(View.VISIBLE);
                // For the eraser tab, onBrushClicked runs before onEraserClicked, so the eraser
                // state is set last.
                DrawView.DrawListener drawListener4 = this.target.listener;
                if (drawListener4 != null) {
                    drawListener4.onBrushClicked();
                }
                // Read again after onBrushClicked, so if that callback replaced or cleared the
                // listener, onEraserClicked goes to the new listener or is skipped.
                DrawView.DrawListener drawListener5 = this.target.listener;
                if (drawListener5 != null) {
                    drawListener5.onEraserClicked();
                    return;
                }
                return;
            case 4:
                // Redo and undo only trigger an action. Like the style tab, they hide the lists
                // and size controls, but they also hide the brush list, leaving no option panel
                // open.
                DrawView.selectTab(this.target, (ImageView) this.target.findCachedView(ViewIds.ivRedo), (TextView) this.target.findCachedView(ViewIds.tvRedo));
                RecyclerView recyclerView9 = (RecyclerView) this.target.findCachedView(ViewIds.rvBrush);
                recyclerView9.setVisibility(View.GONE);
                RecyclerView recyclerView10 = (RecyclerView) this.target.findCachedView(ViewIds.rvColor);
                recyclerView10.setVisibility(View.GONE);
                SeekBar seekBar9 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeBrush);
                seekBar9.setVisibility(View.GONE);
                SeekBar seekBar10 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeEraser);
                seekBar10.setVisibility(View.GONE);
                TextView textView5 = (TextView) this.target.findCachedView(ViewIds.tvSize);
                textView5.setVisibility(View.GONE);
                // For the redo tab, onRedoClicked runs first and onBrushClicked runs last.
                DrawView.DrawListener drawListener6 = this.target.listener;
                if (drawListener6 != null) {
                    drawListener6.onRedoClicked();
                }
                DrawView.DrawListener drawListener7 = this.target.listener;
                if (drawListener7 != null) {
                    drawListener7.onBrushClicked();
                    return;
                }
                return;
            case 5:
                // Undo mirrors redo and differs only in the tab it marks and the callback it
                // makes.
                DrawView.selectTab(this.target, (ImageView) this.target.findCachedView(ViewIds.ivUndo), (TextView) this.target.findCachedView(ViewIds.tvUndo));
                RecyclerView recyclerView11 = (RecyclerView) this.target.findCachedView(ViewIds.rvBrush);
                recyclerView11.setVisibility(View.GONE);
                RecyclerView recyclerView12 = (RecyclerView) this.target.findCachedView(ViewIds.rvColor);
                recyclerView12.setVisibility(View.GONE);
                SeekBar seekBar11 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeBrush);
                seekBar11.setVisibility(View.GONE);
                SeekBar seekBar12 = (SeekBar) this.target.findCachedView(ViewIds.sbSizeEraser);
                seekBar12.setVisibility(View.GONE);
                TextView textView6 = (TextView) this.target.findCachedView(ViewIds.tvSize);
                textView6.setVisibility(View.GONE);
                // For the undo tab, onUndoClicked runs before the onBrushClicked that all tabs
                // share.
                DrawView.DrawListener drawListener8 = this.target.listener;
                if (drawListener8 != null) {
                    drawListener8.onUndoClicked();
                }
                DrawView.DrawListener drawListener9 = this.target.listener;
                if (drawListener9 != null) {
                    drawListener9.onBrushClicked();
                    return;
                }
                return;
            default:
                // Reached for any mode outside 0 to 5; the exception is thrown only when the click
                // is handled.
                throw null;
        }
    }

    /**
     * The mode must be from 0 to 5.
     */
    public DrawToolClickListener(int mode, DrawView target) {
        this.mode = mode;
        this.target = target;
    }
}
