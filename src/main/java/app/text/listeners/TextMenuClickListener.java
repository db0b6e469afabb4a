/*
 * Switches the text editor's bottom menu between four tabs on click, with the tab fixed by the
 * mode given at construction. Each click marks a tab icon through TextActivity.selectMenuTab,
 * passing an index one above the mode. It then sets the font, color and shadow panels so that at
 * most one of them is visible. Views are looked up through the activity's findViewCached on every
 * click.
 */
package app.text.listeners;

import android.view.View;
import android.widget.ImageView;

import com.obmerix.photocollage.view.text.TextActivity;

import app.ui.ids.ViewIds;

public final class TextMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and only checked when a click arrives.
     */
    public final int mode;
    /**
     * Activity whose views and tab state each click changes; a null target fails on the first
     * click.
     */
    public final TextActivity target;

    @Override
    public final void onClick(View view) {
        // Mode 0 is the keyboard tab and hides all three panels, while modes 1 to 3 each show one
        // panel. For example, mode 2 selects iv_color with index 3 and leaves only menu_color
        // visible.
        switch (this.mode) {
            case 0:
                TextActivity textActivity = this.target;
                ImageView imageView = (ImageView) textActivity.findViewCached(ViewIds.iv_keyboard);
                TextActivity.selectMenuTab(textActivity, imageView, 1);
                View menuFont = this.target.findViewCached(ViewIds.menu_font);
                menuFont.setVisibility(View.GONE);
                View menuColor = this.target.findViewCached(ViewIds.menu_color);
                menuColor.setVisibility(View.GONE);
                View menuShadow = this.target.findViewCached(ViewIds.menu_shadow);
                menuShadow.setVisibility(View.GONE);
                return;
            case 1:
                TextActivity textActivity2 = this.target;
                ImageView imageView2 = (ImageView) textActivity2.findViewCached(ViewIds.iv_font);
                TextActivity.selectMenuTab(textActivity2, imageView2, 2);
                View menuFont2 = this.target.findViewCached(ViewIds.menu_font);
                menuFont2.setVisibility(View.VISIBLE);
                View menuColor2 = this.target.findViewCached(ViewIds.menu_color);
                menuColor2.setVisibility(View.GONE);
                View menuShadow2 = this.target.findViewCached(ViewIds.menu_shadow);
                menuShadow2.setVisibility(View.GONE);
                return;
            case 2:
                TextActivity textActivity3 = this.target;
                ImageView imageView3 = (ImageView) textActivity3.findViewCached(ViewIds.iv_color);
                TextActivity.selectMenuTab(textActivity3, imageView3, 3);
                View menuFont3 = this.target.findViewCached(ViewIds.menu_font);
                menuFont3.setVisibility(View.GONE);
                View menuColor3 = this.target.findViewCached(ViewIds.menu_color);
                menuColor3.setVisibility(View.VISIBLE);
                View menuShadow3 = this.target.findViewCached(ViewIds.menu_shadow);
                menuShadow3.setVisibility(View.GONE);
                return;
            case 3:
                TextActivity textActivity4 = this.target;
                ImageView imageView4 = (ImageView) textActivity4.findViewCached(ViewIds.iv_shadow);
                TextActivity.selectMenuTab(textActivity4, imageView4, 4);
                View menuFont4 = this.target.findViewCached(ViewIds.menu_font);
                menuFont4.setVisibility(View.GONE);
                View menuColor4 = this.target.findViewCached(ViewIds.menu_color);
                menuColor4.setVisibility(View.GONE);
                View menuShadow4 = this.target.findViewCached(ViewIds.menu_shadow);
                menuShadow4.setVisibility(View.VISIBLE);
                return;
            // Any mode outside 0 to 3 reaches throw null, which raises a NullPointerException when
            // the click is handled rather than at construction.
            default:
                throw null;
        }
    }

    /**
     * The mode must be from 0 to 3.
     */
    public TextMenuClickListener(int mode, TextActivity target) {
        this.mode = mode;
        this.target = target;
    }
}
