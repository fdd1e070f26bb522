/*
 * Gson maps the JSON keys android_url and ios_url to these string fields.
 */
package com.caldario.app.activity.update;

import com.google.gson.annotations.SerializedName;

public class Migration {

    @SerializedName("android_url")
    public String androidUrl;

    @SerializedName("ios_url")
    public String iosUrl;
}
