/*
 * Shows the currently selected images as thumbnails, one row per Image with no extra tile. Each
 * bind attaches two ImageActionClickListener objects carrying the adapter and the row's Image:
 * code 0 on the delete button and code 1 on the whole row root. The Function1 callback taking an
 * Image is stored as a public field alongside the list.
 */
package app.pick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import com.obmerix.photocollage.model.Image;
import com.mshoaib.photocollage.R;

import com.bumptech.glide.Glide;

import java.util.List;


public final class SelectedPhotosAdapter extends RecyclerView.Adapter {
    public Context context;

    public kotlin.jvm.functions.Function1<? super Image, kotlin.Unit> callback;

    public List<Image> photos;

    /**
     * All three arguments are required; a null one throws a NullPointerException before any field
     * is set.
     */
    public SelectedPhotosAdapter(Context context, List<Image> photos, kotlin.jvm.functions.Function1<? super Image, kotlin.Unit> callback) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("mContext");
            throw null;
        }
        if (photos == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("mListImages");
            throw null;
        }
        if (callback == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("callback");
            throw null;
        }
        this.context = context;
        this.photos = photos;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        if (b0Var == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
            throw null;
        }
        SelectedPhotoViewHolder vh = (SelectedPhotoViewHolder) b0Var;
        // Position i maps straight to photos[i], unlike the photo grid, whose position 0 is a
        // camera tile.
        Image image = photos.get(i);
        Glide.with(context).load(image.path).into(vh.thumbnail);
        // New listeners on every bind tie both clicks to the image now at this position, replacing
        // those from the holder's previous binding.
        vh.deleteButton.setOnClickListener(new ImageActionClickListener(0, this, image));
        vh.root.setOnClickListener(new ImageActionClickListener(1, this, image));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        if (p0 == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
            throw null;
        }
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_image, p0, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) view, "view");
        return new SelectedPhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Equals the list size, so an empty selection shows no rows.
        return photos.size();
    }

    public final class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteButton;
        public final FrameLayout root;
        public final ImageView thumbnail;

        /**
         * Resolves the thumbnail, delete button and root frame once; a layout missing any of them
         * throws here.
         */
        public SelectedPhotoViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                kotlin.jvm.internal.Intrinsics.throwJavaNpe("itemView");
                throw null;
            }
            ImageView imageView = itemView.findViewById(ViewIds.imageThumbnail);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView, "itemView.imageThumbnail");
            this.thumbnail = imageView;
            imageView = itemView.findViewById(ViewIds.imageDelete);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView, "itemView.imageDelete");
            this.deleteButton = imageView;
            FrameLayout frameLayout = itemView.findViewById(ViewIds.flRoot);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) frameLayout, "itemView.flRoot");
            this.root = frameLayout;
        }
    }
}
