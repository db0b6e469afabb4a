package app.frame.model;

import java.io.Serializable;

/**
 * The three annotated fields come from JSON; isDownload is local state and not mapped.
 */
public class Frame implements Serializable {
  @e.d.c.b0.b("image_thumbnail_url") public String imgThumb;
  @e.d.c.b0.b("number_frame") public int numberFrame;
  @e.d.c.b0.b("image_url") public String imgUrl;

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
