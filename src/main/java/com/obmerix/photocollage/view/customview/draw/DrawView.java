/*
 * Builds a drawing toolbar inside an app bar. It inflates its layout, fills one list with fifteen
 * brush styles and another with colour options, and wires six tool tabs and two size sliders to
 * helper listeners. Picks from the brush and colour lists go to an optional DrawListener and are
 * dropped while none is set. Every method looks up child views through findCachedView, which
 * shares one map so each id goes through findViewById only until a view is found. selectTab marks
 * one tab, and resetSelection clears all tabs, hides the lists and sliders, and puts both sliders
 * back to 30.
 */
package com.obmerix.photocollage.view.customview.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.callbacks.ColorPickListener;
import app.callbacks.ViewHelper;
import app.frame.model.BrushItem;
import app.frame.model.ColorItem;
import app.collage.ui.BrushAdapter;
import app.collage.ui.BrushColorAdapter;
import app.view.draw.BrushAlphaListener;
import app.view.draw.BrushSizeListener;
import app.frame.util.ColorProvider;
import app.view.draw.DrawToolClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ColorPickListener so the colour adapter, which is given this view in initViews, can
 * report picks back here.
 */
public final class DrawView extends AppBarLayout
        implements ColorPickListener {

    /**
     * Of these callbacks, only onBrushSelected and onColorPicked are called directly in this
     * class.
     */
    public interface DrawListener {
        void onBrushClicked();
        void onBrushSelected(BrushItem item);
        void onBrushSizeChanged(int value);
        void onColorPicked(int color);
        void onEraserClicked();
        void onEraserSizeChanged(int value);
        void onUndoClicked();
        void onRedoClicked();
    }

    /**
     * May be null; each forward checks it first, so events that arrive before setListener are
     * dropped.
     */
    public DrawListener listener;

    public BrushAdapter brushAdapter;
    public BrushColorAdapter colorAdapter;

    /**
     * Raw map from a boxed view id to the View found for it. findCachedView creates it lazily, and
     * the constructor reaches that method through initViews.
     */
    public HashMap cachedViews;

    /**
     * Both constructors build the whole toolbar at once, so the view is ready whether it is
     * created from code or from XML.
     */
    public DrawView(Context context) {
        super(context);
        initViews(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Attaching the inflated children to this view (third argument true) lets findViewById on
        // this view find them, which every later findCachedView call relies on.
        LayoutInflater.from(context).inflate(R.layout.draw_view, this, true);

        // Ids run 0 to 14 in list order, so each item's id equals its list position; keep the two
        // in step when adding or reordering brushes.
        final ArrayList<BrushItem> brushItems = new ArrayList<>();
        brushItems.add(new BrushItem(0, R.drawable.brush_dash, "Dash", false, 8));
        brushItems.add(new BrushItem(1, R.drawable.brush_normal, "Normal", false, 8));
        brushItems.add(new BrushItem(2, R.drawable.brush_blur, "Blur", false, 8));
        brushItems.add(new BrushItem(3, R.drawable.brush_alpha, "Alpha", false, 8));
        brushItems.add(new BrushItem(4, R.drawable.brush_glow, "Glow", false, 8));
        brushItems.add(new BrushItem(5, R.drawable.brush_soft, "Soft", false, 8));
        brushItems.add(new BrushItem(6, R.drawable.brush_line, "Line", false, 8));
        brushItems.add(new BrushItem(7, R.drawable.brush_neon, "Neon", false, 8));
        brushItems.add(new BrushItem(8, R.drawable.brush_triangleline, "Triangle line", false, 8));
        brushItems.add(new BrushItem(9, R.drawable.brush_dropshadow, "Drop shadow", false, 8));
        brushItems.add(new BrushItem(10, R.drawable.brush_ink, "Ink", false, 8));
        brushItems.add(new BrushItem(11, R.drawable.brush_star, "Star", false, 8));
        brushItems.add(new BrushItem(12, R.drawable.brush_heart, "Heart", false, 8));
        brushItems.add(new BrushItem(13, R.drawable.brush_triangle, "Triangle", false, 8));
        brushItems.add(new BrushItem(14, R.drawable.brush_circle, "Circle", false, 8));
        // The Kotlin Function1 callback must return Unit.INSTANCE. It forwards the tapped item
        // only if a listener is set at the moment of the tap.
        brushAdapter = new BrushAdapter(context, brushItems, new Function1<BrushItem, Unit>() {
            @Override
            public Unit invoke(BrushItem item) {
                if (DrawView.this.listener != null) {
                    DrawView.this.listener.onBrushSelected(item);
                }
                return Unit.INSTANCE;
            }
        });
        RecyclerView brushRecycler = (RecyclerView) findCachedView(ViewIds.rvBrush);
        brushRecycler.setAdapter(brushAdapter);
        final List<ColorItem> colorItems = ColorProvider.createColorOptions();
        // Passing this makes onColorPicked and onTextColorPicked below the adapter's way back into
        // the toolbar.
        colorAdapter = new BrushColorAdapter(context, colorItems, this);
        RecyclerView colorRecycler = (RecyclerView) findCachedView(ViewIds.rvColor);

        colorRecycler.setAdapter(colorAdapter);

        // Progress is set before the change listeners are attached further down, so this starting
        // value of 30 is not reported to them.
        final SeekBar brushSeekBar = (SeekBar) findCachedView(ViewIds.sbSizeBrush);
        brushSeekBar.setProgress(30);

        final SeekBar eraserSeekBar = (SeekBar) findCachedView(ViewIds.sbSizeEraser);
        eraserSeekBar.setProgress(30);

        LinearLayout llStyle = (LinearLayout) findCachedView(ViewIds.llStyle);
        LinearLayout llColor = (LinearLayout) findCachedView(ViewIds.llColor);
        LinearLayout llPen = (LinearLayout) findCachedView(ViewIds.llPen);
        LinearLayout llEraser = (LinearLayout) findCachedView(ViewIds.llEraser);
        LinearLayout llRedo = (LinearLayout) findCachedView(ViewIds.llRedo);
        LinearLayout llUndo = (LinearLayout) findCachedView(ViewIds.llUndo);
        // The index tells the shared click listener which tool was tapped.
        llStyle.setOnClickListener(new DrawToolClickListener(0, this));
        llColor.setOnClickListener(new DrawToolClickListener(1, this));
        llPen.setOnClickListener(new DrawToolClickListener(2, this));
        llEraser.setOnClickListener(new DrawToolClickListener(3, this));
        llRedo.setOnClickListener(new DrawToolClickListener(4, this));
        llUndo.setOnClickListener(new DrawToolClickListener(5, this));

        // findCachedView returns the same SeekBar instances that were fetched above.
        SeekBar sbSizeBrush = (SeekBar) findCachedView(ViewIds.sbSizeBrush);
        sbSizeBrush.setOnSeekBarChangeListener(new BrushSizeListener(this));

        SeekBar sbSizeEraser = (SeekBar) findCachedView(ViewIds.sbSizeEraser);
        sbSizeEraser.setOnSeekBarChangeListener(new BrushAlphaListener(this));
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public final void setListener(DrawListener listener) {
        this.listener = listener;
    }

    /** Clears the selection of every tool tab, then marks the given icon and label as selected. */
    public static final void selectTab(DrawView drawView, ImageView selectedView, TextView selectedText) {
        ImageView ivStyle = (ImageView) drawView.findCachedView(ViewIds.ivStyleX);
        ivStyle.setSelected(false);
        TextView tvStyle = (TextView) drawView.findCachedView(ViewIds.tvStyle);
        tvStyle.setSelected(false);
        ImageView ivColor = (ImageView) drawView.findCachedView(ViewIds.ivColor);
        ivColor.setSelected(false);
        TextView tvColor = (TextView) drawView.findCachedView(ViewIds.tvColor);
        tvColor.setSelected(false);
        ImageView ivPen = (ImageView) drawView.findCachedView(ViewIds.ivPen);
        ivPen.setSelected(false);
        TextView tvPen = (TextView) drawView.findCachedView(ViewIds.tvPen);
        tvPen.setSelected(false);
        ImageView ivEraser = (ImageView) drawView.findCachedView(ViewIds.ivEraser);
        ivEraser.setSelected(false);
        TextView tvEraser = (TextView) drawView.findCachedView(ViewIds.tvEraser);
        tvEraser.setSelected(false);
        ImageView ivUndo = (ImageView) drawView.findCachedView(ViewIds.ivUndo);
        ivUndo.setSelected(false);
        ImageView ivRedo = (ImageView) drawView.findCachedView(ViewIds.ivRedo);
        ivRedo.setSelected(false);
        TextView tvUndo = (TextView) drawView.findCachedView(ViewIds.tvUndo);
        tvUndo.setSelected(false);
        TextView tvRedo = (TextView) drawView.findCachedView(ViewIds.tvRedo);
        tvRedo.setSelected(false);
        // Selection is set only after all pairs are cleared, so the chosen pair ends selected even
        // when it is one of the pairs cleared above. For example, passing ivPen and tvPen first
        // sets them to false, then here to true. Both arguments must be non-null.
        selectedView.setSelected(true);
        selectedText.setSelected(true);
    }

    @Override
    public void onColorPicked(int position, int colorRes) {
        if (listener != null) {
            listener.onColorPicked(colorRes);
        }
    }

    @Override
    public void onTextColorPicked(int position, int colorRes) {
        // Hands the text colour pick to ViewHelper unchanged, together with this view and the
        // position.
        ViewHelper.notifyTextColorPicked(this, position, colorRes);
    }

    // Looks a child view up once and keeps it for later calls.
    public View findCachedView(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View)cachedViews.get(id);
        // A missing id stores null, and because get then returns null again, that id is looked up
        // afresh on every call instead of being cached.
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    /**
     * Clears the same twelve tab views as selectTab but marks none of them. It then hides both
     * lists, both sliders and the size label and resets both sliders.
     */
    public final void resetSelection() {
        ImageView ivStyleX = (ImageView) findCachedView(ViewIds.ivStyleX);
        ivStyleX.setSelected(false);
        TextView tvStyle = (TextView) findCachedView(ViewIds.tvStyle);
        tvStyle.setSelected(false);
        ImageView ivColor = (ImageView) findCachedView(ViewIds.ivColor);
        ivColor.setSelected(false);
        TextView tvColor = (TextView) findCachedView(ViewIds.tvColor);
        tvColor.setSelected(false);
        ImageView ivPen = (ImageView) findCachedView(ViewIds.ivPen);
        ivPen.setSelected(false);
        TextView tvPen = (TextView) findCachedView(ViewIds.tvPen);
        tvPen.setSelected(false);
        ImageView ivEraser = (ImageView) findCachedView(ViewIds.ivEraser);
        ivEraser.setSelected(false);
        TextView tvEraser = (TextView) findCachedView(ViewIds.tvEraser);
        tvEraser.setSelected(false);
        ImageView ivUndo = (ImageView) findCachedView(ViewIds.ivUndo);
        ivUndo.setSelected(false);
        ImageView ivRedo = (ImageView) findCachedView(ViewIds.ivRedo);
        ivRedo.setSelected(false);
        TextView tvUndo = (TextView) findCachedView(ViewIds.tvUndo);
        tvUndo.setSelected(false);
        TextView tvRedo = (TextView) findCachedView(ViewIds.tvRedo);
        tvRedo.setSelected(false);
        View rvBrush = (RecyclerView) findCachedView(ViewIds.rvBrush);
        rvBrush.setVisibility(View.GONE);
        View rvColor = (RecyclerView) findCachedView(ViewIds.rvColor);
        rvColor.setVisibility(View.GONE);
        SeekBar sbSizeBrush = (SeekBar) findCachedView(ViewIds.sbSizeBrush);
        sbSizeBrush.setVisibility(View.GONE);
        SeekBar sbSizeEraser = (SeekBar) findCachedView(ViewIds.sbSizeEraser);
        sbSizeEraser.setVisibility(View.GONE);
        TextView tvSize = (TextView) findCachedView(ViewIds.tvSize);
        tvSize.setVisibility(View.GONE);
        // Unlike in initViews, the slider listeners are attached by now. If a slider was not
        // already at 30, this change is reported to BrushSizeListener or BrushAlphaListener as a
        // non-user change.
        SeekBar sbSizeBrush2 = (SeekBar) findCachedView(ViewIds.sbSizeBrush);
        sbSizeBrush2.setProgress(30);
        SeekBar sbSizeEraser2 = (SeekBar) findCachedView(ViewIds.sbSizeEraser);
        sbSizeEraser2.setProgress(30);
    }
}
