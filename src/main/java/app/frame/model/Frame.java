/*
 * Serializable frame record that Gson fills from thumbnail URL, frame number and image URL keys.
 * It also carries an isDownload int that is kept locally.
 */
package app.frame.model;

import java.io.Serializable;

public class Frame implements Serializable {
  @com.google.gson.annotations.SerializedName("image_thumbnail_url") public String imgThumb;
  @com.google.gson.annotations.SerializedName("number_frame") public int numberFrame;
  @com.google.gson.annotations.SerializedName("image_url") public String imgUrl;

  /**
   * This field has no SerializedName, so Gson matches it by its own field name, and it defaults to
   * 0.
   */
  public int isDownload;

  public Frame() {
    super();
  }

  public Frame(String imgThumb, int isDownload) {
    super();
    this.imgThumb = imgThumb;
    this.isDownload = isDownload;
  }
}
