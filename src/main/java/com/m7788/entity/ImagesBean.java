/*
 * Plain data holder with three text fields, four int fields and one boolean, each reachable both
 * as a public field and through a getter and setter.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ImagesBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getDescription() {
        return description;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public int getHeight() {
        return height;
    }

    public int getImg_id() {
        return img_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The accessor pair repeats the field's is prefix, giving isIsAuthorTK and setIsAuthorTK.
     */
    public boolean isIsAuthorTK() {
        return isAuthorTK;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public void setIsAuthorTK(boolean isAuthorTK) {
        this.isAuthorTK = isAuthorTK;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Fields are declared after the accessors; an unset String stays null and an unset int or
     * boolean stays 0 or false.
     */
    public String description;
    public String excerpt;
    public int height;
    public int img_id;
    public boolean isAuthorTK;
    public String title;
    public int user_id;
    public int width;
}
