/*
 * Shows the photo picker grid with a camera tile fixed at adapter position 0, followed by one tile
 * per Image, so adapter position i shows photos[i - 1]. Photo tiles show a thumbnail and, when the
 * Image is selected, its number badge. Taps go through PhotoClickListener or CameraClickListener
 * to the PhotoGridCallback. deselectImage lowers an image's selection number in place and rebinds
 * the grid.
 */
package app.pick.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.customview.SelectedNumberView;
import com.mshoaib.photocollage.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class PhotoGridAdapter extends RecyclerView.Adapter {
    /**
     * Set to 100 and 101 in the constructor; getItemViewType returns the first only for position
     * 0.
     */
    public final int viewTypeCamera;
    public final int viewTypePhoto;

    public Context context;
    public List<Image> photos;
    public PhotoGridCallback callback;

    public PhotoGridAdapter(Context context, List<Image> photos, PhotoGridCallback callback) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("mContext");
            throw null;
        }
        if (photos == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("mPhotoList");
            throw null;
        }
        if (callback == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("callback");
            throw null;
        }
        this.context = context;
        this.photos = photos;
        this.callback = callback;
        this.viewTypeCamera = 100;
        this.viewTypePhoto = 101;
    }

    @Override
    public int getItemViewType(int i) {
        return i == 0 ? viewTypeCamera : viewTypePhoto;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        if (b0Var == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
            throw null;
        }

        PhotoViewHolder vh = (PhotoViewHolder) b0Var;
        // Recomputes the view type from i rather than asking the holder. Position 0 takes the
        // camera branch, so photos.get(i - 1) never sees -1.
        if ((i == 0 ? viewTypeCamera : viewTypePhoto) == viewTypePhoto) {
            Image image = photos.get(i - 1);
            RequestManager requestManager = Glide.with(context);
            // A black placeholder is set as the request manager's default options, so the tile is
            // black while the path loads.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.color_black);
            requestManager.applyDefaultRequestOptions(options);
            requestManager.load(image.path).into(vh.thumbnail);
            if (image.isSelected) {
                vh.selectedNumber.setVisibility(View.VISIBLE);
            } else {
                vh.selectedNumber.setVisibility(View.GONE);
            }
            // The number is set even when the badge is hidden, so a recycled holder never keeps a
            // stale number.
            vh.selectedNumber.setNumber(image.number);

            vh.itemView.setOnClickListener(new PhotoClickListener(this, image));
        } else {
            // Camera tile styling (center scale, black background, hidden badge) is applied once
            // in onCreateViewHolder, so binding only sets the icon and listener.
            vh.thumbnail.setImageResource(R.drawable.ic_photo_camera);

            vh.itemView.setOnClickListener(new CameraClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
            throw null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pick_item_grid, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) view, "LayoutInflater.from(mCon…item_grid, parent, false)");
        PhotoViewHolder vh = new PhotoViewHolder(view);
        // Holders are reused per view type, so styling done here stays with camera-type holders
        // and does not reach photo tiles.
        if (i == viewTypeCamera) {
            vh.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            vh.thumbnail.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_black));
            vh.selectedNumber.setVisibility(View.GONE);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile, so an empty photo list still yields one item.
        return photos.size() + 1;
    }

    /**
     * "Deselect" the given image in our list of photos and update UI to
     * reflect current selection state.
     */
    public final void deselectImage(Image image) {
        if (image == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("image");
            throw null;
        }
        // An exception is printed and swallowed, which also skips the rebind.
        try {
            // Every photo whose path matches is changed, including when both paths are null. A
            // number of 0 just clears isSelected. Otherwise the number drops by one and isSelected
            // clears only when it reaches 0: 2 becomes 1 and stays selected, while 1 becomes 0 and
            // is deselected.
            for (Image image1 : photos) {
                if (TextUtils.equals(image.path, image1.path)) {
                    if (image1.number == 0) {
                        image1.isSelected = false;
                    } else {
                        int n = --image1.number;
                        if (n == 0) {
                            image1.isSelected = false;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public interface PhotoGridCallback {
        void onCameraClick();

        void onPhotoSelected(Image image);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final SelectedNumberView selectedNumber;

        /**
         * Fails at holder creation if the layout lacks the thumbnail or badge view.
         */
        public PhotoViewHolder(View view) {
            super(view);
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.throwJavaNpe("itemView");
                throw null;
            }
            ImageView thumbnailView = view.findViewById(ViewIds.ivThumbnail);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) thumbnailView, "itemView.ivThumbnail");
            this.thumbnail = thumbnailView;
            SelectedNumberView selectedNumberView = view.findViewById(ViewIds.selectedNumberView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) selectedNumberView, "itemView.selectedNumberView");
            this.selectedNumber = selectedNumberView;
        }
    }
}
