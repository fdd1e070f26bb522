/*
 * Holds one race grid cell and refills it on every bind from a RaceItemCellVM: name, flag, date,
 * tile image, layout widths and favorite toggle. Because RecyclerView reuses holders, setUpCell
 * resets each piece of state it may have changed for an earlier race. The cell field keeps the
 * race bound last for the click handler. Toggling the favorite saves the new state and reports it
 * through RaceItemClicked.
 */
package com.caldario.app.activity.home.region.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haipq.android.flagkit.FlagImageView;
import com.caldario.app.R;
import com.caldario.app.util.Coordinator;
import com.caldario.app.util.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;

public class RaceItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Both helpers are taken once per holder from the item view's context.
     */
    private Picasso picasso;
    private SharedPreferencesUtil util;


    @BindView(R.id.race_tile)
    ImageView raceTile;

    @BindView(R.id.race_flag)
    FlagImageView raceFlag;

    @BindView(R.id.race_name)
    TextView raceName;

    @BindView(R.id.race_date)
    TextView raceDate;

    @BindView(R.id.add_race_favorite)
    ToggleButton isFav;

    /**
     * Set only in setUpCell, which is also where the click listener is attached, so onClick never
     * runs with it null.
     */
    private RaceItemCellVM cell;


    RaceItemVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        util = SharedPreferencesUtil.getInstance(itemView.getContext());
        picasso = Picasso.with(itemView.getContext());

    }

    public void setUpCell(final RaceItemCellVM raceItemCellVM, final RaceItemClicked raceItemClicked) {
        cell = raceItemCellVM;
        raceName.setText(cell.name);
        // The code is set even for USA cells, which then hide the flag below.
        raceFlag.setCountryCode(cell.raceCountryCode);
        raceDate.setText(cell.raceDate);
        itemView.setOnClickListener(this);
        // Picasso cancels any earlier request on the same ImageView, so a recycled cell does not
        // show the previous race's tile.
        picasso.load(cell.tileUrl)
                .into(raceTile);
        // Hides the flag and widens name and date to full width, and a recycled cell of another
        // country gets them back. The params are LinearLayout ones, so both views must sit in a
        // LinearLayout.
        if (cell.isNorthAmerica) {
            raceFlag.setVisibility(View.GONE);
            raceName.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            raceDate.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        } else {
            raceFlag.setVisibility(View.VISIBLE);
            raceName.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            raceDate.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }
        // Drop the listener of a recycled cell so restoring the state does not fire it
        isFav.setOnCheckedChangeListener(null);
        isFav.setChecked(util.fetch(cell.raceItemModel.getFavoriteKey()));
        // The listener captures this bind's view model and callback, so a toggle always refers to
        // the race now shown. Each rebind replaces it.
        isFav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                util.save(checked, raceItemCellVM.fav_key_id);
                // Checked adds the race to the presenter's favorites pager, and unchecked removes
                // it. The preference is saved before either call.
                if (checked) {
                    raceItemClicked.onItemAdded(raceItemCellVM.raceItemModel);
                } else {
                    raceItemClicked.onItemRemoved(raceItemCellVM.raceItemModel);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // cell is the race bound last, so a recycled cell opens its current race.
        Coordinator.startRaceDetailsActivity(view.getContext(), cell.raceItemModel);
    }
}
