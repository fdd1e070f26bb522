/*
 * Holds one post's seven strings and carries them between screens through a Parcel. writeToParcel
 * and the Parcel constructor handle the fields in the same order, which CREATOR relies on to
 * rebuild an entry. Reordering either side alone shifts every later value into the wrong field. id
 * and status go through the parcel but have no getters.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One blog post of a feed, passed between the blog screens as a Parcelable.
 */
public class BlogEntry implements Parcelable {

    /**
     * The platform looks for a public static field named CREATOR to rebuild entries from a Parcel.
     */
    public static final Parcelable.Creator<BlogEntry> CREATOR = new Parcelable.Creator<BlogEntry>() {
        @Override
        public BlogEntry createFromParcel(Parcel in) {
            return new BlogEntry(in);
        }

        @Override
        public BlogEntry[] newArray(int size) {
            return new BlogEntry[size];
        }
    };

    /**
     * These "" defaults are replaced by both constructors, so a null argument or a parceled null
     * ends up as a null field.
     */
    private String id = "";
    private String date = "";
    private String content = "";
    private String status = "";
    private String title = "";
    private String imageUrl = "";
    private String guidUrl = "";

    public BlogEntry(String id, String date, String content, String status, String title, String imageUrl, String guidUrl) {
        this.id = id;
        this.date = date;
        this.content = content;
        this.status = status;
        this.title = title;
        this.imageUrl = imageUrl;
        this.guidUrl = guidUrl;
    }

    /**
     * Reads back in writeToParcel's order: id, date, content, status, title, imageUrl, guidUrl.
     */
    protected BlogEntry(Parcel in) {
        id = in.readString();
        date = in.readString();
        content = in.readString();
        status = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        guidUrl = in.readString();
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGuidUrl() {
        return guidUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(content);
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(guidUrl);
    }
}
