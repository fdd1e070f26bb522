/*
 * Describes one race as parsed from JSON, with helpers that classify it by country and type, build
 * preference keys and read its favourite flag. Country and type checks compare case-insensitively
 * against fixed strings and throw when the field is null. Races are ordered by end date through
 * FixUtil.parse and count as equal when their ids match.
 */
package com.caldario.app.api.data.models;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.caldario.app.base.FixUtil;
import com.caldario.app.util.SharedPreferencesUtil;

import java.util.List;

public class RaceItemModel extends Models.BaseModel implements Comparable {

    /**
     * Takes whatever id holds when the object is built; getCurrentLangKey falls back to id
     * whenever this is null.
     */
    private String currentLangKey = id;

    public boolean isUsOrUk() {
        return (country.equalsIgnoreCase("USA") || country.equalsIgnoreCase("United Kingdom"));
    }

    public boolean isUs() {
        return (country.equalsIgnoreCase("USA"));
    }

    public boolean isUK() {
        return (country.equalsIgnoreCase("United Kingdom"));
    }

    public boolean isTrail() {
        return type.equalsIgnoreCase("trail");
    }

    public boolean isSprint() {
        return type.equalsIgnoreCase("sprint");
    }

    public boolean isSunset() {
        return type.equalsIgnoreCase("sunset");
    }

    /**
     * Relay races count as road races, which matches roadRaces in FragmentRaceItemModel.
     */
    public boolean isRoad() {
        return type.equalsIgnoreCase("relay");
    }

    /**
     * For id 12 this gives favorite_key_12, the key that isFavorited reads.
     */
    public String getFavoriteKey() {
        return "favorite_key_".concat(this.id);
    }

    public String getCurrentLangKey() {
        return "lang_current_key_".concat((currentLangKey == null) ? this.id : currentLangKey);
    }

    @SerializedName("alias")
    public String alias;

    @SerializedName("name")
    public String name;

    @SerializedName("status")
    public String status;

    @SerializedName("country")
    public String country;

    @SerializedName("coming_soon")
    public String coming_soon;

    /**
     * Not read from JSON; filterByLocation writes the rounded-up kilometres here.
     */
    public int distance;

    @SerializedName("type")
    public String type;

    @SerializedName("start_city")
    public String start_city;

    @SerializedName("end_city")
    public String end_city;

    @SerializedName("start_date")
    public String start_date;

    @SerializedName("end_date")
    public String end_date;

    @SerializedName("logo")
    public String logo;

    @SerializedName("logo_white")
    public String logo_white;

    @SerializedName("map")
    public String map;

    @SerializedName("languages")
    public List<Language> languagesList;

    @SerializedName("lat")
    public String latitude;

    @SerializedName("lng")
    public String longitude;

    @SerializedName("registration_url")
    public String registration_url;

    @SerializedName("files")
    public File files;

    public boolean isFavorited(Context context) {
        return SharedPreferencesUtil.getInstance(context).fetch(getFavoriteKey());
    }

    public String nameAndCountry() {
        return this.name + ", " + this.country;
    }

    public static RaceItemModel toObject(String json) {
        return new Gson().fromJson(json, RaceItemModel.class);
    }

    @Override
    public boolean equals(Object obj) {
        RaceItemModel raceItemModel = (RaceItemModel) obj;
        return this.id.equals(raceItemModel.id);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        try {
            // Compares the yyyy-MM-dd end dates as Dates; if either fails to parse, the pair
            // counts as equal.
            return FixUtil.parse(this.end_date).compareTo(FixUtil.parse(((RaceItemModel) o).end_date));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
