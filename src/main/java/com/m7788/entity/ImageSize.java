package com.m7788.entity;

/**
 * Width and height of an item image, in pixels.
 */
public class ImageSize {

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width;

    public int height;
}
