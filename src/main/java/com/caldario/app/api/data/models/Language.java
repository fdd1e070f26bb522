/*
 * Gson model for one language option of a race.
 */
package com.caldario.app.api.data.models;

import com.google.gson.annotations.SerializedName;

public class Language {

    @SerializedName("lang_id")
    public String langId;

    @SerializedName("lang_key")
    public String langKey;

    /**
     * Any key other than exactly GB gives German, and a null key throws.
     */
    public String getLanguageName() {
        return (langKey.equals("GB")) ? "English" : "German";
    }
}
