/*
 * Callback contract: every variant reports failure as a message, and GetAllRaces adds a success
 * list.
 */
package com.caldario.app.api.response.interfaces;

import com.caldario.app.api.data.models.RaceItemModel;

import java.util.List;

public interface InterfaceResponse {

    void onFail(String error);

    interface GetAllRaces extends InterfaceResponse {
        void onSuccess(List<RaceItemModel> list);
    }
}
