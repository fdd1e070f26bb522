/*
 * Gson model for the media files of a race: image and document paths as strings, photos as a list
 * of entries that each hold an id and a path, and the owning race_id.
 */
package com.caldario.app.api.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class File extends Models.BaseModel {

    @SerializedName("banner")
    public String banner;

    @SerializedName("tile")
    public String tile;

    @SerializedName("logo")
    String logo;

    @SerializedName("logo_white")
    String logo_white;

    @SerializedName("map")
    String map;

    @SerializedName("racebook")
    String racebook;

    @SerializedName("hold_times")
    String hold_times;

    @SerializedName("photos")
    List<Photo> photos;

    @SerializedName("race_id")
    String race_id;

    static class Photo extends Models.BaseModel {
        @SerializedName("path")
        String path;
    }
}
