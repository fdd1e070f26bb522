/*
 * Shows a password recovery form: the typed email is checked loosely, then sent as JSON in a POST
 * by a background AsyncTask. While the request runs, the submit button is unclickable and a
 * progress bar shows; the result restores both. A non-empty 'message' in the parsed response is
 * shown as a toast. If that key is absent, the code treats it as success, tells the user to check
 * their inbox and closes the screen.
 */
package com.caldario.app.activity.login;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.util.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends RagnarActivity {
  @BindView(R.id.forgot_password_container) CoordinatorLayout mainContainer;
  @BindView(R.id.forgot_password_email) AppCompatEditText emailField;
  @BindView(R.id.recover_password_submit) AppCompatButton recoverPasswordButton;
  @BindView(R.id.recover_password_pb) ProgressBar recoverPasswordPb;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_password);

    // Must follow setContentView so the annotated fields can be found; the listener below
    // dereferences them.
    ButterKnife.bind(this);

    // The background is decoded through BitmapUtil with a requested size of 400 by 700 instead of
    // the raw resource.
    BitmapDrawable bdrawable =
        new BitmapDrawable(getResources(), BitmapUtil.decodeSampledBitmapFromResource(getResources(),
            R.drawable.onboarding_background, 400, 700));
    mainContainer.setBackground(bdrawable);

    recoverPasswordButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String email = emailField.getText().toString();
        if (email.contains("@") && email.contains(".")) {
          new ForgotPasswordRequest().execute(email);
        } else {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              Toast.makeText(ForgotPasswordActivity.this, "Invalid email format", Toast.LENGTH_SHORT)
                  .show();
            }
          });
        }
      }
    });
  }

  /**
   * Displays / hides the progress bar
   * @param show
   */
  void showProgressBar(boolean show) {
    if (show) {
      recoverPasswordPb.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the bar's space, so the form does not shift.
      recoverPasswordPb.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Takes the email as its first parameter and hands the raw response string to onPostExecute on
   * the UI thread.
   */
  private class ForgotPasswordRequest extends AsyncTask<String, String, String> {
    JSONObject jsonParams = new JSONObject();

    @Override protected void onPreExecute() {
      super.onPreExecute();
      // Blocks repeated submits until onPostExecute makes the button clickable again.
      recoverPasswordButton.setClickable(false);
      showProgressBar(true);
    }

    @Override protected String doInBackground(String... param) {
      String emailParam = param[0];

      //Add key/value pairs to json object
      try {
        jsonParams.put("email", emailParam);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return BackEndManager.sendRequest("https://backend.example/staging/recoverPassword/", "POST",
          jsonParams);
    }

    @Override protected void onPostExecute(String response) {
      super.onPostExecute(response);
      // An empty response goes to the generic error toast in the else branch.
      if (!response.isEmpty()){
        JSONObject json = BackEndManager.convertLoginResponse(response);

        //Getting error message after execution :: The error message is sent in 'message'
        try {
          // getString throws when 'message' is absent; the catch below is the success path.
          final String errorResponse = json.getString("message");
          if (!errorResponse.isEmpty()) {
            runOnUiThread(new Runnable() {
              @Override public void run() {
                Toast.makeText(ForgotPasswordActivity.this, errorResponse,
                    Toast.LENGTH_SHORT).show();
              }
            });
          }
        } catch (JSONException e) {
          e.printStackTrace();
          runOnUiThread(new Runnable() {
            @Override public void run() {
              Toast.makeText(ForgotPasswordActivity.this, "Check your inbox",
                  Toast.LENGTH_SHORT).show();
            }
          });

          // Only the success path closes the screen; an error message leaves the form up for
          // another try.
          finish();
        }

        recoverPasswordButton.setClickable(true);
      } else {

        runOnUiThread(new Runnable() {
          @Override public void run() {
            Toast.makeText(ForgotPasswordActivity.this, "Something went wrong!", Toast.LENGTH_SHORT)
                .show();
          }
        });

        recoverPasswordButton.setClickable(true);
      }

      // Runs on every path, including after finish().
      showProgressBar(false);
    }
  }
}
