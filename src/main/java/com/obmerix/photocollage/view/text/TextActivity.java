/*
 * Screen that previews a styled text in txt_content and turns that preview into a bitmap on save.
 * The style lives in the public fields. initViews fills them from an edited TextItem when there is
 * one, then wires the menu tabs, the two colour lists and three seek bars, whose listeners are
 * built with this activity. Last, it applies font, size and colours to the preview. Colours reach
 * the preview only through applyColors, which merges each colour with its opacity percent.
 */
package com.obmerix.photocollage.view.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.base.BaseActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.List;

import app.callbacks.ColorPickListener;
import app.collage.ui.TextColorAdapter;
import app.collage.ui.FontAdapter;
import app.frame.model.ColorItem;
import app.frame.model.TextItem;
import app.frame.util.ColorProvider;
import app.frame.util.FontList;
import app.text.listeners.FontSelectListener;
import app.text.listeners.TextContentWatcher;
import app.text.listeners.TextOutlineSeekListener;
import app.text.listeners.TextShadowSeekListener;
import app.text.listeners.TextSpacingSeekListener;
import app.ui.ids.ViewIds;
import app.text.listeners.TextMenuClickListener;

/**
 * Writes a text and styles it (font, colour and its opacity, size, shadow colour and its opacity).
 * Save renders the text into MyApplication's text slot and returns it with "ITEM_TEXT"; started with
 * "IS_EDIT" and "EDIT_TEXT", it opens on that text and style.
 */
public class TextActivity extends BaseActivity implements ColorPickListener {
    /**
     * Index into the font list, given to FontAdapter as its first selection; the default 0 matches
     * fontPath's FONTS[0].
     */
    public int fontIndex;
    /**
     * Asset-relative path, read by Typeface.createFromAsset in updateFont.
     */
    public String fontPath = "fonts/" + FontList.FONTS[0];
    /**
     * Opacity percent (0 to 100) of the text colour, used by applyColors; 100 makes it fully
     * opaque.
     */
    public int outlineValue = 100;
    /**
     * Opacity percent of the shadow; at 0 applyColors also sets the shadow radius to 0.
     */
    public int shadowValue = 50;
    /**
     * Text size in sp for the preview, floored at 8 by updateSpacing; saveText stores it without
     * the floor.
     */
    public int spacingValue = 30;
    /**
     * Rows chosen in the two colour lists, given to each TextColorAdapter as its starting
     * selection and saved with the item.
     */
    public int textColorPosition;
    public int shadowColorPosition;
    /**
     * Full ARGB colours; withAlpha replaces their alpha byte before they are drawn.
     */
    public int textColor = Color.WHITE;
    public int shadowColor = Color.BLACK;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initViews() {
        List<ColorItem> colors = ColorProvider.createColorOptions();
        // EDIT_TEXT is read only when IS_EDIT is true. A true flag with no extra gives null, and
        // the defaults stay.
        TextItem edit = getIntent().getBooleanExtra("IS_EDIT", false)
                ? (TextItem) getIntent().getSerializableExtra("EDIT_TEXT") : null;
        if (edit != null) {
            fontIndex = edit.fontPosition;
            fontPath = edit.font;
            // The item's textSize carries the preview size.
            spacingValue = edit.textSize;
            textColor = edit.textColor;
            textColorPosition = edit.posTextColor;
            shadowColorPosition = edit.posColorShadow;
            outlineValue = edit.opacityColor;
            shadowColor = edit.colorShadow;
            shadowValue = edit.opacityShadow;
            ((EditText) findCachedViewById(ViewIds.edt_content)).setText(edit.content);
            ((TextView) findCachedViewById(ViewIds.txt_content)).setText(edit.content);
        }
        ((EditText) findCachedViewById(ViewIds.edt_content)).addTextChangedListener(new TextContentWatcher(this));
        // The tab listeners get indices 0 to 3, while the keyboard tab is passed to selectMenuTab
        // as 1.
        findCachedViewById(ViewIds.iv_keyboard).setOnClickListener(new TextMenuClickListener(0, this));
        findCachedViewById(ViewIds.iv_font).setOnClickListener(new TextMenuClickListener(1, this));
        findCachedViewById(ViewIds.iv_color).setOnClickListener(new TextMenuClickListener(2, this));
        findCachedViewById(ViewIds.iv_shadow).setOnClickListener(new TextMenuClickListener(3, this));
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        findCachedViewById(ViewIds.iv_back).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.txt_save).setOnClickListener(view -> saveText());
        ((RecyclerView) findCachedViewById(ViewIds.menu_font)).setAdapter(new FontAdapter(this, fontIndex, new FontSelectListener(this)));
        ((RecyclerView) findCachedViewById(ViewIds.rv_color)).setAdapter(new TextColorAdapter(this, textColorPosition, colors, this, 0));
        ((RecyclerView) findCachedViewById(ViewIds.rv_color_shadow)).setAdapter(new TextColorAdapter(this, shadowColorPosition, colors, this, 1));
        // Each bar gets its progress before its listener, so restoring edited values fires no
        // listener callback.
        DiscreteSeekBar opacity = (DiscreteSeekBar) findCachedViewById(ViewIds.sb_opacity);
        opacity.setProgress(outlineValue);
        opacity.setOnProgressChangeListener(new TextOutlineSeekListener(this));
        DiscreteSeekBar shadow = (DiscreteSeekBar) findCachedViewById(ViewIds.sb_shadow_opacity);
        shadow.setProgress(shadowValue);
        shadow.setOnProgressChangeListener(new TextShadowSeekListener(this));
        DiscreteSeekBar size = (DiscreteSeekBar) findCachedViewById(ViewIds.sb_txt_size);
        size.setProgress(spacingValue);
        size.setOnProgressChangeListener(new TextSpacingSeekListener(this));
        // No listener ran while the fields were filled, so the preview is brought up to date here
        // once.
        updateFont(fontPath);
        updateSpacing(spacingValue);
        applyColors();
        // The screen opens on the keyboard tab, with edt_content shown and focused.
        selectMenuTab(this, (ImageView) findCachedViewById(ViewIds.iv_keyboard), 1);
    }

    /**
     * Public pass-through so the static selectMenuTab can reach the cached views.
     */
    public View findViewCached(int id) {
        return findCachedViewById(id);
    }

    /** Marks the chosen tab (1 keyboard, 2 font, 3 colour, 4 shadow); the keyboard shows only on tab 1. */
    public static void selectMenuTab(TextActivity activity, ImageView tab, int index) {
        // All four tabs are cleared first, so only the passed tab ends up selected.
        int[] tabs = {ViewIds.iv_keyboard, ViewIds.iv_font, ViewIds.iv_color, ViewIds.iv_shadow};
        for (int id : tabs) {
            activity.findViewCached(id).setSelected(false);
        }
        tab.setSelected(true);
        EditText editText = (EditText) activity.findViewCached(ViewIds.edt_content);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        if (index == 1) {
            editText.requestFocus();
            keyboard.showSoftInput(editText, 0);
        } else {
            // Uses the edit field's window token, which it keeps even when set to GONE.
            keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void updateFont(String path) {
        ((TextView) findCachedViewById(ViewIds.txt_content)).setTypeface(Typeface.createFromAsset(getAssets(), path));
    }

    /**
     * value is ignored; applyColors reads outlineValue, so the caller has to set the field before
     * calling.
     */
    public void updateOutline(int value) {
        applyColors();
    }

    /**
     * Same rule: shadowValue must be updated before this call.
     */
    public void updateShadow(int value) {
        applyColors();
    }

    /**
     * Values below 8 show as 8, so 0 gives 8 sp; the field keeps the raw value.
     */
    public void updateSpacing(int value) {
        ((TextView) findCachedViewById(ViewIds.txt_content)).setTextSize(Math.max(8, value));
    }

    /** Text colour at the opacity bar's alpha; the shadow in its colour at its own bar's alpha. */
    private void applyColors() {
        TextView text = (TextView) findCachedViewById(ViewIds.txt_content);
        text.setTextColor(withAlpha(textColor, outlineValue));
        // Radius 8 with offset (4, 4) while the shadow opacity is above 0; radius 0 removes the
        // shadow layer.
        text.setShadowLayer(shadowValue > 0 ? 8f : 0f, 4f, 4f, withAlpha(shadowColor, shadowValue));
    }

    /**
     * Drops the colour's alpha and sets percent × 2.55 rounded as the new one: 100 gives 0xFF, 50
     * gives 128 (0x80), 0 gives 0. Only 0 to 100 stays in one byte.
     */
    private static int withAlpha(int color, int percent) {
        return (color & 0x00FFFFFF) | (Math.round(percent * 2.55f) << 24);
    }

    /** A text colour was tapped. */
    @Override
    public void onTextColorPicked(int position, int colorRes) {
        // The row is kept so it can be saved and restored; the colour comes from a resource id.
        textColorPosition = position;
        textColor = ContextCompat.getColor(this, colorRes);
        applyColors();
    }

    /** A shadow colour was tapped. */
    @Override
    public void onColorPicked(int position, int colorRes) {
        shadowColorPosition = position;
        shadowColor = ContextCompat.getColor(this, colorRes);
        applyColors();
    }

    public void saveText() {
        TextView text = (TextView) findCachedViewById(ViewIds.txt_content);
        String content = text.getText().toString();
        // Blank or all-space text finishes with no result and leaves textBitmap untouched. Other
        // text is saved untrimmed.
        if (content.trim().isEmpty()) {
            finish();
            return;
        }
        // UNSPECIFIED lets the view take its natural text size whatever the screen size, and
        // layout places it at the origin so draw fills the bitmap from (0, 0).
        text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        // createBitmap rejects a width or height of 0, hence the floor of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, text.getMeasuredWidth()), Math.max(1, text.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        // The bitmap goes out through MyApplication's textBitmap; the result intent carries only
        // the TextItem.
        MyApplication.getInstance().textBitmap = bitmap;
        TextItem item = new TextItem(content, fontIndex, fontPath, spacingValue, textColor, textColorPosition,
                shadowColorPosition, outlineValue, shadowColor, shadowValue);
        setResult(Activity.RESULT_OK, new Intent().putExtra("ITEM_TEXT", item));
        finish();
    }
}
