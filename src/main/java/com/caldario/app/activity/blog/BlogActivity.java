/*
 * Shows a blog screen with a header pager and three vertical lists (training, spotlights,
 * lifestyle), each filled from JSON post lists that are either downloaded or read from a local
 * cache. onCreate decides per category whether to start a BlogPostsRequest or to parse the cached
 * string at once through convertBlogPostsJson. Each finished request caches its raw response under
 * a key chosen from its type and URL, then parses it on the main thread. Parsed posts pile up in
 * four shared entry lists. Sorting, adapter setup and hiding the progress bars happen only when a
 * conversion carries MUST_SET_ADAPTERS, which only the trail lifestyle fetch or its cached copy
 * passes.
 */
package com.caldario.app.activity.blog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.adapter.BlogHeadersPagerAdapter;
import com.caldario.app.adapter.BlogLifestyleAdapter;
import com.caldario.app.adapter.BlogSpotlightsAdapter;
import com.caldario.app.adapter.BlogTrainingAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.BlogEntry;
import com.caldario.app.util.NetworkDetection;
import com.caldario.app.util.recycler.view.LayoutManagerFactory;
import com.caldario.app.util.storage.ReadWriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own back button, and keeps the road and trail request handles
 * so onDestroy can cancel them.
 */
public class BlogActivity extends RagnarActivity implements View.OnClickListener {

  // XML Views
  @BindView(R.id.blog_back_button) ImageButton backButton;
  @BindView(R.id.blog_viewpager) ViewPager headerPager;
  @BindView(R.id.tab_blog_dots) TabLayout tabDots;
  @BindView(R.id.training_rv_progress_bar) ProgressBar trainingPb;
  @BindView(R.id.spotlight_rv_progress_bar) ProgressBar spotlightPb;
  @BindView(R.id.lifestyle_rv_progress_bar) ProgressBar lifestylePb;
  @BindView(R.id.training_rv) RecyclerView trainingRecyclerView;
  @BindView(R.id.spotlight_rv) RecyclerView spotlightRecyclerView;
  @BindView(R.id.lifestyle_rv) RecyclerView lifestyleRecyclerView;

  // Entries (Posts)
  ArrayList<BlogEntry> headerEntryList = new ArrayList<>();
  /**
   * Road and trail posts of one category share a list, and nothing clears these lists, so each
   * conversion appends to what earlier conversions added.
   */
  ArrayList<BlogEntry> trainingEntryList = new ArrayList<>();
  ArrayList<BlogEntry> spotlightsEntryList = new ArrayList<>();
  ArrayList<BlogEntry> lifestyleEntryList = new ArrayList<>();

  // Request types
  private final String BLOG_POSTS_HEADER = "headerPostsRequest";
  /**
   * These values travel as params[1] of a request and pick both the cache key and the target list
   * by equals, so any other string caches nothing and adds no entries.
   */
  private final String BLOG_POSTS_TRAIN = "trainingPostsRequest";
  private final String BLOG_POSTS_SPOTLIGHT = "spotlightPostsRequest";
  private final String BLOG_POSTS_LIFE = "lifestylePostsRequest";

  // Storage
  private final String BLOG_HEADER_POSTS_KEY = "blog_request_header";
  /**
   * Cache keys for ReadWriteManager: the header has one key, while each other category has a road
   * key and a trail key, chosen in doInBackground from the URL text.
   */
  private final String BLOG_ROAD_REQUEST_TRAIN_KEY = "blog_request_training_road";
  private final String BLOG_ROAD_REQUEST_SPOTLIGHTS_KEY = "blog_request_spotlights_road";
  private final String BLOG_ROAD_REQUEST_LIFESTYLE_KEY = "blog_request_lifestyle_road";
  private final String BLOG_TRAIL_REQUEST_TRAIN_KEY = "blog_request_training_trail";
  private final String BLOG_TRAIL_REQUEST_SPOTLIGHTS_KEY = "blog_request_spotlights_trail";
  private final String BLOG_TRAIL_REQUEST_LIFESTYLE_KEY = "blog_request_lifestyle_trail";

  /**
   * Passed as an optional third argument; only a conversion that receives it sorts the lists, sets
   * the adapters and hides the progress bars.
   */
  private final String MUST_SET_ADAPTERS = "mustSetAdapters";

  /**
   * A handle stays null when its source was served from cache, which is why onDestroy checks each
   * one before cancelling.
   */
  BlogPostsRequest roadTrainingRequest;
  BlogPostsRequest roadSpotlightsRequest;
  BlogPostsRequest roadLifestyleRequest;
  BlogPostsRequest trailTrainingRequest;
  BlogPostsRequest trailSpotlightsRequest;
  BlogPostsRequest trailLifestyleRequest;

  BlogPostsRequest headerRequest;

  /**
   * Views are bound and set up before any conversion, because a cached conversion can set adapters
   * synchronously inside this method.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_blog);
    ButterKnife.bind(this);

    initViews();

    // An empty string is the default, so isEmpty() below means nothing is cached under that key.
    String savedHeaderPosts = ReadWriteManager.getSavedRequest(this, BLOG_HEADER_POSTS_KEY, "");
    String savedRoadTrainPosts = ReadWriteManager.getSavedRequest(this, BLOG_ROAD_REQUEST_TRAIN_KEY, "");
    String savedRoadSpotPosts = ReadWriteManager.getSavedRequest(this, BLOG_ROAD_REQUEST_SPOTLIGHTS_KEY, "");
    String savedRoadLifePosts = ReadWriteManager.getSavedRequest(this, BLOG_ROAD_REQUEST_LIFESTYLE_KEY, "");
    String savedTrailTrainPosts = ReadWriteManager.getSavedRequest(this, BLOG_TRAIL_REQUEST_TRAIN_KEY, "");
    String savedTrailSpotPosts = ReadWriteManager.getSavedRequest(this, BLOG_TRAIL_REQUEST_SPOTLIGHTS_KEY, "");
    String savedTrailLifePosts = ReadWriteManager.getSavedRequest(this, BLOG_TRAIL_REQUEST_LIFESTYLE_KEY, "");

    // The switch runs each case once, in the order header, training, spotlights, lifestyle, so the
    // flagged lifestyle step is started or converted last.
    for(int i = 0; i < 4; i++) {
      switch(i) {
        case 0:
          // The header is refetched whenever the network is up or nothing is cached; only when
          // offline with a saved copy is that copy parsed at once.
          if(NetworkDetection.isNetworkAvailable(this) || savedHeaderPosts.isEmpty()) {
            headerRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/road_blog/15", BLOG_POSTS_HEADER);
          } else {
            convertBlogPostsJson(savedHeaderPosts, BLOG_POSTS_HEADER, "");
          }
          break;
        case 1:
          // Online, both road and trail are fetched; offline, each source uses its own cache if
          // present and otherwise starts a request. Example: offline with only road training
          // cached, the road copy is parsed now and a trail request starts.
          if(NetworkDetection.isNetworkAvailable(this)) {
            roadTrainingRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/road_blog/14", BLOG_POSTS_TRAIN);

            trailTrainingRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/trail_blog/14", BLOG_POSTS_TRAIN);
          } else {
            if(!savedRoadTrainPosts.isEmpty()) {
              convertBlogPostsJson(savedRoadTrainPosts, BLOG_POSTS_TRAIN, "");
            } else {
              roadTrainingRequest = (BlogPostsRequest) new BlogPostsRequest()
                  .execute("https://api.blogfeed.example/list/road_blog/14", BLOG_POSTS_TRAIN);
            }

            if(!savedTrailTrainPosts.isEmpty()) {
              convertBlogPostsJson(savedTrailTrainPosts, BLOG_POSTS_TRAIN, "");
            } else {
              trailTrainingRequest = (BlogPostsRequest) new BlogPostsRequest()
                  .execute("https://api.blogfeed.example/list/trail_blog/14", BLOG_POSTS_TRAIN);
            }
          }
          break;
        case 2:
          if(NetworkDetection.isNetworkAvailable(this)) {
            roadSpotlightsRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/road_blog/142", BLOG_POSTS_SPOTLIGHT);

            trailSpotlightsRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/trail_blog/142", BLOG_POSTS_SPOTLIGHT);
          } else {
            if(!savedRoadSpotPosts.isEmpty()) {
              convertBlogPostsJson(savedRoadSpotPosts, BLOG_POSTS_SPOTLIGHT, "");
            } else {
              roadSpotlightsRequest = (BlogPostsRequest) new BlogPostsRequest()
                  .execute("https://api.blogfeed.example/list/road_blog/142", BLOG_POSTS_SPOTLIGHT);
            }

            if(!savedTrailSpotPosts.isEmpty()) {
              convertBlogPostsJson(savedTrailSpotPosts, BLOG_POSTS_SPOTLIGHT, "");
            } else {
              trailSpotlightsRequest = (BlogPostsRequest) new BlogPostsRequest()
                  .execute("https://api.blogfeed.example/list/trail_blog/142", BLOG_POSTS_SPOTLIGHT);
            }
          }
          break;
        case 3:
          if(NetworkDetection.isNetworkAvailable(this)) {
            roadLifestyleRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/road_blog/511", BLOG_POSTS_LIFE);

            // Only this trail lifestyle request carries MUST_SET_ADAPTERS, so its onPostExecute is
            // what triggers sorting and adapter setup on the online path.
            trailLifestyleRequest = (BlogPostsRequest) new BlogPostsRequest()
                .execute("https://api.blogfeed.example/list/trail_blog/511", BLOG_POSTS_LIFE, MUST_SET_ADAPTERS);
          } else {
            if(!savedRoadLifePosts.isEmpty()) {
              convertBlogPostsJson(savedRoadLifePosts, BLOG_POSTS_LIFE, "");
            } else {
              roadLifestyleRequest = (BlogPostsRequest) new BlogPostsRequest()
                  .execute("https://api.blogfeed.example/list/road_blog/511", BLOG_POSTS_LIFE);
            }

            // The cached trail lifestyle copy carries the flag too, so offline with this cache the
            // adapters are set during onCreate, after every earlier cached conversion in this
            // loop.
            if(!savedTrailLifePosts.isEmpty()) {
              convertBlogPostsJson(savedTrailLifePosts, BLOG_POSTS_LIFE, MUST_SET_ADAPTERS);
            } else {
              trailLifestyleRequest = (BlogPostsRequest) new BlogPostsRequest()
                  .execute("https://api.blogfeed.example/list/trail_blog/511", BLOG_POSTS_LIFE, MUST_SET_ADAPTERS);
            }
          }
          break;
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // cancel(true) interrupts a running task, and AsyncTask then calls onCancelled instead of
    // onPostExecute, so a cancelled request no longer parses into the lists or touches the views.
    if(roadTrainingRequest != null) {
      roadTrainingRequest.cancel(true);
    }

    if(trailTrainingRequest != null) {
      trailTrainingRequest.cancel(true);
    }

    if(roadSpotlightsRequest != null) {
      roadSpotlightsRequest.cancel(true);
    }

    if(trailSpotlightsRequest != null) {
      trailSpotlightsRequest.cancel(true);
    }

    if(roadLifestyleRequest != null) {
      roadLifestyleRequest.cancel(true);
    }

    if(trailLifestyleRequest != null) {
      trailLifestyleRequest.cancel(true);
    }
  }

  /**
   * Must run after ButterKnife.bind, since it dereferences the bound views.
   */
  private void initViews() {
    backButton.setOnClickListener(this);
    // The true argument makes the dots refresh when the pager adapter is set later in
    // convertBlogPostsJson.
    tabDots.setupWithViewPager(headerPager, true);

    // A layout manager can only be attached to one RecyclerView
    RecyclerView.LayoutManager trainLayoutManager = LayoutManagerFactory.getVerticalManager(this);
    RecyclerView.LayoutManager spotlightLayoutManager = LayoutManagerFactory.getVerticalManager(this);
    RecyclerView.LayoutManager lifestyleLayoutManager = LayoutManagerFactory.getVerticalManager(this);

    // Tells each RecyclerView that adapter content changes do not alter its own size, so it can
    // skip relaying out itself.
    trainingRecyclerView.setHasFixedSize(true);
    spotlightRecyclerView.setHasFixedSize(true);
    lifestyleRecyclerView.setHasFixedSize(true);

    trainingRecyclerView.setLayoutManager(trainLayoutManager);
    spotlightRecyclerView.setLayoutManager(spotlightLayoutManager);
    lifestyleRecyclerView.setLayoutManager(lifestyleLayoutManager);
  }

  /**
   * Only the back button registers this listener, so any click here closes the activity.
   */
  @Override
  public void onClick(View v) {
    finish();
  }

  /** Converts the blog JSON and adds it to the entry lists, setting the adapters when flagged **/
  private void convertBlogPostsJson(String blogRequest, String requestType, String callbackFlag) {
    // Each element of the data array becomes a BlogEntry appended to the list matching
    // requestType. A missing field read by getString throws JSONException, which ends the loop
    // while keeping posts already added. The flag block sits outside this try, so a parse failure
    // still sorts and sets adapters.
    try {
      JSONObject jsonObject = new JSONObject(blogRequest);
      JSONArray jsonArray = jsonObject.getJSONArray("data");

      for(int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonData = jsonArray.getJSONObject(i);
        // Stays empty when the post has no images array or no image flagged as featured.
        String featured_image_url = "";

        String postID = jsonData.getString("ID");
        String postDate = jsonData.getString("post_date");
        String postContent = jsonData.getString("post_content");
        String postTitle = jsonData.getString("post_title");
        String postStatus = jsonData.getString("post_status");
        String postGUID = jsonData.getString("guid");

        // Pull the featured image of the post
        try {
          // The first image whose featured value is the string "1" wins; errors here are caught
          // per post, so a bad images array keeps the post with whatever URL was found before the
          // error.
          JSONArray jsonImageArray = jsonData.getJSONArray("images");

          for(int j = 0; j < jsonImageArray.length(); j++) {
            JSONObject imageJson = jsonImageArray.getJSONObject(j);

            if(imageJson.getString("featured").equals("1")) {
              featured_image_url = imageJson.getString("guid");
              break;
            }
          }
        } catch(Exception e) {
          e.printStackTrace();
        }

        BlogEntry blogEntry = new BlogEntry(postID, postDate, postContent, postStatus, postTitle, featured_image_url, postGUID);

        // Example: a spotlight response with five posts adds five entries to spotlightsEntryList
        // and none to the other lists.
        if(requestType.equals(BLOG_POSTS_HEADER)) {
          headerEntryList.add(blogEntry);
        }

        if(requestType.equals(BLOG_POSTS_TRAIN)) {
          trainingEntryList.add(blogEntry);
        }

        if(requestType.equals(BLOG_POSTS_SPOTLIGHT)) {
          spotlightsEntryList.add(blogEntry);
        }

        if(requestType.equals(BLOG_POSTS_LIFE)) {
          lifestyleEntryList.add(blogEntry);
        }
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }

    // Each of the three lists is sorted by comparing o2 to o1, reversing the natural order of
    // getDate() so larger dates come first; the header list keeps response order.
    if(callbackFlag.equals(MUST_SET_ADAPTERS)) {

      Collections.sort(trainingEntryList, new Comparator<BlogEntry>() {
        @Override
        public int compare(BlogEntry o1, BlogEntry o2) {
          return o2.getDate().compareTo(o1.getDate());
        }
      });

      Collections.sort(spotlightsEntryList, new Comparator<BlogEntry>() {
        @Override
        public int compare(BlogEntry o1, BlogEntry o2) {
          return o2.getDate().compareTo(o1.getDate());
        }
      });

      Collections.sort(lifestyleEntryList, new Comparator<BlogEntry>() {
        @Override
        public int compare(BlogEntry o1, BlogEntry o2) {
          return o2.getDate().compareTo(o1.getDate());
        }
      });

      // New adapters are built on every flagged call and replace any adapters set earlier on these
      // views.
      BlogTrainingAdapter trainingAdapter = new BlogTrainingAdapter(BlogActivity.this, trainingEntryList);
      trainingRecyclerView.setAdapter(trainingAdapter);

      BlogSpotlightsAdapter spotlightAdapter = new BlogSpotlightsAdapter(BlogActivity.this, spotlightsEntryList);
      spotlightRecyclerView.setAdapter(spotlightAdapter);

      BlogLifestyleAdapter lifestyleAdapter = new BlogLifestyleAdapter(BlogActivity.this, lifestyleEntryList);
      lifestyleRecyclerView.setAdapter(lifestyleAdapter);

      BlogHeadersPagerAdapter headersPagerAdapter = new BlogHeadersPagerAdapter(BlogActivity.this, headerEntryList);
      headerPager.setAdapter(headersPagerAdapter);

      // The bars are hidden only here, so they stay visible until a flagged conversion runs.
      trainingPb.setVisibility(View.GONE);
      spotlightPb.setVisibility(View.GONE);
      lifestylePb.setVisibility(View.GONE);
    }
  }

  /** AsyncTask for retrieving and caching a list of blog posts **/
  private class BlogPostsRequest extends AsyncTask<String, String, String> {
    /**
     * Set from the execute arguments in doInBackground, then read by onPostExecute on the main
     * thread.
     */
    String requestType = "";
    String mustSetAdapters = "";
    String mustResetAdapters = "";

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
      // Arguments are URL, request type, then optional flags at positions 2 and 3; a missing
      // optional one becomes an empty string through the caught IndexOutOfBoundsException. Returns
      // the whole body, or null on a malformed URL or I/O error.
      HttpURLConnection connection = null;
      BufferedReader reader = null;

      try {
        requestType = params[1];

        try {
          mustSetAdapters = params[2];
        } catch(IndexOutOfBoundsException e) {
          mustSetAdapters = "";
        }

        try {
          mustResetAdapters = params[3];
        } catch(IndexOutOfBoundsException e) {
          mustResetAdapters = "";
        }

        URL url = new URL(params[0]);
        connection = (HttpURLConnection) url.openConnection();
        // Both limits are 15000 ms, so a stalled connect or read gives up after 15 seconds and
        // lands in the IOException branch, returning null.
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);

        connection.connect();

        InputStream stream = connection.getInputStream();

        reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line = "";

        // Lines are rejoined with a newline each, so the cached and parsed text keeps one line per
        // line read.
        while((line = reader.readLine()) != null) {
          buffer.append(line + "\n");
          Log.d("Response: ", "> " + line);
        }

        // The raw body is cached before returning, so a later offline launch parses this same
        // text. For the other types the key comes from the URL: containing "road" picks the road
        // key, checked first, otherwise "trail" picks the trail key.
        if(requestType.equals(BLOG_POSTS_HEADER)) {
          ReadWriteManager.storeRequest(BlogActivity.this, BLOG_HEADER_POSTS_KEY, buffer.toString());
        }

        if(requestType.equals(BLOG_POSTS_TRAIN)) {
          if(params[0].contains("road")) {
            ReadWriteManager.storeRequest(BlogActivity.this, BLOG_ROAD_REQUEST_TRAIN_KEY, buffer.toString());
          } else if(params[0].contains("trail")) {
            ReadWriteManager.storeRequest(BlogActivity.this, BLOG_TRAIL_REQUEST_TRAIN_KEY, buffer.toString());
          }
        }

        if(requestType.equals(BLOG_POSTS_SPOTLIGHT)) {
          if(params[0].contains("road")) {
            ReadWriteManager.storeRequest(BlogActivity.this, BLOG_ROAD_REQUEST_SPOTLIGHTS_KEY, buffer.toString());
          } else if(params[0].contains("trail")) {
            ReadWriteManager.storeRequest(BlogActivity.this, BLOG_TRAIL_REQUEST_SPOTLIGHTS_KEY, buffer.toString());
          }
        }

        if(requestType.equals(BLOG_POSTS_LIFE)) {
          if(params[0].contains("road")) {
            ReadWriteManager.storeRequest(BlogActivity.this, BLOG_ROAD_REQUEST_LIFESTYLE_KEY, buffer.toString());
          } else if(params[0].contains("trail")) {
            ReadWriteManager.storeRequest(BlogActivity.this, BLOG_TRAIL_REQUEST_LIFESTYLE_KEY, buffer.toString());
          }
        }

        return buffer.toString();
      } catch(MalformedURLException e) {
        e.printStackTrace();
      } catch(IOException e) {
        e.printStackTrace();
      } finally {
        // Runs on success and on failure, releasing the connection and the reader even when the
        // body could not be read.
        if(connection != null) {
          connection.disconnect();
        }

        try {
          if(reader != null) {
            reader.close();
          }
        } catch(IOException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(String result) {
      // Runs on the main thread, so the shared lists and views are only changed there. Example: a
      // failed flagged request passes an empty data array, which adds no posts but still sets
      // adapters over what other requests already added.
      super.onPostExecute(result);

      // A null or empty result adds nothing, but a flagged request still sets the adapters.
      if(result != null && !result.isEmpty()) {
        convertBlogPostsJson(result, requestType, mustSetAdapters);
      } else if(mustSetAdapters.equals(MUST_SET_ADAPTERS)) {
        convertBlogPostsJson("{\"data\":[]}", requestType, mustSetAdapters);
      }
    }
  }
}
