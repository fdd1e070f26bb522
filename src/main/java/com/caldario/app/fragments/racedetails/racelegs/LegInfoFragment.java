/*
 * Shows the selected race leg in four collapsible sections (exchange address, leg notes,
 * turn-by-turn directions and van directions), and lets the user copy the exchange's coordinates
 * or open them in Google Maps. onCreateView binds the views through ButterKnife, reads the race
 * from the arguments and the leg from the GlobalSelectedLeg singleton, then passes the leg to
 * initViews, which fills the text and attaches the listeners. Every tap goes to onClick. A row tap
 * toggles that row's checkbox, whose listener shows or hides the content, and untoggle then
 * collapses any other open section.
 */
package com.caldario.app.fragments.racedetails.racelegs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.global.GlobalSelectedLeg;
import com.caldario.app.util.RL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LegInfoFragment extends RagnarFragment implements View.OnClickListener {
    @BindView(R.id.exchange_address_details_arrow)
    ImageView exchangeAddressIcon;
    @BindView(R.id.leg_notes_details_arrow)
    ImageView legNotesIcon;
    @BindView(R.id.turn_by_turn_details_arrow)
    ImageView turnByTurnIcon;
    @BindView(R.id.van_directions_details_arrow)
    ImageView vanDirectionsIcon;

    @BindView(R.id.exchange_address_cb)
    AppCompatCheckBox exchangeAddressCb;
    @BindView(R.id.leg_notes_cb)
    AppCompatCheckBox legNotesCb;
    @BindView(R.id.turn_by_turn_cb)
    AppCompatCheckBox turnByTurnCb;
    @BindView(R.id.van_directions_cb)
    AppCompatCheckBox vanDirectionsCb;

    @BindView(R.id.exchange_address)
    LinearLayout exchangeAddressItem;
    @BindView(R.id.leg_notes)
    LinearLayout legNotesItem;
    @BindView(R.id.turn_by_turn_directions)
    LinearLayout turnByTurnItem;
    @BindView(R.id.van_directions)
    LinearLayout vanDirectionsItem;

    @BindView(R.id.exchange_address_content)
    TextView exchangeAddressContent;
    @BindView(R.id.leg_notes_content)
    TextView legNotesContent;
    @BindView(R.id.turn_by_turn_directions_content)
    TextView turnByTurnContent;
    @BindView(R.id.van_directions_content)
    TextView vanDirectionsContent;

    @BindView(R.id.exchange_address_title)
    TextView exchangeAddressTitle;

    @BindView(R.id.copy_text)
    ImageButton copyText;
    @BindView(R.id.take_me_there_button)
    Button takeMeThereButton;

    /**
     * The exchange address checkbox shows and hides this container, while the other three
     * checkboxes hide their content TextView directly.
     */
    @BindView(R.id.exchange_address_overview) LinearLayout exchangeAddressOverview;

    /**
     * Set once in onCreateView from the global selection and read again by onClick, so later taps
     * act on the leg that was selected when the view was created.
     */
    RaceLeg legSelected;
    /**
     * Parsed from the "race_item" argument; initViews reads its country, so it must be assigned
     * before initViews runs.
     */
    RaceItemModel raceItemModel;

    /**
     * Becomes true once the address line, city, state or postal code is non-empty; the country
     * does not set it, so a leg with only a country still shows NO DATA.
     */
    private boolean exchangeAddressContentGetData;

    public LegInfoFragment () {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leg_info, container, false);
        ButterKnife.bind(this, rootView);

        // The race arrives as a string and RaceItemModel.toObject turns it back into a model; with
        // no arguments the field keeps its previous value.
        Bundle args = getArguments();
        if (args != null) {
            raceItemModel = RaceItemModel.toObject(args.getString("race_item"));
        }

        // The leg comes from app-wide shared state rather than from the arguments, so whichever
        // leg was selected before this view is created is the one shown.
        legSelected = GlobalSelectedLeg.getInstance().getGlobalSelectedLeg();
        initViews(legSelected);
        return rootView;
    }

    private void initViews(RaceLeg leg) {
        // With no leg, the sections keep their layout text and no listeners are attached, so the
        // rows and both buttons do nothing when tapped.
        if (leg == null) {
            RL.shared.logDebugMessage("Leg is null");
            return;
        }

        // Parts are appended, so the address builds on whatever text the TextView already holds,
        // behind two blank lines.
        exchangeAddressContent.append("\r\n\r\n");

        /** Exchange address **/
        exchangeAddressContentGetData = false;
        exchangeAddressTitle.setText(leg.getExchangeAddressName());

        // Each non-empty part is appended with its separator: address "12 Main St", city
        // "Springfield", state "OR", country "US" and postal code "97477" give "12 Main St ,
        // Springfield , OR, US 97477". The getters are compared with equals, so they are expected
        // to return non-null strings.
        if (!leg.getExchangeAddress1().equals("")) {
            exchangeAddressContent.append(leg.getExchangeAddress1());
            exchangeAddressContentGetData = true;
        }

        if (!leg.getExchangeAddressCity().equals("")) {
            exchangeAddressContent.append(" , " +leg.getExchangeAddressCity());
            exchangeAddressContentGetData = true;
        }

        if (!leg.getExchangeAddressState().equals("")) {
            exchangeAddressContent.append(" , " + leg.getExchangeAddressState());
            exchangeAddressContentGetData = true;
        }

        exchangeAddressContent.append(", ".concat(raceItemModel.country));

        if (!leg.getExchangeAddressPostalCode().equals("")) {
            exchangeAddressContent.append(" " + leg.getExchangeAddressPostalCode());
            exchangeAddressContentGetData = true;
        }
        exchangeAddressContent.append("\r\n\r\n");

        // setText replaces everything appended above, including the country.
        if (!exchangeAddressContentGetData) {
            exchangeAddressContent.setText("NO DATA.\r\n\r\n");
        }

        /** Leg notes **/
        // HTML format
        // leg.getNotes() returns HTML format data
        if (!leg.getNotes().isEmpty()) {
            // Notes come as HTML, so Html.fromHtml turns the markup into styled text; an empty
            // string shows a plain placeholder instead.
            legNotesContent.setText(Html.fromHtml(leg.getNotes()));
        } else {
            legNotesContent.setText("No data");
        }

        /** Turn-by-turn directions**/
        if (!leg.getTurnByTurnDirections().isEmpty()) {
            turnByTurnContent.setText(Html.fromHtml(leg.getTurnByTurnDirections()));
        } else {
            turnByTurnContent.setText("No data");
        }

        /** Van directions **/
        if (!leg.getVanDirections().isEmpty()) {
            vanDirectionsContent.setText(Html.fromHtml(leg.getVanDirections()));
        } else {
            vanDirectionsContent.setText("No data");
        }

        // Checked means expanded: the section is shown and its arrow points down. Unchecked uses
        // GONE, so the section takes no space, and the arrow points right. The other three
        // sections follow the same pattern.
        exchangeAddressCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Show text
                    exchangeAddressOverview.setVisibility(View.VISIBLE);
                    exchangeAddressIcon.setImageResource(R.drawable.ic_details_arrow_down);
                } else {
                    // Hide text
                    exchangeAddressOverview.setVisibility(View.GONE);
                    exchangeAddressIcon.setImageResource(R.drawable.ic_details_arrow_right);
                }
            }
        });

        legNotesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Show text
                    legNotesContent.setVisibility(View.VISIBLE);
                    legNotesIcon.setImageResource(R.drawable.ic_details_arrow_down);
                } else {
                    // Hide text
                    legNotesContent.setVisibility(View.GONE);
                    legNotesIcon.setImageResource(R.drawable.ic_details_arrow_right);
                }
            }
        });

        turnByTurnCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Show text
                    turnByTurnContent.setVisibility(View.VISIBLE);
                    turnByTurnIcon.setImageResource(R.drawable.ic_details_arrow_down);
                } else {
                    // Hide text
                    turnByTurnContent.setVisibility(View.GONE);
                    turnByTurnIcon.setImageResource(R.drawable.ic_details_arrow_right);
                }
            }
        });

        vanDirectionsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Show text
                    vanDirectionsContent.setVisibility(View.VISIBLE);
                    vanDirectionsIcon.setImageResource(R.drawable.ic_details_arrow_down);
                } else {
                    // Hide text
                    vanDirectionsContent.setVisibility(View.GONE);
                    vanDirectionsIcon.setImageResource(R.drawable.ic_details_arrow_right);
                }
            }
        });

        copyText.setOnClickListener(this);
        takeMeThereButton.setOnClickListener(this);

        exchangeAddressItem.setOnClickListener(this);
        legNotesItem.setOnClickListener(this);
        turnByTurnItem.setOnClickListener(this);
        vanDirectionsItem.setOnClickListener(this);
    }

    /** Copy the coordinates of exchange's address to clipboard **/
    private void copyText(String[] geoCoords) {
        // Without an attached activity there is no context for the clipboard service or the toast,
        // so nothing is copied.
        if (getActivity() == null) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        // Latitude comes first, then longitude, giving text such as "geo:44.05,-123.09", or
        // "geo:0,0" when both are missing.
        String toCopyText = "geo:" + geoCoords[0] + "," + geoCoords[1];

        ClipData clip = ClipData.newPlainText("Exchange Geo Coordinates", toCopyText);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Geo Coordinates Copied to Clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns latitude and longitude as strings and replaces each empty field with "0" on its own:
     * latitude "44.05" with an empty longitude gives {"44.05", "0"}. A null leg gives {"0", "0"}.
     */
    private String[] getGeoCoordinates(RaceLeg leg) {
        String[] geoCoords = {"0", "0"}; // defaults
        if (leg == null) {
            return geoCoords;
        } else {
            geoCoords[0] = leg.getExchangeAddressLatitude().equals("") ?
                    geoCoords[0] : leg.getExchangeAddressLatitude();
            geoCoords[1] = leg.getExchangeAddressLongitude().equals("") ?
                    geoCoords[1] : leg.getExchangeAddressLongitude();
            return geoCoords;
        }
    }

    /**
     * Builds a geo URI centered on 0,0 that searches the coordinates and labels the pin with the
     * exchange name, for example "geo:0,0?q=44.05,-123.09(Relay+Park)"; URLEncoder turns spaces
     * into "+". The exception is declared because URLEncoder.encode requires it, although every
     * Java platform supports UTF-8.
     */
    private void takeMeThere(String[] geoCoords, RaceLeg leg) throws UnsupportedEncodingException {
        String labelName = URLEncoder.encode(leg.getExchangeAddressName(), "UTF-8");
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + geoCoords[0] + "," + geoCoords[1] +
                "(" + labelName + ")");

        /** Call Google Maps */
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Because the intent is limited to the Google Maps package, resolveActivity returns null
        // when that app is not installed, and the tap is then ignored.
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // The copy and map cases read legSelected, which is non-null here because initViews
        // attaches listeners only when a leg exists.
        switch (v.getId()) {
            case R.id.copy_text:
                copyText(getGeoCoordinates(legSelected));
                break;
            case R.id.take_me_there_button:
                try {
                    takeMeThere(getGeoCoordinates(legSelected), legSelected);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.exchange_address:
                // Toggling fires the checkbox's change listener, which shows or hides the section;
                // untoggle then acts only if this section was just expanded.
                exchangeAddressCb.toggle();
                untoggle(exchangeAddressCb);
                break;
            case R.id.leg_notes:
                legNotesCb.toggle();
                untoggle(legNotesCb);
                break;
            case R.id.turn_by_turn_directions:
                turnByTurnCb.toggle();
                untoggle(turnByTurnCb);
                break;
            case R.id.van_directions:
                vanDirectionsCb.toggle();
                untoggle(vanDirectionsCb);
                break;
        }
    }

    /** When a section gets expanded, collapse the other expanded sections **/
    private void untoggle(AppCompatCheckBox current) {
        // Acts only when current is now checked, so collapsing a section leaves the others as they
        // are. Each other checked box is toggled off, which fires its own listener and hides its
        // section. Boxes are told apart by view id, so the four checkboxes need distinct ids.
        if (current.isChecked()) {
            for (AppCompatCheckBox cb : new AppCompatCheckBox[]{exchangeAddressCb, legNotesCb,
                    turnByTurnCb, vanDirectionsCb}) {
                if (cb.getId() != current.getId()) {
                    if (cb.isChecked()) { // cb is checked
                        cb.toggle();
                    }
                }
            }
        }
    }
}
