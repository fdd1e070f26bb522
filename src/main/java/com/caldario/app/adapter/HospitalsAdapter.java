/*
 * Shows hospitals one per row, each with a name, a nearest-exchange line and a full address that
 * expands and collapses. onBindViewHolder replaces each empty or literal "null" field with a
 * fallback message and assembles the address text. Each MyViewHolder wires a ToggleButton whose
 * checked state drives the address visibility and the arrow icon, and a tap anywhere on the row
 * flips that button.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldario.app.R;
import com.caldario.app.datamodel.Hospital;

import java.util.ArrayList;

public class HospitalsAdapter extends RecyclerView.Adapter<HospitalsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Hospital> hospitalsList;

    public HospitalsAdapter(Context context, ArrayList<Hospital> hospitalsList) {
        this.context = context;
        this.hospitalsList = hospitalsList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still lets the row's layout params apply.
        View itemRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hospital, parent, false);
        return new MyViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every getter used below must return a non-null string, because equals is called on each
        // result; an empty value and the four letters null both count as missing.
        Hospital hospital = hospitalsList.get(position);
        String name;
        String nearestExchange;
        String address1;
        String address2;
        String city;
        String state;
        String zipCode;

        if(hospital.getName().equals("null") || hospital.getName().equals("")) {
            name = "Hospital name not available";
        } else {
            name = hospital.getName();
        }

        // A missing exchange shows as the short text n/a after its label, while the other fields
        // get full sentences.
        if(hospital.getExchangeId().equals("null") || hospital.getExchangeId().equals("")) {
            nearestExchange = "n/a";
        } else {
            nearestExchange = hospital.getExchangeId();
        }

        if(hospital.getAddress1().equals("null") || hospital.getAddress1().equals("")) {
            address1 = "First address not available";
        } else {
            address1 = hospital.getAddress1();
        }

        if(hospital.getAddress2().equals("null") || hospital.getAddress2().equals("")) {
            address2 = "Second address not available";
        } else {
            address2 = hospital.getAddress2();
        }

        if(hospital.getCity().equals("null") || hospital.getCity().equals("")) {
            city = "City not available";
        } else {
            city = hospital.getCity();
        }

        if(hospital.getState().equals("null") || hospital.getState().equals("")) {
            state = "State not available";
        } else {
            state = hospital.getState();
        }

        if(hospital.getPostalCode().equals("null") || hospital.getPostalCode().equals("")) {
            zipCode = "Postal code not available";
        } else {
            zipCode = hospital.getPostalCode();
        }

        // A recycled row starts collapsed, not expanded as the hospital it showed before.
        holder.addressFlag.setChecked(false);
        holder.name.setText(name);
        // No space is inserted between the label resource and the value, so any separator has to
        // be part of the label string.
        holder.nearestExchange.setText(context.getString(R.string.nearest_exchange) + nearestExchange);
        // Built as the first address, a line break, then second address, city, state and postal
        // code; for example a hospital with no second address shows "Second address not available"
        // followed by a comma and the city.
        holder.fullAddress.setText(address1 + "\n" + address2 + ", " + city + ", " + state + " " + zipCode);
    }

    @Override
    public int getItemCount() {
        return hospitalsList.size();
    }

    /**
     * Holds one row's views; its listeners are set once here and touch only these views, so they
     * keep working for whichever hospital is bound later.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout showAddressListener;
        public ImageView arrowIndicator;
        public ToggleButton addressFlag;
        public TextView name;
        public TextView nearestExchange;
        public TextView fullAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            showAddressListener = itemView.findViewById(R.id.show_address_listener);
            arrowIndicator = itemView.findViewById(R.id.hospital_arrow_indicator);
            addressFlag = itemView.findViewById(R.id.hospital_address_flag);
            name = itemView.findViewById(R.id.hospital_name);
            nearestExchange = itemView.findViewById(R.id.nearest_exchange);
            fullAddress = itemView.findViewById(R.id.hospital_address);

            // The checked state alone decides expansion: checked shows the address with the up
            // arrow, unchecked hides it with GONE, freeing its space, and shows the down arrow.
            addressFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b) {
                        fullAddress.setVisibility(View.VISIBLE);
                        arrowIndicator.setImageResource(R.drawable.ic_details_arrow_up);
                    } else {
                        fullAddress.setVisibility(View.GONE);
                        arrowIndicator.setImageResource(R.drawable.ic_details_arrow_down);
                    }
                }
            });

            // Taps anywhere on the row go to onClick, so the row expands without the toggle itself
            // being hit.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // toggle flips the checked state, which fires the listener above and updates the
            // address and the arrow together.
            addressFlag.toggle();
        }
    }
}
