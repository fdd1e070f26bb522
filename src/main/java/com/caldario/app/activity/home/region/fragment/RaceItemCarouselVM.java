/*
 * Turns one race into what a favorites-carousel page shows: banner and logo URLs run through the
 * URL helper, a carousel-formatted date range, and the preference key "favorite_key_" plus the
 * race id. Every value is computed once in the constructor.
 */
package com.caldario.app.activity.home.region.fragment;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.FixUtil;

public class RaceItemCarouselVM {
    public String id;
    public String name;
    public String backgroundUrl;
    public String logoUrl;
    public String raceDate;
    public String fav_key_id;
    public RaceItemModel raceItemModel;


    RaceItemCarouselVM(RaceItemModel raceItemModel) {
        this.id = raceItemModel.id;
        this.name = raceItemModel.name;
        this.backgroundUrl = FixUtil.fixUrl(raceItemModel.files.banner);
        this.logoUrl = FixUtil.fixUrl(raceItemModel.logo);
        this.raceDate = FixUtil.formatDateCarousel(raceItemModel.start_date, raceItemModel.end_date);
        this.fav_key_id = "favorite_key_".concat(raceItemModel.id);
        this.raceItemModel = raceItemModel;
    }
}
