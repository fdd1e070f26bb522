/*
 * Root of the JSON models: BaseModel holds the id and serializes all fields of whichever subclass
 * it is into a JSON string through a Gson tree.
 */
package com.caldario.app.api.data.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Models {

    static public class BaseModel {
        @SerializedName("id")
        public String id;

        public String toJsonString() {
            return toJson().toString();
        }

        private JsonObject toJson() {
            return new Gson().toJsonTree(this).getAsJsonObject();
        }
    }
}
