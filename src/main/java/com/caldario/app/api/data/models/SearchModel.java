/*
 * Wraps a list of races so it can travel as one JSON string: toJsonString writes it and toObject
 * rebuilds it with Gson.
 */
package com.caldario.app.api.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel extends Models.BaseModel {

    @SerializedName("races")
    public List<RaceItemModel> races;

    public SearchModel(List<RaceItemModel> races) {
        this.races = races;
    }

    public static SearchModel toObject(String json) {
        return new Gson().fromJson(json, SearchModel.class);
    }
}
