/*
 * Feeds a ViewPager with one inflated page per favorite race, keeps that list sorted by start
 * date, and lets callers add, remove or replace races. instantiateItem inflates a page, fills it
 * through the inner ViewHolder and tags the page's root view with its race. getItemPosition later
 * reads that tag to find where the race sits now, and returns POSITION_NONE for races that have
 * left the list so the pager drops their pages. Every change re-sorts with compare and then calls
 * notifyDataSetChanged. Each page captures the listener that is current when the page is built, so
 * addRaceItemListener must come first.
 */
package com.caldario.app.activity.home.region.fragment;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.FixUtil;
import com.caldario.app.util.Coordinator;
import com.caldario.app.util.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FavoritePagerAdapter extends PagerAdapter implements Comparator<RaceItemModel> {
    /**
     * The constructor and update keep the given list itself, so sorting here also reorders the
     * caller's list.
     */
    private List<RaceItemModel> races;
    private RaceItemClicked raceItemClicked;

    FavoritePagerAdapter(List<RaceItemModel> races) {
        this.races = races;
    }

    public void addRaceItemListener(RaceItemClicked raceItemClicked) {
        this.raceItemClicked = raceItemClicked;
    }

    @Override
    public int getCount() {
        return races.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The page root must be a RelativeLayout tagged with its race, as instantiateItem sets it.
        // indexOf matches by the model's equals. Example: after the first of three races is
        // removed, the old second race's page reports 0 and the removed race's page reports
        // POSITION_NONE.
        RaceItemModel race = (RaceItemModel) ((RelativeLayout) object).getTag();
        int index = races.indexOf(race);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }


    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching and is added by hand below, so the view that is
        // returned is the one that gets added.
        View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_slider_layout, container, false);
        RaceItemModel item = races.get(position);
        ViewHolder viewHolder = new ViewHolder(layout);
        viewHolder.setUpView(item, raceItemClicked);
        // The tag is what getItemPosition reads back when the list changes.
        viewHolder.view.setTag(item);
        container.addView(viewHolder.view);
        return layout;
    }

   /**
    * Matches by id ignoring case rather than by equals, so every entry with that id goes, even a
    * different object. The list is then re-sorted.
    */
   public void removeItem(RaceItemModel racemodel) {
        for (Iterator<RaceItemModel> iterator = races.iterator(); iterator.hasNext(); )
            if (iterator.next().id.equalsIgnoreCase(racemodel.id))
                iterator.remove();
        Collections.sort(races, this);
        notifyDataSetChanged();
    }

    /**
     * contains uses equals, so a race that is already present is not added twice. The sort and
     * notify still run either way.
     */
    public void add(RaceItemModel model) {
        if (!races.contains(model))
            races.add(model);
        Collections.sort(races, this);
        notifyDataSetChanged();
    }

    /**
     * Takes the new list as it is and sorts it in place.
     */
    public void update(List<RaceItemModel> models) {
        races = models;
        Collections.sort(races, this);
        notifyDataSetChanged();
    }

    /**
     * Orders races by parsed start_date, so the race that starts earlier comes first. If either
     * date fails to parse, the stack trace is printed and the pair compares as equal (0).
     */
    public int compare(RaceItemModel o1, RaceItemModel o2) {
        int retval = 0;
        try {
            retval = FixUtil.parse(o1.start_date).compareTo(FixUtil.parse(o2.start_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retval;
    }

    /**
     * Binds one page's views and fills them from a RaceItemCarouselVM built for its race.
     */
    class ViewHolder {
        private Picasso m_picasso;
        private SharedPreferencesUtil util;
        public View view;
        @BindView(R.id.background_image)
        ImageView backImage;

        @BindView(R.id.race_details_logo)
        ImageView raceDetailsLogo;

        @BindView(R.id.race_date)
        TextView raceDate;

        @BindView(R.id.add_race_favorite)
        ToggleButton favoriteRace;

        @BindView(R.id.race_details_button)
        Button raceDetailsButton;

        ViewHolder(View v) {
            view = v;
            ButterKnife.bind(this, view);
            util = SharedPreferencesUtil.getInstance(view.getContext());
            m_picasso = Picasso.with(view.getContext());
        }

        void setUpView(final RaceItemModel raceItemModel, final RaceItemClicked raceItemClicked) {
            final RaceItemCarouselVM rvm = new RaceItemCarouselVM(raceItemModel);
            m_picasso.load(rvm.backgroundUrl)
                    .into(backImage);
            m_picasso.load(rvm.logoUrl)
                    .into(raceDetailsLogo);
            raceDate.setText(rvm.raceDate);
            // The stored flag is applied before the listener is attached, so this setChecked
            // neither saves nor reports a removal.
            favoriteRace.setChecked(util.fetch(rvm.raceItemModel.getFavoriteKey()));
            favoriteRace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Turning the toggle off saves false and reports onItemRemoved. Turning it on
                    // only saves and sends no add callback.
                    util.save(checked, rvm.fav_key_id);
                    if (!checked) raceItemClicked.onItemRemoved(raceItemModel);
                }
            });

            raceDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the details screen with the page view's own context.
                    Coordinator.startRaceDetailsActivity(ViewHolder.this.view.getContext(), raceItemModel);
                }
            });

        }
    }
}
