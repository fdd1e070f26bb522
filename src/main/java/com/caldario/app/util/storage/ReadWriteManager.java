/*
 * Persists app data in Android SharedPreferences through two routes. Favorites, requested medals
 * and per-leg photos each go to their own private preference file as a Gson JSON array, and their
 * load methods parse it back into a fresh ArrayList. Request strings, session counts, download
 * flags and the user object go to the default preferences held in the static localPreferences.
 * Those default-preference methods dereference that field, so initDefaultSharedPreferences must
 * run before any of them.
 */
package com.caldario.app.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.RagnarUser;
import com.caldario.app.datamodel.SavedRace;
import com.caldario.app.datamodel.UGCPhoto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manages reading and writing of locally persisted data in shared preferences.
 */

public class ReadWriteManager {

    /**
     * Each category pairs a preference file name with the key under which its whole list is stored
     * as one JSON string.
     */
    static final String PREFS_NAME = "SAVED_RACES";
    static final String SAVED_RACE_KEY = "SAVED_RACES_KEY";


    static final String PREFS_NAME_PHOTOS = "SAVED_PHOTOS";

    static final String PREFS_CHATS = "SAVED_CHATS";
    static final String SAVED_CHATS_KEY = "SAVED_CHATS_KEY";


    static final String PREFS_NAME_MEDALS = "SAVED_MEDALS";
    static final String SAVED_MEDAL_KEY = "SAVED_MEDALS_KEY";

    /**
     * Shared by every default-preference method below; it stays null until
     * initDefaultSharedPreferences assigns it.
     */
    static SharedPreferences localPreferences;

    public static void initDefaultSharedPreferences(Context ctx) {
        localPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    //Manage favorites
    public static void storeFavorites(Context ctx, List<SavedRace> savedRaces) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // A List serializes to a JSON array, which is the shape loadFavorites parses back as
        // SavedRace[].
        editor.putString(SAVED_RACE_KEY, new Gson().toJson(savedRaces));

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate load already sees the new list.
        editor.apply();
    }
    public static ArrayList<SavedRace> loadFavorites(Context ctx) {
        ArrayList<SavedRace> parsedResult = new ArrayList<>();
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key yields an empty list rather than null, so callers can iterate the result
        // directly.
        if (settings.contains(SAVED_RACE_KEY)) {
            String jsonFavorites = settings.getString(SAVED_RACE_KEY, null);
            SavedRace[] savedRaceList = new Gson().fromJson(jsonFavorites, SavedRace[].class);

            // The parsed array is copied into an ArrayList because Arrays.asList alone is
            // fixed-size and callers may need to add or remove items.
            parsedResult.addAll(Arrays.asList(savedRaceList));
            return parsedResult;
        } else {
            return new ArrayList<>();
        }
    }

    //Manage double medals requested
    public static void storeRequestedMedals(Context ctx, List<DoubleMedal> doubleMedalList) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_MEDALS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SAVED_MEDAL_KEY, new Gson().toJson(doubleMedalList));

        editor.apply();
    }

    public static ArrayList<DoubleMedal> loadRequestedMedals(Context ctx) {
        ArrayList<DoubleMedal> parsedResult = new ArrayList<>();
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_MEDALS, Context.MODE_PRIVATE);

        // Same store-and-load pattern as favorites, but in the medals file, so the two lists never
        // overwrite each other.
        if (settings.contains(SAVED_MEDAL_KEY)) {
            String jsonMedals = settings.getString(SAVED_MEDAL_KEY, null);
            DoubleMedal[] doubleMedalList = new Gson().fromJson(jsonMedals, DoubleMedal[].class);

            parsedResult.addAll(Arrays.asList(doubleMedalList));
            return parsedResult;
        } else {
            return new ArrayList<>();
        }
    }

    //Manage saved user photos
    public static void storeUserPhotos(Context ctx, List<UGCPhoto> savedPhotos,
                                       String locationSequence,
                                       String raceNumber,
                                       String legNumber) {
        // The key joins the parts with "_", so "1", "23" and "12", "3" stay apart. For example,
        // "3", "12" and "5" give "user_saved_photos_3_12_5".
        String userSavedPhotos = "user_saved_photos_" + locationSequence + "_" + raceNumber + "_" + legNumber;
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_PHOTOS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(userSavedPhotos, new Gson().toJson(savedPhotos));

        editor.apply();
    }
    public static ArrayList<UGCPhoto> loadUserPhotos(Context ctx,
                                                     String locationSequence,
                                                     String raceNumber,
                                                     String legNumber) {
        // This key must be built exactly as in storeUserPhotos, or the photos of that location,
        // race and leg are not found.
        String userSavedPhotos = "user_saved_photos_" + locationSequence + "_" + raceNumber + "_" + legNumber;
        ArrayList<UGCPhoto> parsedResult = new ArrayList<>();
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME_PHOTOS, Context.MODE_PRIVATE);

        if (settings.contains(userSavedPhotos)) {
            String jsonPhotos = settings.getString(userSavedPhotos, null);
            UGCPhoto[] photoList = new Gson().fromJson(jsonPhotos, UGCPhoto[].class);

            parsedResult.addAll(Arrays.asList(photoList));
            return parsedResult;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * jsonObjectString serves as the default returned when nothing is stored under key.
     */
    public static String getSavedRequest(Context ctx, String key, String jsonObjectString) {
        return localPreferences.getString(key, jsonObjectString);
    }

    /**
     * synchronized locks the class, so concurrent callers of the synchronized store methods open
     * their editors one at a time.
     */
    public static synchronized void storeRequest(Context ctx,
                                                 String whichRequest,
                                                 String jsonObjectString) {
        try {
            localPreferences.edit().putString(whichRequest, jsonObjectString).apply();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("ERROR_SP", "Error writing Shared Preferences");
        }
    }

    public static synchronized void storeSessionCount(Context ctx, String key, int sessionCount) {
        try {
            // sessionCount is the value stored under key; read it back with getSessionCount and the
            // same key.
            localPreferences.edit().putInt(key, sessionCount).apply();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("ERROR_SP", "Error writing Shared Preferences");
        }
    }

    /**
     * defaultValue is returned when the key was never stored through storeSessionCount.
     */
    public static int getSessionCount(Context ctx, String key, int defaultValue) {
        return localPreferences.getInt(key, defaultValue);
    }

    public static synchronized void storeLegDownloadedFlag(Context ctx, String key, boolean downloaded) {
        try {
            localPreferences.edit().putBoolean(key, downloaded).apply();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("ERROR_SP", "Error writing Shared Preferences");
        }
    }

    /**
     * Returns defaultValue until storeLegDownloadedFlag has written this key.
     */
    public static boolean getLegDownloadedFlag(Context ctx, String key, boolean defaultValue) {
        return localPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns true when the strings differ, for example "a" and "b"; oldData must not be null,
     * while a null newData gives true.
     */
    public static boolean mustUpdateWithNewData(String oldData, String newData) {
        return !oldData.equals(newData);
    }

    public static void saveRagnarUser(RagnarUser ragnarUser) {
        SharedPreferences.Editor editor = localPreferences.edit();
        // The user is kept under one fixed key, so each save replaces the previous user.
        editor.putString("saved_global_user_key", new Gson().toJson(ragnarUser));

        editor.apply();
    }

    public static RagnarUser getRagnarUser(){
        // Before any save the stored string is null, and Gson returns null for null input, so
        // callers must handle a null user.
        String serializedUser = localPreferences.getString("saved_global_user_key", null);
        return new Gson().fromJson(serializedUser, RagnarUser.class);
    }
}
