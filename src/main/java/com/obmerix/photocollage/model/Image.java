package com.obmerix.photocollage.model;

import java.io.File;
import java.util.Date;

/**
 * A picture in the picker (by path, with its selection number) or in the studio (a saved file and its
 * date, or a day header when {@code isSection}); ordered by date.
 */
public class Image implements Comparable<Image> {
    public String path;
    public String name;
    public File file;
    public Date lastModified;
    public boolean isSelected;
    public boolean isSection;
    public int number;
    public int numberSection;

    public Image(String path) {
        this.path = path;
    }

    public Image(String name, File file, Date lastModified) {
        this.name = name;
        this.file = file;
        // file must not be null, because the path is taken from it straight away.
        this.path = file.getAbsolutePath();
        this.lastModified = lastModified;
    }

    public Image(boolean isSection, Date lastModified) {
        this.isSection = isSection;
        this.lastModified = lastModified;
    }

    /**
     * Null dates sort first and two nulls are equal, so path-only picker images come before any
     * dated image.
     */
    @Override
    public int compareTo(Image other) {
        if (lastModified == null || other.lastModified == null) {
            return lastModified == null ? (other.lastModified == null ? 0 : -1) : 1;
        }
        return lastModified.compareTo(other.lastModified);
    }
}
