package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.caldario.app.R;
import com.caldario.app.datamodel.Race;
import com.caldario.app.datamodel.SavedRace;
import com.caldario.app.global.GlobalSavedRacesList;

import java.util.List;

/**
 * Shows each race as a checkbox. Checking a box adds the race to the global saved list, and
 * unchecking removes it.
 */
public class AddRaceAdapter  extends RecyclerView.Adapter<AddRaceAdapter.MyViewHolder> {


    private List<Race> itemList;

    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatCheckBox saveRaceCb;

        public MyViewHolder(View itemView) {
            super(itemView);
            saveRaceCb = itemView.findViewById(R.id.add_race_checkbox);

            // A touch marks the next check change as coming from the user
            saveRaceCb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Clearing the tag makes the listener treat the coming change as the user's.
                    // Returning false lets the checkbox still handle the touch.
                    saveRaceCb.setTag(null);
                    return false;
                }
            });

            saveRaceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // Tagged changes come from binding, not from the user
                    if (saveRaceCb.getTag() != null) {
                        // The tag is consumed so that only one binding-driven change is ignored.
                        saveRaceCb.setTag(null);
                        return;
                    }

                    RecyclerView parent = (RecyclerView) itemView.getParent();
                    // The position is read when the change happens, so a recycled holder maps to
                    // the race it currently shows.
                    int itemPos = parent.getChildAdapterPosition(itemView);

                    Race race = itemList.get(itemPos);
                    // deleteSavedRace gets this new object, not the instance stored in the list.
                    SavedRace savedRace = new SavedRace(race.getRaceId(), race.getRaceType(), race.getRaceName(), race.getLogoUrl(), race.getRaceBannerUrl(), race.getRaceTileUrl(), race.getStartCity(), race.getEndCity(), race.getStartDate(), race.getEndDate());
                    savedRace.setRegistrationUrl(race.getRegistrationUrl());

                    if(isChecked) {
                        // New saves go to the front of the list.
                        GlobalSavedRacesList.getInstance().getGlobalRaceList().add(0, savedRace);
                    }else {
                        GlobalSavedRacesList.getInstance().deleteSavedRace(savedRace);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
        }

    }



    public AddRaceAdapter(Context context, List<Race> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the root is null, the card's XML layout_width and layout_height are not applied
        // as layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_add_race, null);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Race race = itemList.get(position);
        holder.saveRaceCb.setText(race.getRaceName());

        // A recycled holder may still be checked for the race it showed before. Unchecking it here
        // is tagged too, so it is not taken as the user removing that race.
        if (holder.saveRaceCb.isChecked()) {
            holder.saveRaceCb.setTag("NO_TRIGGER");
            holder.saveRaceCb.setChecked(false);
        }

        for (SavedRace savedRace : GlobalSavedRacesList.getInstance().getGlobalRaceList()) {
            if (savedRace.getRaceId().equals(race.getRaceId())) {
                // The tag is set before setChecked so the listener skips the change this causes.
                // The box is unchecked at this point, so the change always fires and the tag is
                // consumed.
                holder.saveRaceCb.setTag("NO_TRIGGER");
                holder.saveRaceCb.setChecked(true);
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
