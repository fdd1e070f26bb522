/*
 * Lists a race's love-the-locals tips. The "love_the_locals" extra is a JSON array string. Each
 * element's "details" object supplies a title and text that become a DidYouKnow entry, and
 * DidYouKnowAdapter shows the list in a vertical RecyclerView. With no tips, a "No data" text
 * replaces the list, and the back button finishes the activity.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.adapter.DidYouKnowAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.DidYouKnow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity show love the locals of the race.
 */
public class LoveTheLocalsActivity extends RagnarActivity {

    TextView content;
    JSONArray loveTheLocalsJson;
    List<DidYouKnow> tipList = new ArrayList<>();

    private ImageButton backButton;

    private RecyclerView didYouKnowRecyclerView;
    private RecyclerView.Adapter didYouKnowAdapter;
    private RecyclerView.LayoutManager didYouKnowLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_the_locals);

        String loveTheLocals = this.getIntent().getExtras().getString("love_the_locals");

        // A JSONException, whether from bad JSON or from an element missing details, title or
        // text, stops the loop. Tips parsed before it stay and later ones are dropped. For
        // example, an array whose second element lacks "details" yields one tip.
        try {
            loveTheLocalsJson = new JSONArray(loveTheLocals);

            for (int i = 0; i < loveTheLocalsJson.length(); i++) {
                JSONObject details = loveTheLocalsJson.getJSONObject(i).getJSONObject("details");
                DidYouKnow tip = new DidYouKnow(details.getString("title"), details.getString("text"));
                tipList.add(tip);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        didYouKnowRecyclerView = findViewById(R.id.love_the_locals_rv);
        // Fixed size tells the RecyclerView that its own size does not change with the adapter's
        // contents, so it can skip relayout when items change.
        didYouKnowRecyclerView.setHasFixedSize(true);

        didYouKnowLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        didYouKnowRecyclerView.setLayoutManager(didYouKnowLayoutManager);
        didYouKnowAdapter = new DidYouKnowAdapter(this, tipList);
        didYouKnowRecyclerView.setAdapter(didYouKnowAdapter);

        // A parsing failure on the first element also lands here, with an empty list.
        if (tipList.isEmpty() || tipList.size() == 0) {
            content = findViewById(R.id.detail_content_tv);
            content.setText("No data");
            content.setVisibility(View.VISIBLE);
            didYouKnowRecyclerView.setVisibility(View.GONE);
        }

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
}
