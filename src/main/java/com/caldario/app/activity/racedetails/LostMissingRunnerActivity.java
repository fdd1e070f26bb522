/*
 * Offers four help actions for a lost or missing runner. Two menu rows open ImALostRunnerActivity
 * or TeamLostARunnerActivity, forwarding the IAmLostRunner and TeamMemberLost parcelables received
 * as extras. "Text my location" checks the location permission, that GPS is on and that a usable
 * race phone number exists, then registers one listener with the GPS and network providers. The
 * first fix updates the label and opens the SMS app with a map link addressed to that number.
 * "Contact race command" opens the SMS app to the same number with no body. Updates are removed
 * after sending and in onDestroy.
 */
package com.caldario.app.activity.racedetails;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.IAmLostRunner;
import com.caldario.app.datamodel.TeamMemberLost;

public class LostMissingRunnerActivity extends RagnarActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the location answer.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Received as the "i_am_loss_url" extra and passed on unchanged as "lost_url" when the
     * matching row is tapped.
     */
    public IAmLostRunner i_am_lost_Url;
    /**
     * Received as "team_member_lost_url" and passed on as "member_lost_url".
     */
    public TeamMemberLost team_member_url;
    LinearLayout imALostRunnerMenu;
    LinearLayout myTeamALostRunnerMenu;
    LinearLayout textMyLocationMenu;
    LinearLayout contactRaceCommandMenu;
    /**
     * The manager and listener are created once in onCreate and reused for every registration and
     * removal, so removeUpdates detaches exactly the listener that was added.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Set from each fix just before it is sent by SMS.
     */
    Location userLocation;
    TextView textMyLocationTv;
    ProgressBar requestLocationPb;
    String raceId;
    /**
     * Read from "race_phone_number". Both SMS actions treat an empty value or the literal text
     * "null" as no number.
     */
    String contactPhoneNumber;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_missing);
        // The extras bundle must be present; an absent parcelable comes back null and would be
        // forwarded as null.
        i_am_lost_Url = this.getIntent().getExtras().getParcelable("i_am_loss_url");
        team_member_url = this.getIntent().getExtras().getParcelable("team_member_lost_url");

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();

        imALostRunnerMenu = findViewById(R.id.im_a_lost_runner);
        myTeamALostRunnerMenu = findViewById(R.id.my_team_lost_a_runner);
        textMyLocationMenu = findViewById(R.id.text_my_location);
        contactRaceCommandMenu = findViewById(R.id.lost_menu_contact_race_command);

        // A separate listener instance serves each row, and each one dispatches on the clicked
        // view's id.
        imALostRunnerMenu.setOnClickListener(new LostMissingRunnerActivity.itemOnClickListener());
        myTeamALostRunnerMenu.setOnClickListener(new LostMissingRunnerActivity.itemOnClickListener());
        textMyLocationMenu.setOnClickListener(new LostMissingRunnerActivity.itemOnClickListener());
        contactRaceCommandMenu.setOnClickListener(new LostMissingRunnerActivity.itemOnClickListener());

        requestLocationPb = findViewById(R.id.accessing_location_pb);
        textMyLocationTv = findViewById(R.id.text_my_location_tv);

        contactPhoneNumber = this.getIntent().getExtras().getString("race_phone_number");
        raceId = this.getIntent().getExtras().getString("race_id");

        initBackButton();
    }

    private void initBackButton() {
        backButton = findViewById(R.id.action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request and
     * returns false, so the caller does nothing more on that tap. The request is made either
     * straight away or from the Enable button of an explanation dialog, and the answer arrives
     * later in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                //Prompt the user once explanation has been shown
                new AlertDialog.Builder(this)
                        .setTitle("Permission Needed")
                        .setMessage("You need to enable Location Permission for this app.")
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Names the activity explicitly as the context because this runs
                                // inside the dialog's listener.
                                ActivityCompat.requestPermissions(LostMissingRunnerActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        }).create().show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, only the GPS provider is registered, directly from here. The next GPS fix
        // then sends the SMS through the same listener the click path uses.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // requestLocationUpdates throws SecurityException unless the permission is
                    // held, so the grant is tested again just before the call.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    }


                }
            }
        }
    }

    /**
     * Builds a map query link of the form ?q=lat,lng, for example q=40.76,-111.89. It opens the
     * SMS app addressed to phoneNumber with that link as the body. Removing the listener first
     * stops every provider, so a single fix sends a single message, even when no SMS app opens.
     */
    public void sendLocationSMS(String phoneNumber, Location location) {
        StringBuffer smsBody = new StringBuffer();
        smsBody.append("http://maps.google.com?q=");
        smsBody.append(location.getLatitude());
        smsBody.append(",");
        smsBody.append(location.getLongitude());


        // Uri.fromParts encodes the number as the sms scheme-specific part, so characters such as
        // + or spaces are escaped rather than breaking the URI.
        Uri uri = Uri.fromParts("sms", phoneNumber, null);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // "sms_body" is the extra that common SMS apps read as the prefilled message text.
        intent.putExtra("sms_body", smsBody.toString());
        locationManager.removeUpdates(locationListener);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Leaving before a fix stops the updates that text-my-location started.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Both providers deliver to this one listener. Each fix restores the label, hides the spinner
     * and sends the SMS.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            // Any exception while updating views or starting the SMS app is logged under the
            // LOCATION tag instead of escaping the location callback.
            try {
                textMyLocationTv.setText(getResources().getString(R.string.text_my_location_string));
                requestLocationPb.setVisibility(View.INVISIBLE);

                Log.v("DEBUGGNLCT", "Longitude: " + location.getLongitude());
                Log.v("DEBUGGNLCT", "Latitude: " + location.getLatitude());

                userLocation = location;

                sendLocationSMS(contactPhoneNumber, userLocation);

            } catch (Exception exc) {
                Log.e("LOCATION", "error getting location information. Exception :" + exc.toString());
            }
        }

        /**
         * The status and provider callbacks are empty, so turning GPS off mid-request does not
         * reset the label or the spinner.
         */
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    private class itemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.im_a_lost_runner:
                    Intent singleLostMissingActivity = new Intent(LostMissingRunnerActivity.this, ImALostRunnerActivity.class);
                    singleLostMissingActivity.putExtra("lost_url", i_am_lost_Url);
                    startActivity(singleLostMissingActivity);
                    break;
                case R.id.my_team_lost_a_runner:
                    Intent intent = new Intent(LostMissingRunnerActivity.this, TeamLostARunnerActivity.class);
                    intent.putExtra("member_lost_url", team_member_url);
                    startActivity(intent);
                    break;

                case R.id.text_my_location:

                    if (checkLocationPermission()) {
                        if (ContextCompat.checkSelfPermission(LostMissingRunnerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            // If GPS is off, the label shows the enable-location prompt for 4000
                            // ms (four seconds) and then reverts. Nothing is registered, so the
                            // user must turn GPS on and tap again.
                            if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                textMyLocationTv.setText(getResources().getString(R.string.enable_location_request_string));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //This code sets the text back to Text my location.
                                        textMyLocationTv.setText(getResources().getString(R.string.text_my_location_string));
                                    }
                                }, 4000);
                                return;
                            }

                            // An empty number or the literal text "null" stops here with a toast,
                            // before any spinner or location request starts.
                            if (contactPhoneNumber.equals("null") || contactPhoneNumber.isEmpty()) {
                                Toast.makeText(LostMissingRunnerActivity.this, "No contact number available yet.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (!contactPhoneNumber.isEmpty()) {
                                textMyLocationTv.setText(getResources().getString(R.string.accessing_location_string));
                            }

                            // The spinner stays visible until the first fix reaches the listener.
                            requestLocationPb.setVisibility(View.VISIBLE);

                            // Both providers are registered with zero minimum time and distance,
                            // so whichever produces a fix first sends the message.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                        }
                    }
                    return;

                case R.id.lost_menu_contact_race_command:
                    // Same number check as above. A valid number opens the SMS app addressed to it
                    // with no prefilled text.
                    if (contactPhoneNumber.equals("null") || contactPhoneNumber.isEmpty()) {
                        Toast.makeText(LostMissingRunnerActivity.this, "No contact number available yet.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!contactPhoneNumber.isEmpty()) {
                        Uri uri = Uri.fromParts("sms", contactPhoneNumber, null);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                    break;
            }
        }
    }
}
