/*
 * Lets the user pick photos from the device gallery or take one with the camera, then either
 * collects them or hands one path onward, depending on the pick type in the launching intent.
 * initViews queries MediaStore twice: once for every image, which fills allImages through
 * onImagesLoaded, and once for one cover entry per album. filterByFolder rebuilds displayedImages
 * from allImages, and addImage and updateNumber copy the selection state onto each rebuilt entry.
 * Grid taps and camera results go through the same pickType switch: type 100 adds to
 * selectedImages, 200 opens the editor, and 217 or 300 returns the path to the caller and
 * finishes.
 */
package com.obmerix.photocollage.view.pick;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.base.BaseActivity;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.pick.PhotoListAddHandler;
import app.pick.PhotoRemoveHandler;
import app.pick.adapter.DirectoryAdapter;
import app.pick.adapter.PhotoGridAdapter;
import app.pick.adapter.SelectedPhotosAdapter;
import app.text.model.TextStyle;
import app.frame.util.CameraIntentFactory;
import app.frame.util.ImageListCallback;
import app.frame.util.NameComparator;
import app.pick.PickPhotoClickListener;
import studio.permission.core.BackgroundController;
import studio.permission.core.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class PickPhotoActivity extends BaseActivity implements ImageListCallback, PhotoGridAdapter.PhotoGridCallback, DirectoryAdapter.DirectoryCallback {

    public PhotoGridAdapter photoAdapter;
    public SelectedPhotosAdapter selectedAdapter;
    public DirectoryAdapter albumAdapter;
    public CameraIntentFactory cameraHelper;
    /**
     * Album entries shown in the album list; onImagesLoaded appends the all-images entry whose
     * fontName is matched against "all_id" in onDirectoryClick.
     */
    public List<TextStyle> albums = new ArrayList<>();

    /**
     * Photos the user has picked, in tap order; the same path can appear more than once, and
     * updateNumber counts those repeats.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Every non-empty image file from the initial MediaStore query, newest first; filterByFolder
     * reads from it and never changes it.
     */
    public ArrayList<Image> allImages = new ArrayList<>();
    /**
     * The list the grid adapter was built with; it is cleared and refilled in place, so the
     * adapter keeps seeing the current folder.
     */
    public List<Image> displayedImages = new ArrayList<>();

    public boolean isAlbumShowing;
    /**
     * Set in initViews from pickType: 18 for type 100, otherwise 1.
     */
    public int maxCount;
    public int pickType;

    @Override
    public void onImagesLoaded(List<Image> imageList) {
        allImages.clear();
        allImages.addAll(imageList);
        albums.add(
                new TextStyle("all_id", getString(R.string.action_all_images),
                        imageList.isEmpty() ? null : imageList.get(0).path, imageList.size()));
        // Showing all images rebuilds the grid list; the extra notify below repeats the one
        // filterByFolder already sends.
        filterByFolder(null);
        RecyclerView.Adapter adapter = photoAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty dir selects every image; otherwise dir is an image path, and only images in
     * that file's parent folder are kept, e.g. "/sdcard/DCIM/Camera/a.jpg" keeps
     * "/sdcard/DCIM/Camera/b.jpg" but not "/sdcard/Pictures/c.jpg".
     */
    public final void filterByFolder(String dir) {
        displayedImages.clear();
        if (TextUtils.isEmpty(dir)) {
            for (Image item : allImages) {
                String path = item.path;
                if (path != null) {
                    addImage(path);
                }
            }
        } else {
            // Albums store the path of a cover image, not a folder, so the folder is taken from
            // that path's parent.
            String currentDictionary = (new File(dir)).getParent();

            for (Image item : allImages) {
                String path = item.path;
                if (path != null && TextUtils.equals(new File(path).getParent(), currentDictionary)) {
                    addImage(path);
                }
            }
        }

        RecyclerView.Adapter adapter = photoAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts how many times path occurs in selectedImages and writes that count into every
     * displayed entry with the same path; a photo picked twice shows 2, and one never picked gets
     * 0.
     */
    public final void updateNumber(String path) {
        int count = 0;

        for (Image item : selectedImages) {
            if (TextUtils.equals(item.path, path)) {
                ++count;
            }
        }

        for (Image item : displayedImages) {
            if (TextUtils.equals(item.path, path)) {
                item.number = count;
            }
        }
    }

    @Override
    public void onCameraClick() {
        // The capture only starts once the camera permission check succeeds; denial only shows a
        // toast.
        BackgroundController.OnBackgroundItemSelectedListener secondBuilder = BackgroundController.with(this);
        secondBuilder.listener = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                try {
                    Intent intent = null;
                    // At the limit no camera is launched, so a capture can never push the
                    // selection past maxCount.
                    if (selectedImages.size() < maxCount) {
                        CameraIntentFactory helper = cameraHelper;

                        if (helper != null) {
                            intent = helper.createCaptureIntent();
                        }

                        // Request code 989 is the code onActivityResult checks to recognise this
                        // capture.
                        startActivityForResult(intent, 989);
                    } else {
                        Toast.makeText(PickPhotoActivity.this, R.string.msg_max_image_15, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(PickPhotoActivity.this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        };

        secondBuilder.deniedMessage = getString(R.string.noti_permission_camrera);
        secondBuilder.permissions = new String[]{"android.permission.CAMERA"};
        secondBuilder.check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture started by onCameraClick is handled; a cancelled camera leaves
        // the selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 989 && cameraHelper != null) {
            // Let the media scanner pick up the new photo
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (!TextUtils.isEmpty(cameraHelper.imagePath)) {
                scanIntent.setData(Uri.fromFile(new File(cameraHelper.imagePath)));
                // The broadcast asks the media scanner to index the new file so it can appear in
                // the gallery later; the list on screen is not reloaded.
                cameraHelper.context.sendBroadcast(scanIntent);
            }
            if (cameraHelper != null) {
                String mCurrentPhotoPath = cameraHelper.imagePath;

                if (mCurrentPhotoPath != null) {
                    // Same dispatch as onPhotoSelected: 100 adds to the selection, 200 opens the
                    // editor, 217 and 300 return the path. Any other type does nothing.
                    switch (pickType) {
                        case 100:
                            // Only the selected strip and the counter are refreshed; the new photo
                            // is not added to allImages or the grid.
                            selectedImages.add(new Image(mCurrentPhotoPath));
                            RecyclerView.Adapter adapter = selectedAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            updateCountText();
                            break;
                        case 200:
                            Intent intent = new Intent(this, PhotoEditorActivity.class);
                            intent.putExtra("photo_path", mCurrentPhotoPath);
                            startActivity(intent);
                            break;
                        case 217:
                        case 300:
                            // The launching intent is reused as the result, so the caller gets
                            // back its own extras plus "photo_path".
                            intent = getIntent();
                            intent.putExtra("photo_path", mCurrentPhotoPath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.msg_photo_has_problem), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the album list first when it is open, and only leaves the screen when it is
        // already closed.
        if (isAlbumShowing) {
            hideAlbumList();
        } else {
            isAlbumShowing = false;
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same close-list-then-finish rule as back before
        // falling through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            if (isAlbumShowing) {
                hideAlbumList();
            } else {
                isAlbumShowing = false;
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        //Display ad banner
        ((FrameLayout) findCachedView(ViewIds.adPick)).addView(getAdView());

        TextView tvAlbumName = (TextView) findCachedView(ViewIds.tvAlbumName);
        tvAlbumName.setText(getString(R.string.action_all_images));

        ((ImageView) findCachedView(ViewIds.ivType)).setImageResource(R.drawable.ic_arrow_drop_up);

        // Adapters are built around the same list objects that later code fills in place, so they
        // must exist before the MediaStore queries below notify them.
        photoAdapter = new PhotoGridAdapter(this, displayedImages, this);
        RecyclerView rvPhotos = (RecyclerView) findCachedView(ViewIds.rvPhotos);
        rvPhotos.setAdapter(photoAdapter);

        albumAdapter = new DirectoryAdapter(this, albums, this);
        RecyclerView rvAlbum = (RecyclerView) findCachedView(ViewIds.rvAlbum);
        rvAlbum.setAdapter(albumAdapter);

        selectedAdapter = new SelectedPhotosAdapter(this, selectedImages, new PhotoRemoveHandler(this));
        RecyclerView rvSubPhotos = (RecyclerView) findCachedView(ViewIds.rvSubPhotos);
        rvSubPhotos.setHasFixedSize(true);
        rvSubPhotos.setAdapter(selectedAdapter);
        cameraHelper = new CameraIntentFactory(this);
        // pickType has to be read before maxCount and the counter text, which both depend on it.
        pickType = getIntent().getIntExtra("type_photo", 0);

        ConstraintLayout viewPickBottom = (ConstraintLayout) findCachedView(ViewIds.viewPickBottom);
        viewPickBottom.setVisibility(pickType == 100 ? View.VISIBLE : View.GONE);

        // Type 100 is multi-select with up to 18 photos; every other type takes a single photo.
        maxCount = pickType == 100 ? 18 : 1;

        updateCountText();

        // Get all images
        ArrayList photoList = new ArrayList<Image>();
        // Sorting by DATE_TAKEN descending puts the newest photo first, which becomes the
        // all-images cover in onImagesLoaded.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // The label lets an empty path leave the whole cursor block at once, so onImagesLoaded
        // does not run on that branch; the cursor is closed on every branch.
        loadImages:
        if (cursor != null) {
            try {
                for (int count = cursor.getCount(), i = 0; i < count; ++i) {
                    cursor.moveToPosition(i);
                    // A null "_data" value makes the File constructor throw, which lands in the
                    // catch and shows the load-failed toast.
                    File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
                    // Missing files report a length of 0, so they are skipped together with empty
                    // files.
                    if (file.length() != 0.0D) {
                        String photoPath = cursor.getString(cursor.getColumnIndex("_data"));

                        // An empty path stops loading without publishing the list
                        if (TextUtils.isEmpty(photoPath)) {
                            break loadImages;
                        }

                        photoList.add(new Image(photoPath));
                    }
                }

                onImagesLoaded(photoList); //Show all images
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.msg_load_photos_failed, Toast.LENGTH_SHORT).show();
            } finally {
                cursor.close();
            }
        }

        // Get all albums
        PhotoListAddHandler onAlbumList = new PhotoListAddHandler(this);
        ArrayList albumList = new ArrayList();
        // This second query only builds the album list; each row carries the file path, bucket
        // name and bucket id.
        Cursor cursorPhoto = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC ");
        // Album names already seen; because rows come newest first, the first row of each album
        // supplies its cover path.
        HashSet albumNames = new HashSet();
        if (cursorPhoto != null) {
            for (int count = cursorPhoto.getCount(), i = 0; i < count; ++i) {
                TextStyle textStyle = new TextStyle();
                cursorPhoto.moveToPosition(i);
                int dataColIndex = cursorPhoto.getColumnIndex(MediaStore.Images.Media.DATA);
                int imgIdColumIndex = cursorPhoto.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int albumColumnIndex = cursorPhoto.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                String albumName;
                if (cursorPhoto.getString(imgIdColumIndex) != null) {
                    albumName = cursorPhoto.getString(imgIdColumIndex);
                } else {
                    // Images with no bucket name are grouped under "Default".
                    albumName = "Default";
                }

                // TextStyle fields are reused here: text holds the album name, color holds the
                // cover image path and fontName holds the bucket id.
                textStyle.text = albumName;
                textStyle.color = cursorPhoto.getString(dataColIndex);
                textStyle.fontName = cursorPhoto.getString(albumColumnIndex);
                // Deduplication is by display name, so two buckets with the same name collapse
                // into one entry.
                if (albumNames.add(albumName)) {
                    albumList.add(textStyle);
                }
            }

            // The album entries are sorted with NameComparator and passed to PhotoListAddHandler
            // as one list.
            Collections.sort(albumList, NameComparator.INSTANCE);
            onAlbumList.invoke(albumList);
            cursorPhoto.close();
        }

        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new PickPhotoClickListener(0, this));
        ((ConstraintLayout) findCachedView(ViewIds.viewAlbum)).setOnClickListener(new PickPhotoClickListener(1, this));
        ((Button) findCachedView(ViewIds.btnStartTwo)).setOnClickListener(new PickPhotoClickListener(2, this));
        ((ImageView) findCachedView(ViewIds.ivDeleteAllTwo)).setOnClickListener(new PickPhotoClickListener(3, this));
    }

    @Override
    public void onDirectoryClick(TextStyle photoDirectory) {
        TextView tvAlbumName = (TextView) findCachedView(ViewIds.tvAlbumName);
        tvAlbumName.setText(photoDirectory.text);

        hideAlbumList();
        // Only the all-images entry has fontName "all_id"; every other entry filters by the folder
        // of its cover path stored in color.
        if (TextUtils.equals(photoDirectory.fontName, "all_id")) {
            filterByFolder(null);
        } else {
            String path = photoDirectory.color;
            filterByFolder(path);
        }

    }

    public final void hideAlbumList() {
        // Clears the flag so the next back press or home tap leaves the screen instead of closing
        // the list again.
        isAlbumShowing = false;
        RecyclerView rvAlbum = (RecyclerView) findCachedView(ViewIds.rvAlbum);
        rvAlbum.setVisibility(View.GONE);
        ((ImageView) findCachedView(ViewIds.ivType)).setImageResource(R.drawable.ic_arrow_drop_up);
    }

    public final void updateCountText() {
        TextView tvCountTwo = (TextView) findCachedView(ViewIds.tvCountTwo);
        // Shows the selection count against the limit, e.g. three picks in type 100 give "(3/18)".
        tvCountTwo.setText(getString(R.string.photo_selected) + " (" + selectedImages.size() + "/" + maxCount + ")");
    }

    /**
     * Every call creates a new Image, so displayedImages never shares objects with allImages. Its
     * selection flag and number come from matching paths in selectedImages.
     */
    public final void addImage(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }

            // Check and mark the selected image
            boolean isSelected = false;
            // Matching is by path, not by object, because the grid entries are new objects on each
            // refilter.
            for (Image item : selectedImages) {
                if (TextUtils.equals(item.path, path)) {
                    isSelected = true;
                    break;
                }
            }

            Image image = new Image(path);
            image.isSelected = isSelected;
            displayedImages.add(image);
            String imagePath = image.path;
            if (imagePath != null) {
                updateNumber(imagePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback from the grid adapter; its branches match the ones in onActivityResult.
     */
    @Override
    public void onPhotoSelected(Image image) {
        switch (pickType) {
            case 100:
                if (selectedImages.size() < maxCount) {
                    image.isSelected = true;
                    // Nothing stops the same image from being added again, so a second tap adds a
                    // duplicate and raises its number to 2.
                    selectedImages.add(image);
                    String imagePath = image.path;
                    if (imagePath != null) {
                        updateNumber(imagePath);
                        RecyclerView.Adapter adapter = photoAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.msg_max_image_15, Toast.LENGTH_SHORT).show();
                }

                // The selected strip and the counter are refreshed even when the limit blocked the
                // add.
                RecyclerView.Adapter subAdapter = selectedAdapter;
                if (subAdapter != null) {
                    subAdapter.notifyDataSetChanged();
                }

                updateCountText();
                break;
            case 200:
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                intent.putExtra("photo_path", image.path);
                startActivity(intent);
                break;
            case 217:
            case 300:
                // Returns the tapped path to the caller through the launching intent and closes
                // the picker.
                intent = getIntent();
                intent.putExtra("photo_path", image.path);
                setResult(Activity.RESULT_OK, intent);
                finish();
        }

    }

    /**
     * Lazily created cache from view id to view, so each findViewById lookup runs once.
     */
    public HashMap viewCache;

    public View findCachedView(int viewId) {
        if (viewCache == null)
            viewCache = new HashMap();

        // A null lookup result is stored too, but get then returns null again, so that id is
        // looked up on every call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        // Layout whose views are reached through findCachedView with the ids in ViewIds.
        return R.layout.activity_pick_photo_two;
    }
}
