/*
 * Carries one ad's eleven strings and moves them through a Parcel. The private Parcel constructor
 * passes eleven reads straight into the public constructor. Java evaluates arguments left to
 * right, so the values land in parameter order: id, raceId, adId, start and end dates and times,
 * name, url, imageUrl, bannerUrl. That order must match writeToParcel. Only url, imageUrl and
 * bannerUrl have getters.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One race ad from data.ads[]: its dates, link, full image and banner.
 */
public class RaceAd implements Parcelable {

    private String id;
    private String raceId;
    private String adId;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String name;
    private String url;
    private String imageUrl;
    private String bannerUrl;

    public RaceAd(String id, String raceId, String adId, String startDate, String startTime, String endDate,
                  String endTime, String name, String url, String imageUrl, String bannerUrl) {
        this.id = id;
        this.raceId = raceId;
        this.adId = adId;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endDate = endDate;
        this.endTime = endTime;
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
        this.bannerUrl = bannerUrl;
    }

    private RaceAd(Parcel in) {
        // Each readString fills the next parameter; for example, the ninth string written, url,
        // becomes the ninth argument, url.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<RaceAd> CREATOR = new Creator<RaceAd>() {
        @Override
        public RaceAd createFromParcel(Parcel in) {
            return new RaceAd(in);
        }

        @Override
        public RaceAd[] newArray(int size) {
            return new RaceAd[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the constructor's parameter order, or values shift into the
        // wrong fields.
        dest.writeString(id);
        dest.writeString(raceId);
        dest.writeString(adId);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(bannerUrl);
    }
}
