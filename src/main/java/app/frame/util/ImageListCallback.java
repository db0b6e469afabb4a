/*
 * Receives the image list once a load has finished.
 */
package app.frame.util;

import com.obmerix.photocollage.model.Image;

import java.util.List;

public interface ImageListCallback {
    public void onImagesLoaded(List<Image> images);
}
