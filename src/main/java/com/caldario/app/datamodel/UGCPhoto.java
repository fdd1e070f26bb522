/*
 * Holds one photo record with two groups of fields: photo data (ids, shareInRace, teams, reports,
 * report counters, two image links) and ad data (name, path, priority, url, photoType). Each
 * public constructor fills one group and leaves the other at its defaults. The object travels
 * between Android components as a Parcelable: writeToParcel writes every field and the Parcel
 * constructor reads them back in the same fixed order. The two list fields are each preceded by a
 * one-byte marker so that a null list comes back as null.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UGCPhoto implements Parcelable {
    /**
     * Fields start as empty strings and empty lists, so a field one constructor does not set stays
     * non-null; a constructor that is passed null stores null.
     */
    private String id = "";
    private String raceId = "";
    private String athleteId = "";
    private String shareInRace = "";
    private ArrayList<String> teams = new ArrayList<>();
    private ArrayList<PhotoReport> reportings = new ArrayList<>();
    private String reportCounter = "";
    private String reported = "";
    private String linkSize500 = "";
    private String linkSize1500 = "";
    private String adName = "";
    private String adPath = "";
    private String adPriority = "";
    private String adUrl = "";
    /**
     * Only the ad constructor or setPhotoType changes this value; the photo constructor leaves it
     * at 0.
     */
    private int photoType = 0;

    /**
     * Android's Parcelable contract requires this public static field; the framework calls
     * createFromParcel to rebuild an instance and newArray to allocate a typed array.
     */
    public static final Creator<UGCPhoto> CREATOR = new Creator<UGCPhoto>() {
        @Override
        public UGCPhoto createFromParcel(Parcel in) {
            return new UGCPhoto(in);
        }

        @Override
        public UGCPhoto[] newArray(int size) {
            return new UGCPhoto[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes; if one side adds or moves a field,
     * every later value is read from the wrong position.
     */
    protected UGCPhoto(Parcel in) {
        id = in.readString();
        raceId = in.readString();
        athleteId = in.readString();
        shareInRace = in.readString();
        // A 0x01 marker means a list follows, and any other byte restores null. For example, a
        // photo whose teams is null writes 0x00 and comes back with teams null, not an empty list.
        if (in.readByte() == 0x01) {
            teams = new ArrayList<>();
            // readList appends into the fresh list, using the given class loader to rebuild its
            // elements.
            in.readList(teams, String.class.getClassLoader());
        } else {
            teams = null;
        }
        if (in.readByte() == 0x01) {
            reportings = new ArrayList<>();
            // The elements are restored using the PhotoReport class loader.
            in.readList(reportings, PhotoReport.class.getClassLoader());
        } else {
            reportings = null;
        }
        reportCounter = in.readString();
        reported = in.readString();
        linkSize500 = in.readString();
        linkSize1500 = in.readString();
        adName = in.readString();
        adPath = in.readString();
        adPriority = in.readString();
        adUrl = in.readString();
        photoType = in.readInt();
    }

    /**
     * Sets only the five ad fields; id, links, teams and reportings keep their empty defaults.
     */
    public UGCPhoto(String adName, String adPath, String adPriority, String adUrl,
                    int photoType) {
        this.adName = adName;
        this.adPath = adPath;
        this.adPriority = adPriority;
        this.adUrl = adUrl;
        this.photoType = photoType;
    }

    /**
     * The lists are stored by reference, so later changes to the caller's lists show up here;
     * photoType stays 0 and the ad fields stay empty.
     */
    public UGCPhoto(String id, String raceId, String athleteId, String shareInRace, ArrayList<String> teams, ArrayList<PhotoReport> reportings, String reportCounter, String reported, String linkSize500, String linkSize1500) {
        this.id = id;
        this.raceId = raceId;
        this.athleteId = athleteId;
        this.shareInRace = shareInRace;
        this.teams = teams;
        this.reportings = reportings;
        this.reportCounter = reportCounter;
        this.reported = reported;
        this.linkSize500 = linkSize500;
        this.linkSize1500 = linkSize1500;
    }

    public String getId() {
        return id;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getAthleteId() {
        return athleteId;
    }

    public String getShareInRace() {
        return shareInRace;
    }

    /**
     * Returns the internal list itself; it can be null after unparceling if it was null when
     * written.
     */
    public ArrayList<String> getTeams() {
        return teams;
    }

    public ArrayList<PhotoReport> getReportings() {
        return reportings;
    }

    public String getReportCounter() {
        return reportCounter;
    }

    public String getReported() {
        return reported;
    }

    public String getLinkSize500() {
        return linkSize500;
    }

    public String getLinkSize1500() {
        return linkSize1500;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setAthleteId(String athleteId) {
        this.athleteId = athleteId;
    }

    public void setShareInRace(String shareInRace) {
        this.shareInRace = shareInRace;
    }

    public void setTeams(ArrayList<String> teams) {
        this.teams = teams;
    }

    public void setReportings(ArrayList<PhotoReport> reportings) {
        this.reportings = reportings;
    }

    public void setReportCounter(String reportCounter) {
        this.reportCounter = reportCounter;
    }

    public void setReported(String reported) {
        this.reported = reported;
    }

    public void setLinkSize500(String linkSize500) {
        this.linkSize500 = linkSize500;
    }

    public void setLinkSize1500(String linkSize1500) {
        this.linkSize1500 = linkSize1500;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdPath() {
        return adPath;
    }

    public String getAdPriority() {
        return adPriority;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdPath(String adPath) {
        this.adPath = adPath;
    }

    public void setAdPriority(String adPriority) {
        this.adPriority = adPriority;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, two marker-plus-list pairs, eight strings, then one int; the Parcel
     * constructor depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(raceId);
        dest.writeString(athleteId);
        dest.writeString(shareInRace);
        // A null list writes only the 0x00 marker, with no list data, so the reader must not call
        // readList in that case.
        if (teams == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(teams);
        }
        if (reportings == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(reportings);
        }
        dest.writeString(reportCounter);
        dest.writeString(reported);
        dest.writeString(linkSize500);
        dest.writeString(linkSize1500);
        dest.writeString(adName);
        dest.writeString(adPath);
        dest.writeString(adPriority);
        dest.writeString(adUrl);
        // photoType is written last with writeInt, and the constructor reads it last with readInt.
        dest.writeInt(photoType);
    }
}
