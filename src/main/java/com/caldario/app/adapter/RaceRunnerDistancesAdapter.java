/*
 * Shows one expandable card per runner of a relay race, listing that runner's legs with distance,
 * elevation and difficulty in the chosen unit. The constructor works out the runner count N from
 * the leg list and the race type: a sprint gives each runner two legs, and any other race gives
 * three. onBindViewHolder then fills every row with the sprint filler or the road filler. Legs are
 * read by column, so runner p takes legs p and N+p, plus 2N+p for road races. The card's checkbox
 * holds the expanded state, tapping the card toggles it, and the checkbox listener resizes the
 * card and shows or hides the footer.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.datamodel.RaceLeg;

import java.util.ArrayList;

public class RaceRunnerDistancesAdapter extends RecyclerView.Adapter<RaceRunnerDistancesAdapter.MyViewHolder> {
    /**
     * Row labels "Runner 1" to "Runner N". Its size N is both the item count and the stride
     * between one runner's legs in legsList.
     */
    private ArrayList<String> runnersList = new ArrayList<>();
    private Context context;
    private ArrayList<RaceLeg> legsList;
    /**
     * Only "miles" and "km." select per-leg values. Any other string leaves the leg distance and
     * elevation texts with no numbers, just the unit and the words gain and loss.
     */
    private String distanceUnit = "";
    private RaceItemModel raceItemModel;

    /**
     * Caches the card's views, all three leg rows included. The expanded state lives only in
     * showFooterCb, so rebinding has to reset that checkbox.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatCheckBox showFooterCb;
        LinearLayout runnerDistanceMainContainer;
        LinearLayout runnerDistanceFooter;
        ImageView footerDropDownIcon;
        TextView runnerNumber;
        TextView runnerTotalDistance;

        TextView runnerFirstLegNumber;
        TextView runnerFirstLegDistance;
        TextView runnerFirstLegElevation;
        TextView runnerFirstLegDifficulty;

        TextView runnerSecondLegNumber;
        TextView runnerSecondLegDistance;
        TextView runnerSecondLegElevation;
        TextView runnerSecondLegDifficulty;

        TextView runnerThirdLegNumber;
        TextView runnerThirdLegDistance;
        TextView runnerThirdLegElevation;
        TextView runnerThirdLegDifficulty;

        public MyViewHolder(View view) {
            super(view);
            showFooterCb = view.findViewById(R.id.show_footer_cb);
            runnerDistanceMainContainer = view.findViewById(R.id.runner_main_container);
            runnerDistanceFooter = view.findViewById(R.id.runner_footer);
            footerDropDownIcon = view.findViewById(R.id.footer_dropdown_icon);
            runnerNumber = view.findViewById(R.id.runner_number);
            runnerTotalDistance = view.findViewById(R.id.runner_total_distance);

            runnerFirstLegNumber = view.findViewById(R.id.runner_first_leg_number);
            runnerFirstLegDistance = view.findViewById(R.id.runner_first_leg_distance);
            runnerFirstLegElevation = view.findViewById(R.id.runner_first_leg_elevation);
            runnerFirstLegDifficulty = view.findViewById(R.id.runner_first_leg_difficulty);

            runnerSecondLegNumber = view.findViewById(R.id.runner_second_leg_number);
            runnerSecondLegDistance = view.findViewById(R.id.runner_second_leg_distance);
            runnerSecondLegElevation = view.findViewById(R.id.runner_second_leg_elevation);
            runnerSecondLegDifficulty = view.findViewById(R.id.runner_second_leg_difficulty);

            runnerThirdLegNumber = view.findViewById(R.id.runner_third_leg_number);
            runnerThirdLegDistance = view.findViewById(R.id.runner_third_leg_distance);
            runnerThirdLegElevation = view.findViewById(R.id.runner_third_leg_elevation);
            runnerThirdLegDifficulty = view.findViewById(R.id.runner_third_leg_difficulty);

            // Checked means expanded: the main container gets a 200dp height and the footer is
            // shown. Unchecked restores 100dp, hides the footer and shows the down arrow. The dp
            // values are converted to pixels with the adapter's context, which the constructor
            // sets before any holder exists.
            showFooterCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        runnerDistanceMainContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                                context.getResources().getDisplayMetrics()))
                        );
                        runnerDistanceFooter.setVisibility(View.VISIBLE);
                        footerDropDownIcon.setImageResource(R.drawable.ic_details_arrow_up);
                    } else {
                        runnerDistanceMainContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                                context.getResources().getDisplayMetrics()))
                        );
                        runnerDistanceFooter.setVisibility(View.GONE);
                        footerDropDownIcon.setImageResource(R.drawable.ic_details_arrow_down);
                    }
                }
            });

            // A tap anywhere on the card flips the checkbox, so all expand and collapse work
            // happens in the listener above.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (showFooterCb.isChecked()) {
                showFooterCb.setChecked(false);
            } else {
                showFooterCb.setChecked(true);
            }
        }
    }

    public RaceRunnerDistancesAdapter(Context context, ArrayList<RaceLeg> legsList, String distanceUnit, RaceItemModel raceItem) {
        this.context = context;
        this.legsList = legsList;
        this.distanceUnit = distanceUnit;
        this.raceItemModel = raceItem;

        // Sprint races give each runner two legs; every other race gives three.
        int legsPerRunner = raceItem.isSprint() ? 2 : 3;
        // N = legsList.size() / legsPerRunner with integer division. For a road race, 36 legs give
        // Runner 1 to Runner 12, and 37 legs also give 12, so the last leg is never shown. Fewer
        // legs than legsPerRunner give an empty list and no rows.
        for (int i = 1; i < legsList.size() / legsPerRunner + 1; i++) {
            runnersList.add("Runner " + i);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_runner_distance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Each bind starts collapsed: unchecking an expanded holder's checkbox runs its listener,
        // which restores the 100dp height and the down arrow.
        myViewHolder.showFooterCb.setChecked(false);
        // setChecked(false) runs the listener only when the state changes, so a holder that was
        // never expanded gets its footer hidden here directly.
        myViewHolder.runnerDistanceFooter.setVisibility(View.GONE);
        // raceItemModel is fixed for the adapter's life, so every row takes the same branch.
        if (raceItemModel.isSprint()) {
            configureSprintLegs(myViewHolder, position);
        } else {
            configureRoadLegs(myViewHolder, position);
        }
    }

    private void configureSprintLegs(MyViewHolder myViewHolder, int position) {
        // Position p reads legs p and N+p. With N = 18, runner 0 gets legs 0 and 18, and runner 17
        // gets legs 17 and 35.
        RaceLeg legItem1 = legsList.get(position);
        RaceLeg legItem2 = legsList.get(runnersList.size() + position);

        double runnerTotalDistance = 0.0;
        // The total uses kilometres only for "km.". Any other unit, not just "miles", sums the
        // mile strings. Double.valueOf throws if a distance string is null or not a number.
        // Example: 4.3 + 5.25 in km shows "9.55 km.".
        if (distanceUnit.equals("km.")) {
            runnerTotalDistance = Double.valueOf(legItem1.getDistanceKm()) + Double.valueOf(legItem2.getDistanceKm());
        } else {
            runnerTotalDistance = Double.valueOf(legItem1.getDistanceMiles()) + Double.valueOf(legItem2.getDistanceMiles());
        }

        myViewHolder.runnerNumber.setText(runnersList.get(position));
        myViewHolder.runnerTotalDistance.setText(String.format("%.2f " + distanceUnit, runnerTotalDistance));

        myViewHolder.runnerFirstLegNumber.setText(String.format("Leg %s", legItem1.getLegNumber()));
        String runnerDistanceValue = "";
        String runnerElevationGain = "";
        String runnerElevationLoss = "";
        String measureUnit = "";
        // Elevation is in feet marked "' " for miles and in metres marked "m. " for "km.", giving
        // for example "1200' gain 800' loss".
        if (distanceUnit.equals("miles")) {
            runnerDistanceValue = legItem1.getDistanceMiles();
            runnerElevationGain = legItem1.getElevationGain();
            runnerElevationLoss = legItem1.getElevationLoss();
            measureUnit = "' ";
        } else if (distanceUnit.equals("km.")) {
            runnerDistanceValue = legItem1.getDistanceKm();
            runnerElevationGain = legItem1.getElevationGainMtrs();
            runnerElevationLoss = legItem1.getElevationLossMtrs();
            measureUnit = "m. ";
        }
        myViewHolder.runnerFirstLegDistance.setText(String.format("%s %s", runnerDistanceValue, distanceUnit));
        myViewHolder.runnerFirstLegElevation.setText(String.format("%s%sgain %s%sloss", runnerElevationGain, measureUnit, runnerElevationLoss, measureUnit));
        myViewHolder.runnerFirstLegDifficulty.setText(legItem1.getDifficulty());

        myViewHolder.runnerSecondLegNumber.setText(String.format("Leg %s", legItem2.getLegNumber()));
        // These are reset before reading leg two, so leg one's values cannot carry over when the
        // unit matches neither branch.
        runnerDistanceValue = "";
        runnerElevationGain = "";
        runnerElevationLoss = "";
        measureUnit = "";
        if (distanceUnit.equals("miles")) {
            runnerDistanceValue = legItem2.getDistanceMiles();
            runnerElevationGain = legItem2.getElevationGain();
            runnerElevationLoss = legItem2.getElevationLoss();
            measureUnit = "' ";
        } else if (distanceUnit.equals("km.")) {
            runnerDistanceValue = legItem2.getDistanceKm();
            runnerElevationGain = legItem2.getElevationGainMtrs();
            runnerElevationLoss = legItem2.getElevationLossMtrs();
            measureUnit = "m. ";
        }
        myViewHolder.runnerSecondLegDistance.setText(String.format("%s %s", runnerDistanceValue, distanceUnit));
        myViewHolder.runnerSecondLegElevation.setText(String.format("%s%sgain %s%sloss", runnerElevationGain, measureUnit, runnerElevationLoss, measureUnit));
        myViewHolder.runnerSecondLegDifficulty.setText(legItem2.getDifficulty());

        // Sprint cards have no third leg, so its four views are hidden.
        myViewHolder.runnerThirdLegNumber.setVisibility(View.GONE);
        myViewHolder.runnerThirdLegDistance.setVisibility(View.GONE);
        myViewHolder.runnerThirdLegElevation.setVisibility(View.GONE);
        myViewHolder.runnerThirdLegDifficulty.setVisibility(View.GONE);
    }

    private void configureRoadLegs(MyViewHolder myViewHolder, int position) {
        // The catch covers the three index reads below. With N = size / 3, index 2N+p stays below
        // 3N, which is at most the list size. The adapter keeps the caller's list, so with an
        // unchanged list these reads stay in range.
        try {
            RaceLeg legItem1 = legsList.get(position);
            RaceLeg legItem2 = legsList.get(runnersList.size() + position);
            RaceLeg legItem3 = legsList.get(2 * runnersList.size() + position);

            // Sums miles first and replaces the sum with kilometres when the unit is "km.".
            // Example: 3.1 + 4.0 + 5.2 miles shows "12.30 miles".
            double runnerTotalDistance = Double.valueOf(legItem1.getDistanceMiles()) +
                Double.valueOf(legItem2.getDistanceMiles()) +
                Double.valueOf(legItem3.getDistanceMiles());

            if (distanceUnit.equals("km.")) {
                runnerTotalDistance = Double.valueOf(legItem1.getDistanceKm()) +
                    Double.valueOf(legItem2.getDistanceKm()) +
                    Double.valueOf(legItem3.getDistanceKm());
            }

            myViewHolder.runnerNumber.setText(runnersList.get(position));
            myViewHolder.runnerTotalDistance.setText(String.format("%.2f " + distanceUnit, runnerTotalDistance));

            myViewHolder.runnerFirstLegNumber.setText(String.format("Leg %s", legItem1.getLegNumber()));
            String runnerDistanceValue = "";
            String runnerElevationGain = "";
            String runnerElevationLoss = "";
            String measureUnit = "";
            if (distanceUnit.equals("miles")) {
                runnerDistanceValue = legItem1.getDistanceMiles();
                runnerElevationGain = legItem1.getElevationGain();
                runnerElevationLoss = legItem1.getElevationLoss();
                measureUnit = "' ";
            } else if (distanceUnit.equals("km.")) {
                runnerDistanceValue = legItem1.getDistanceKm();
                runnerElevationGain = legItem1.getElevationGainMtrs();
                runnerElevationLoss = legItem1.getElevationLossMtrs();
                measureUnit = "m. ";
            }
            myViewHolder.runnerFirstLegDistance.setText(String.format("%s %s", runnerDistanceValue, distanceUnit));
            myViewHolder.runnerFirstLegElevation.setText(String.format("%s%sgain %s%sloss", runnerElevationGain, measureUnit, runnerElevationLoss, measureUnit));
            myViewHolder.runnerFirstLegDifficulty.setText(legItem1.getDifficulty());

            myViewHolder.runnerSecondLegNumber.setText(String.format("Leg %s", legItem2.getLegNumber()));
            runnerDistanceValue = "";
            runnerElevationGain = "";
            runnerElevationLoss = "";
            measureUnit = "";
            if (distanceUnit.equals("miles")) {
                runnerDistanceValue = legItem2.getDistanceMiles();
                runnerElevationGain = legItem2.getElevationGain();
                runnerElevationLoss = legItem2.getElevationLoss();
                measureUnit = "' ";
            } else if (distanceUnit.equals("km.")) {
                runnerDistanceValue = legItem2.getDistanceKm();
                runnerElevationGain = legItem2.getElevationGainMtrs();
                runnerElevationLoss = legItem2.getElevationLossMtrs();
                measureUnit = "m. ";
            }
            myViewHolder.runnerSecondLegDistance.setText(String.format("%s %s", runnerDistanceValue, distanceUnit));
            myViewHolder.runnerSecondLegElevation.setText(String.format("%s%sgain %s%sloss", runnerElevationGain, measureUnit, runnerElevationLoss, measureUnit));
            myViewHolder.runnerSecondLegDifficulty.setText(legItem2.getDifficulty());

            myViewHolder.runnerThirdLegNumber.setText(String.format("Leg %s", legItem3.getLegNumber()));
            runnerDistanceValue = "";
            runnerElevationGain = "";
            runnerElevationLoss = "";
            measureUnit = "";
            if (distanceUnit.equals("miles")) {
                runnerDistanceValue = legItem3.getDistanceMiles();
                runnerElevationGain = legItem3.getElevationGain();
                runnerElevationLoss = legItem3.getElevationLoss();
                measureUnit = "' ";
            } else if (distanceUnit.equals("km.")) {
                runnerDistanceValue = legItem3.getDistanceKm();
                runnerElevationGain = legItem3.getElevationGainMtrs();
                runnerElevationLoss = legItem3.getElevationLossMtrs();
                measureUnit = "m. ";
            }
            myViewHolder.runnerThirdLegDistance.setText(String.format("%s %s", runnerDistanceValue, distanceUnit));
            myViewHolder.runnerThirdLegElevation.setText(String.format("%s%sgain %s%sloss", runnerElevationGain, measureUnit, runnerElevationLoss, measureUnit));
            myViewHolder.runnerThirdLegDifficulty.setText(legItem3.getDifficulty());
        } catch (IndexOutOfBoundsException aioobe) {
            Log.e("LegsAdapter", "Error reading legs, list has less than 36 elements.");
        }
    }

    @Override
    public int getItemCount() {
        // One row per runner, not one per leg.
        return runnersList.size();
    }
}
