/*
 * Turns one race into what a grid cell shows: tile URL, cell-formatted date range, country code
 * and favorite key, plus a flag for races whose country is USA. getCountryCode falls back to the
 * raw country name when the lookup yields "USK".
 */
package com.caldario.app.activity.home.region.fragment;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.FixUtil;

public class RaceItemCellVM {
    public String id;
    public String name;
    public String tileUrl;
    public String raceDate;
    public String raceCountryCode;
    public String country;
    String fav_key_id;
    boolean isNorthAmerica;
    public RaceItemModel raceItemModel;

     RaceItemCellVM(RaceItemModel raceItemModel) {
        this.id = raceItemModel.id;
        this.name = raceItemModel.name;
        // The comparison ignores case, so "usa" also counts. A null country throws here.
        this.isNorthAmerica = raceItemModel.country.equalsIgnoreCase("USA");
        this.tileUrl = FixUtil.fixUrl(raceItemModel.files.tile);
        this.raceDate = FixUtil.formatDateCell(raceItemModel.start_date, raceItemModel.end_date);
        this.raceCountryCode = FixUtil.getCountryCode(raceItemModel.country);
        this.country = raceItemModel.country;
        this.fav_key_id = "favorite_key_".concat(raceItemModel.id);
        this.raceItemModel = raceItemModel;
    }

    String getCountryCode() {
        // Example: a code of "USK" returns country as stored, and any other code is returned
        // unchanged.
        if(raceCountryCode.equals("USK")){
            return country;
        }
        return raceCountryCode;
    }
}
