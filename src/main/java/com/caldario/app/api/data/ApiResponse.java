/*
 * Gson shapes for the race-list reply: each response carries a status string, and
 * GetAllRacesResponse maps the data array to races.
 */
package com.caldario.app.api.data;

import com.google.gson.annotations.SerializedName;
import com.caldario.app.api.data.models.RaceItemModel;

import java.util.List;

public class ApiResponse {

    static class BaseResponse {
        @SerializedName("status")
        public String status;
    }

    public static class GetAllRacesResponse extends BaseResponse {
        @SerializedName("data")
        public List<RaceItemModel> races;
    }
}
