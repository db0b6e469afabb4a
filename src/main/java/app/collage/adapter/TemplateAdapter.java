/*
 * Shows collage templates as image tiles in a RecyclerView and keeps one of them marked as
 * selected. Each tile loads its picture with Glide from the app assets, using the item's title as
 * the path. The tile frame's selected state follows the item's selected flag. Each bound row gets
 * a TemplateClickListener that moves the selection, redraws every row and passes the chosen item
 * to the OnTemplateSelectedListener.
 */
package app.collage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.model.TemplateItem;

import com.mshoaib.photocollage.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.List;

public final class TemplateAdapter extends RecyclerView.Adapter {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    public final LayoutInflater inflater;
    public List<TemplateItem> templates;
    /**
     * Shared with TemplateClickListener, which replaces it and flips the items' selected flags on
     * each tap.
     */
    public TemplateItem selectedTemplate;
    /**
     * Called on every tap after the rows are told to redraw; it is called without a null check, so
     * it must be set.
     */
    public OnTemplateSelectedListener listener;
    public Context context;

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final FrameLayout frameLayout;
        public final AppCompatImageView imageView;

        public ItemHolder(View view) {
            super(view);

            View iconFrame = view.findViewById(R.id.flIcon);
            frameLayout = (FrameLayout) iconFrame;

            View iconImage = view.findViewById(R.id.imageIcon);
            imageView = (AppCompatImageView) iconImage;
        }
    }

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(TemplateItem templateItem);
    }

    public TemplateAdapter(Context context, List<TemplateItem> templates, OnTemplateSelectedListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
        LayoutInflater from = LayoutInflater.from(this.context);
        this.inflater = from;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to ItemHolder holds.
        ItemHolder viewHolder = (ItemHolder) holder;
        TemplateItem item = this.templates.get(position);
        TemplateItem templateItem;
        // The first bound template becomes the initial selection
        if (this.selectedTemplate == null) {
            this.selectedTemplate = item;
            templateItem = this.selectedTemplate;
            if (templateItem != null) {
                templateItem.selected = true;
            }
        }

        // A new listener is made on every bind, so a recycled frame always refers to the item it
        // now shows.
        viewHolder.frameLayout.setOnClickListener(new TemplateClickListener(this, item));
        RequestManager requestManager = Glide.with(this.context);
        // The title is used as a path relative to the app's assets folder.
        Uri uri = Uri.parse("file:///android_asset/" + item.title);
        RequestBuilder requestBuilder = requestManager.asDrawable().load(uri);
        requestBuilder.into(viewHolder.imageView);
        // Recycled views keep their old state, so the selected look is set again from the item's
        // flag on every bind.
        viewHolder.frameLayout.setSelected(item.selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = this.inflater.inflate(R.layout.item_template, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // The list is the one passed in and not a copy, so later changes to it only show after a
        // notify call.
        return this.templates.size();
    }
}
