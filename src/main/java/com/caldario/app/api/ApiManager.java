/*
 * Builds one shared Retrofit client when the class loads and uses it to fetch the race list
 * asynchronously. The constructor combines a lenient Gson converter, an OkHttp client carrying an
 * Interceptor, and the production base URL from ConfigLoader. loadAllRaces then creates the
 * GetRacesApi proxy and enqueues its call.
 */
package com.caldario.app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caldario.app.api.data.ApiResponse;
import com.caldario.app.api.interfaces.GetRacesApi;
import com.caldario.app.global.environment.Config;
import com.caldario.app.global.environment.ConfigLoader;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    public static ApiManager shared = new ApiManager();
    private Retrofit retrofit;

    private ApiManager() {
        // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor());
        retrofit = new Retrofit.Builder()
                .baseUrl(ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();
    }

    public void loadAllRaces(Callback<ApiResponse.GetAllRacesResponse> cb) {
        GetRacesApi getRacesApi = retrofit.create(GetRacesApi.class);
        Call<ApiResponse.GetAllRacesResponse> call = getRacesApi.getAllRaces();
        // enqueue returns at once, so the reply or failure reaches the caller only later, through
        // cb.
        call.enqueue(cb);
    }
}
