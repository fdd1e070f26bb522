/*
 * Shows the lifestyle blog entries passed in the intent's "posts" extra as a vertical RecyclerView
 * list through CategoryBlogEntryAdapter. The action bar back button closes the screen.
 */
package com.caldario.app.activity.blog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.adapter.CategoryBlogEntryAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.BlogEntry;
import com.caldario.app.util.recycler.view.LayoutManagerFactory;

import java.util.ArrayList;

public class BlogLifestyleActivity extends RagnarActivity implements View.OnClickListener {

    @BindView(R.id.blog_lifestyle_rv)
    RecyclerView lifestyleRecyclerView;
    @BindView(R.id.action_bar_back_button)
    ImageButton backButton;

    ArrayList<BlogEntry> lifestylePosts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_lifestyle);
        ButterKnife.bind(this);

        // Replaces the empty default list with the intent's list. getExtras() must not be null,
        // and a missing "posts" key leaves the field null for the adapter.
        lifestylePosts = getIntent().getExtras().getParcelableArrayList("posts");

        initViews();
    }

    private void initViews() {
        backButton.setOnClickListener(this);

        RecyclerView.LayoutManager mLayoutManager = LayoutManagerFactory.getVerticalManager(this);
        // Fixed size tells RecyclerView that adapter changes never alter its own dimensions, so it
        // can skip re-measuring itself.
        lifestyleRecyclerView.setHasFixedSize(true);
        lifestyleRecyclerView.setLayoutManager(mLayoutManager);
        lifestyleRecyclerView.setAdapter(new CategoryBlogEntryAdapter(this, lifestylePosts));
    }

    @Override
    public void onClick(View view) {
        // Only the back button is wired to this listener, so any click ends the activity.
        finish();
    }
}
