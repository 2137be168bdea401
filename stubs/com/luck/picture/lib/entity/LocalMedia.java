/*
 * Stand-in for PictureSelector 2.x's LocalMedia (not served): one picture chosen in the picker, by its file path.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The file's path on the device (the stand-in's pictures are files, so it is the same path). */
    public String getRealPath() {
        return path;
    }
}
