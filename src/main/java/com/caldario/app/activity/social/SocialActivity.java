/*
 * Shows a vertical list of Instagram posts that are fetched when the screen opens. onCreate wires
 * the back button and the RecyclerView, then starts InstagramFeedRequest with a feed URL built
 * from a string resource token. The task shows a blocking progress dialog and downloads the
 * response body on a background thread. Back on the UI thread, it parses each entry of the "data"
 * array into a SocialInstagramPost, appends it to instagramPostsList and attaches a
 * SocialInstagramPostAdapter over that list. A null or empty response, or a parse error, hides the
 * list and shows the not-available message, and onDestroy cancels the task.
 */
package com.caldario.app.activity.social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.adapter.SocialInstagramPostAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.SocialInstagramPost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialActivity extends RagnarActivity {

    /**
     * Shared between the task's callbacks: created and shown in onPreExecute, dismissed in
     * onPostExecute.
     */
    ProgressDialog pd;

    private ImageButton backButton;

    private RecyclerView instagramRecyclerView;

    private RecyclerView.LayoutManager instagramLayoutManager;

    private RecyclerView.Adapter instagramAdapter;

    /**
     * Filled only by onPostExecute and handed to the adapter, so it starts empty and is read after
     * parsing ends.
     */
    List<SocialInstagramPost> instagramPostsList = new ArrayList<SocialInstagramPost>();

    /**
     * Kept so onDestroy can cancel the download if the screen closes first.
     */
    InstagramFeedRequest instagramFeedRequest;

    TextView noIntragramData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);

        //init the "not available" message
        noIntragramData = findViewById(R.id.instragram_not_available);

        initBackButton();

        //init the Recycler View
        initRecyclerView();

        //start download posts for Instagram
        String instagramFeedUrl = "https://api.instagram.com/v1/users/USER_ID/media/recent/?access_token=" + getResources().getString(R.string.instagram_access_token);

        // execute returns the task itself, so the cast is exact; the downloaded text is handled
        // later in onPostExecute, not here.
        instagramFeedRequest = (InstagramFeedRequest) new InstagramFeedRequest().execute(instagramFeedUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With cancel(true) the background thread is interrupted, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so no views are touched after destruction.
        if (instagramFeedRequest != null)
            instagramFeedRequest.cancel(true);
    }

    private void initRecyclerView(){
        //init Instagram Recycler View

        instagramRecyclerView = findViewById(R.id.social_instagram_feed_rv);

        // Tells the RecyclerView that adapter changes never resize the view itself, which lets it
        // skip a layout pass.
        instagramRecyclerView.setHasFixedSize(true);
        instagramLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        instagramRecyclerView.setLayoutManager(instagramLayoutManager);
    }

    private void initBackButton() {
        backButton = findViewById(R.id.social_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialActivity.this.finish();
            }
        });
    }

    /***
     * ASYNCTASK FOR IMPORTING INSTAGRAM FEED
     */
    private class InstagramFeedRequest extends AsyncTask<String, String, String> {

        /**
         * Top-level object parsed from the response; onPostExecute reads its "data" array.
         */
        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(SocialActivity.this);
            pd.setMessage("Please wait");
            // The dialog cannot be dismissed by the user; it stays up until onPostExecute
            // dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Both are declared outside the try so the finally block can disconnect and close them
            // on success or failure.
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a newline is appended again to keep the
                    // body's line structure; each line is also logged.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when an exception was caught above; null tells onPostExecute the
            // download failed.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pd.isShowing()) {
                pd.dismiss();
            }

            // Null (download error) and empty bodies both go to the not-available branch below.
            if (result != null && !result.isEmpty()){

                try {
                    // Expects a top-level object with a "data" array. Each entry needs "user",
                    // "images" with all three sizes, and "caption" with "text" and "created_time"
                    // (or a null caption and its own "created_time").
                    jsonObj = new JSONObject(result);

                    JSONArray feedArray = jsonObj.getJSONArray("data");

                    SocialInstagramPost currentPost;

                    for (int i = 0; i < feedArray.length(); i++) {

                        JSONObject post = feedArray.getJSONObject(i);
                        // Empty defaults stand for posts that have no location.
                        String latitude = "";
                        String longitude = "";
                        String locationName = "";

                        //get user data
                        JSONObject user = post.getJSONObject("user");
                        String userName = user.getString("username");
                        String userPictureUrl = user.getString("profile_picture");

                        //get location data
                        try {
                            // Location is optional: any failure here is swallowed, and fields
                            // assigned before the failing lookup keep their values, e.g. a name
                            // with no longitude keeps the name and leaves both coordinates empty.
                            JSONObject location = post.getJSONObject("location");
                            locationName = location.getString("name");
                            longitude = location.getString("longitude");
                            latitude = location.getString("latitude");

                        } catch (Exception e) {
                        }



                        //get images data
                        JSONObject images = post.getJSONObject("images");
                        String thumbnailPictureUrl = images.getJSONObject("thumbnail").getString("url");
                        String standardResolutionPictureUrl = images.getJSONObject("standard_resolution").getString("url");
                        String lowResolutionPictureUrl = images.getJSONObject("low_resolution").getString("url");

                        //get caption data
                        // A post without a caption has null there: no text, and the post's own time.
                        JSONObject caption = post.isNull("caption") ? null : post.getJSONObject("caption");
                        String postCaptionText = caption == null ? "" : caption.getString("text");
                        // The creation time is stored as the raw string from the caption (or the
                        // post), without conversion.
                        String postDate = (caption == null ? post : caption).getString("created_time");

                        //populate the instagram list

                        currentPost = new SocialInstagramPost();
                        currentPost.setUserProfilePictureUrl(userPictureUrl);
                        currentPost.setUserName(userName);
                        currentPost.setLocationName(locationName);
                        currentPost.setLocationLongitude(longitude);
                        currentPost.setLocationLatitude(latitude);
                        currentPost.setPostThumbnailPictureUrl(thumbnailPictureUrl);
                        currentPost.setPostStandardResolutionPictureUrl(standardResolutionPictureUrl);
                        currentPost.setPostLowResolutionPictureUrl(lowResolutionPictureUrl);
                        currentPost.setPostCaptionText(postCaptionText);
                        currentPost.setPostDate(postDate);

                        // Posts are appended in the order of the "data" array, which is the order
                        // the list shows them.
                        instagramPostsList.add(currentPost);

                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException stops the loop; posts already added stay in the list, but
                    // the list view is hidden in favour of the message.
                    instagramRecyclerView.setVisibility(View.GONE);
                    noIntragramData.setVisibility(View.VISIBLE);
                }

                //update the Recycler View

                instagramAdapter = new SocialInstagramPostAdapter(SocialActivity.this, instagramPostsList);
                // The adapter is created once, after the whole list is built, so no change
                // notifications are needed.
                instagramRecyclerView.setAdapter(instagramAdapter);
            }

            else{
                instagramRecyclerView.setVisibility(View.GONE);
                noIntragramData.setVisibility(View.VISIBLE);
            }
        }
    }

}
