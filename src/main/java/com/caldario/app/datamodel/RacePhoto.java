package com.caldario.app.datamodel;

/**
 * Model for a Race Photo.
 */
public class RacePhoto {

    private String thumbnailUrl = "";
    private String postUrl = "";

    /**
     * Creates a photo class with all members.
     */
    public RacePhoto(String thumbnailUrl, String postUrl) {
        // These arguments overwrite the empty-string defaults, so a null argument leaves the field
        // null rather than empty.
        this.thumbnailUrl = thumbnailUrl;
        this.postUrl = postUrl;
    }

    /**
     * Getters for the private properties.
     */
    public String getThumbnailUrl() { return thumbnailUrl; }

    public String getPostUrl() { return postUrl; }

    /**
     * Setters for the private properties.
     */
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public void setPostUrl(String postUrl) { this.postUrl = postUrl; }
}
