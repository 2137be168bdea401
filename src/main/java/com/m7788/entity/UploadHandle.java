/*
 * Bundles two booleans, a number, a total and an UploadInfo, all set in one constructor call.
 * Nothing checks that number stays within total or that uploadInfo is non-null.
 */
package com.m7788.entity;

public class UploadHandle {
    public boolean isStart;
    public boolean isEnd;
    public int number;
    public int total;
    public UploadInfo uploadInfo;

    public UploadHandle(boolean isStart, boolean isEnd, int number, int total, UploadInfo uploadInfo) {
        this.isStart = isStart;
        this.isEnd = isEnd;
        this.number = number;
        this.total = total;
        this.uploadInfo = uploadInfo;
    }
}
