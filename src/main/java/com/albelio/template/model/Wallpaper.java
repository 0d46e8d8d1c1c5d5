/*
 * Gson fills images from the JSON "images" key, and getImages returns that list as it is, so it is
 * null when the key is absent.
 */
package com.albelio.template.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the wallpapers JSON file.
 */
public class Wallpaper {

    @SerializedName("images")
    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }
}
