/*
 * Holds one social media post as mutable strings: the owner's name and profile picture, an
 * optional location, three picture links of different sizes, caption text and creation date. There
 * is no constructor with arguments, so every value arrives through setters after default
 * construction.
 */
package com.caldario.app.datamodel;

public class SocialInstagramPost {
    //user who owns post
    private String userName;
    private String userProfilePictureUrl;
    //location where post is created
    private String locationName = "";
    /**
     * Coordinates are kept as strings; no number parsing or range check happens here.
     */
    private String locationLongitude = "";
    private String locationLatitude = "";
    //posted picture itself, three size
    private String postThumbnailPictureUrl;
    private String postStandardResolutionPictureUrl;
    private String postLowResolutionPictureUrl;
    //text that is included in the post
    private String postCaptionText;
    //date of the creation of the post
    private String postDate;

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePictureUrl() {
        return userProfilePictureUrl;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public String getPostThumbnailPictureUrl() {
        return postThumbnailPictureUrl;
    }

    public String getPostStandardResolutionPictureUrl() {
        return postStandardResolutionPictureUrl;
    }

    public String getPostLowResolutionPictureUrl() {
        return postLowResolutionPictureUrl;
    }

    public String getPostCaptionText() {
        return postCaptionText;
    }

    /**
     * Returned exactly as set; no date format is applied here.
     */
    public String getPostDate() {
        return postDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfilePictureUrl(String userProfilePictureUrl) {
        this.userProfilePictureUrl = userProfilePictureUrl;
    }

    /**
     * Passing null replaces the empty default, so callers that depend on non-null location values
     * must not pass null.
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setPostThumbnailPictureUrl(String postThumbnailPictureUrl) {
        this.postThumbnailPictureUrl = postThumbnailPictureUrl;
    }

    public void setPostStandardResolutionPictureUrl(String postStandardResolutionPictureUrl) {
        this.postStandardResolutionPictureUrl = postStandardResolutionPictureUrl;
    }

    public void setPostLowResolutionPictureUrl(String postLowResolutionPictureUrl) {
        this.postLowResolutionPictureUrl = postLowResolutionPictureUrl;
    }

    public void setPostCaptionText(String postCaptionText) {
        this.postCaptionText = postCaptionText;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }
}
