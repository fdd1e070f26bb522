/*
 * Retrofit declaration of the GET list/race call that returns the race list.
 */
package com.caldario.app.api.interfaces;

import com.caldario.app.api.data.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetRacesApi {
    @GET("list/race")
    Call<ApiResponse.GetAllRacesResponse> getAllRaces();
}
