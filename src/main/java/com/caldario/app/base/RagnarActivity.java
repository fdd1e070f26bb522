/*
 * Base activity that gives each screen a preferences helper, one blocking progress dialog, one
 * reusable error alert, and small window, keyboard and Play services helpers. onCreate logs the
 * screen name and builds both dialogs, while onStart fetches the SharedPreferencesUtil instance,
 * so util is null until the first onStart. The progress methods do nothing before onCreate, while
 * onFail needs onCreate to have run.
 */
package com.caldario.app.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.caldario.app.util.RL;
import com.caldario.app.util.SharedPreferencesUtil;

public abstract class RagnarActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched here rather than in onCreate, so code running in a subclass's onCreate sees util
        // as null.
        util = SharedPreferencesUtil.getInstance(this);
    }

    protected SharedPreferencesUtil util;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RL.shared.logDebugMessage("onCreate:->".concat(getLocalClassName()));
        this.progressDialog = new ProgressDialog(this);
        // Neither a touch outside nor the back key dismisses the progress dialog, so only
        // dismissProgress closes it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null listener still dismisses the alert on OK, so onFail can show the same dialog
        // again.
        builder.setNeutralButton("OK", null);
        alertDialog = builder.create();
    }

    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    protected void showProgressDialog(String message) {
        if (this.progressDialog == null) return;
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog == null) return;
        this.progressDialog.dismiss();
    }

    protected void onFail(String error) {
        // Reuses the dialog built in onCreate; a call before onCreate throws because alertDialog
        // is still null.
        alertDialog.setMessage(error);
        alertDialog.show();
    }

    protected void dimConfig() {
        // 0.8 darkens the content behind the window. The transparent ColorDrawable makes the window
        // background fully transparent.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false. A resolvable one also shows the Play
        // services error dialog, while a non-resolvable one fails with no message.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 2404).show();
            }
            return false;
        }
        return true;
    }
}
