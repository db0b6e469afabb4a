/*
 * Binds a list of photo-folder entries, stored as TextStyle objects, to rows showing a cover
 * image, a name and a photo count. Each entry's color field is the cover passed to Glide and text
 * is the name. The fontName field is either the marker "all_id" or a MediaStore bucket id. Tapping
 * a row hands the entry to the DirectoryCallback through DirectoryClickListener, which then
 * rebinds every row.
 */
package app.pick.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.model.TextStyle;
import app.ui.ids.ViewIds;
import com.mshoaib.photocollage.R;

import com.bumptech.glide.Glide;
import com.obmerix.photocollage.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DirectoryAdapter extends RecyclerView.Adapter {
    public Context context;

    public List<TextStyle> directories;

    public DirectoryCallback callback;

    /**
     * All three arguments are required; a null one throws a NullPointerException naming that
     * argument.
     */
    public DirectoryAdapter(Context context, List<TextStyle> directories, DirectoryCallback callback) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("mContext");
            throw null;
        }
        if (directories == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("mPhotoDirectoryList");
            throw null;
        }
        if (callback == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("callback");
            throw null;
        }
        this.context = context;
        this.directories = directories;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        if (b0Var == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
            throw null;
        }

        TextStyle directory = directories.get(i);
        DirectoryViewHolder vh = (DirectoryViewHolder) b0Var;
        Glide.with(context).load(directory.color).into(vh.cover);
        String str = "all_id";
        // The "all_id" entry shows its precomputed size, while any other entry recounts its bucket
        // through MediaStore on every bind. A null fontName leaves the count text empty.
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) directory.fontName, (Object) str)) {
            vh.photoCount.setText(String.valueOf(directory.size));
        } else {
            vh.photoCount.setText(directory.fontName != null ? getPhotosByBucketId(directory.fontName).size() + "" : null);
        }
        // A fresh listener per bind captures the entry at this position, so a recycled row never
        // reports the entry it showed before.
        vh.itemView.setOnClickListener(new DirectoryClickListener(this, directory));
        vh.name.setText(directory.text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
            throw null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pick_item_layout, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) view, "view");
        return new DirectoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    /**
     * Collects the images in one bucket, newest first by datetaken, by walking the cursor row by
     * row. A null cursor gives an empty list.
     */
    private List<Image> getPhotosByBucketId(String str) {
        List<Image> output = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = new String[]{"_data", "_id"};
        String[] strArr2 = new String[]{str};
        Cursor query = contentResolver.query(uri, strArr, "bucket_id=?", strArr2, "datetaken DESC");

        if (query != null) {
            int count = query.getCount();
            for (int i = 0; i < count; i++) {
                query.moveToPosition(i);
                // Skip entries whose file is missing or empty
                if (new File(query.getString(query.getColumnIndex("_data"))).length() != 0) {
                    // Only rows whose file has nonzero length reach here, and File.length() also
                    // returns 0 for a missing path. For example, a bucket with 5 rows whose files
                    // include 1 deleted one yields 4.
                    output.add(new Image(query.getString(query.getColumnIndex("_data"))));
                }
            }
            query.close();
        }

        return output;
    }

    /**
     * Receives the entry of a tapped row from DirectoryClickListener.
     */
    public interface DirectoryCallback {
        void onDirectoryClick(TextStyle directory);
    }

    public final class DirectoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final TextView photoCount;

        /**
         * Looks up the cover, name and count views once per holder; a layout missing any of them
         * throws at creation rather than at bind time.
         */
        public DirectoryViewHolder(View view) {
            super(view);
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.throwJavaNpe("itemView");
                throw null;
            }
            ImageView imageView = view.findViewById(ViewIds.ivCover);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageView, "itemView.ivCover");
            this.cover = imageView;
            TextView textView = view.findViewById(ViewIds.dirName);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView, "itemView.dirName");
            this.name = textView;
            textView = view.findViewById(ViewIds.photoSize);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) textView, "itemView.photoSize");
            this.photoCount = textView;
        }
    }
}
