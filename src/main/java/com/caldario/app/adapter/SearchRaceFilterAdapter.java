/*
 * Backs an autocomplete-style list of races. The constructor copies the given races into a master
 * list, the filter matches typed text against that list, and publishResults swaps the adapter's
 * visible items for the matches. Tapping a row opens the race details screen with the chosen race
 * and closes the current activity. The master list is never changed after construction, so each
 * filtering pass starts from every race rather than from the previous result.
 */
package com.caldario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.datamodel.Race;

import java.util.ArrayList;

public class SearchRaceFilterAdapter extends ArrayAdapter<Race> {

    private LayoutInflater layoutInflater;
    /**
     * Master copy of all races, searched by every filtering pass; the adapter's own item list is
     * what gets cleared and refilled with results.
     */
    ArrayList<Race> mRaces;

    public SearchRaceFilterAdapter(Context context, int textViewResourceId, ArrayList<Race> objects) {
        super(context, textViewResourceId, objects);

        // copy all the races into a master list
        mRaces = new ArrayList<Race>(objects.size());
        // A separate copy is needed because ArrayAdapter keeps the passed list as its own item
        // list, so the clear() in publishResults would otherwise empty the only full list.
        mRaces.addAll(objects);

        layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; when a row is reused instead, the text and click listener
            // below are still reset on every call.
            convertView = layoutInflater.inflate(R.layout.search_field_race_item, null);
        }

        final Race race = getItem(position);

        TextView raceName = convertView.findViewById(R.id.search_race_name);
        raceName.setText(race.getRaceName());

        // A new listener on each bind captures this row's race, so a reused row opens the race it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RaceDetailsActivity.class);
                intent.putExtra("clicked_race", race);
                // After the details screen starts, the current screen is finished, which requires
                // the adapter's context to be an Activity.
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();

            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {

        return mFilter;
    }


    /**
     * convertResultToString turns a chosen result back into its race name, so the name is the text
     * that represents it.
     */
    private Filter mFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((Race) resultValue).getRaceName();

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // NOTE: this function is *always* called from a background thread, and
            // not the UI thread.

            FilterResults filterResults = new FilterResults();
            Log.d("TESTING_AUTO", "constraint is " + constraint);

            // A null constraint leaves count at 0 and values null, which publishResults treats
            // like no match.
            if (constraint != null) {
                ArrayList<Race> tempList = new ArrayList<Race>();

                // search content in race list
                for (Race race : mRaces) {
                    // Case-insensitive substring match: typing "ber" keeps a race named "Berlin
                    // Relay".
                    if (race.getRaceName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(race);
                    }
                }

                filterResults.values = tempList;
                filterResults.count = tempList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            clear();


            // Zero matches fall to the else branch, so the list shows every race instead of going
            // empty; typing "zzz" with no matching race still shows all of them.
            if (results != null && results.count > 0) {

                addAll((ArrayList<Race>) results.values);


            } else {

                addAll(mRaces);


            }
            notifyDataSetChanged();

        }

    };
}
