/*
 * Holds two files and a map of string parameters for one upload, and is Serializable so an
 * instance can be stored or passed as a whole.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class UploadInfo implements Serializable{
    /**
     * Static, so it is not written out when an instance is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public File file;
    public File smallFile;
    public Map<String,String> parmasMap;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getSmallFile() {
        return smallFile;
    }

    public void setSmallFile(File smallFile) {
        this.smallFile = smallFile;
    }

    public Map<String, String> getParmasMap() {
        return parmasMap;
    }

    public void setParmasMap(Map<String, String> parmasMap) {
        this.parmasMap = parmasMap;
    }
}
