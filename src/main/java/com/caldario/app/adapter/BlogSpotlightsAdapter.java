/*
 * Shows blog entries as RecyclerView cards with a title and a centre-cropped image. The adapter
 * reads its list by reference for both the item count and binding. Tapping any card starts
 * BlogSpotlightsActivity and passes the complete list, so the tapped card's position is never
 * passed on.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.blog.BlogSpotlightsActivity;
import com.caldario.app.datamodel.BlogEntry;

import java.util.ArrayList;

public class BlogSpotlightsAdapter extends RecyclerView.Adapter<BlogSpotlightsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<BlogEntry> entryList;

    /**
     * An inner class, so onClick can use the enclosing adapter's context and entryList without
     * copying them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView blogEntryImage;
        public TextView blogEntryTitle;

        public MyViewHolder(View view) {
            super(view);
            blogEntryImage = view.findViewById(R.id.blog_home_entry_image);
            blogEntryTitle = view.findViewById(R.id.blog_home_entry_title);
            // The listener is set once per inflated card, not once per bind, because it does not
            // depend on which entry is shown.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent goToBlogSpotlightsActivity = new Intent(context, BlogSpotlightsActivity.class);
            // Passes the whole list under the key posts, so every card opens the same screen with
            // the same data.
            goToBlogSpotlightsActivity.putParcelableArrayListExtra("posts", entryList);
            context.startActivity(goToBlogSpotlightsActivity);
        }
    }

    public BlogSpotlightsAdapter(Context context, ArrayList<BlogEntry> entryList) {
        this.context = context;
        this.entryList = entryList;
    }

    @Override
    public BlogSpotlightsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_blog_home_entry, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BlogSpotlightsAdapter.MyViewHolder holder, int position) {
        BlogEntry currentEntry = entryList.get(position);
        holder.blogEntryTitle.setText(currentEntry.getTitle());
        String imageUrl = "";
        boolean loadWithPrefixAppend = false;
        imageUrl = currentEntry.getImageUrl().replaceAll(" ", "%20").replace("http://", "");
        if (!imageUrl.contains("https://")) {
            loadWithPrefixAppend = true;
            if (imageUrl.contains("//")) {
                imageUrl = "https:" + imageUrl;
            } else {
                imageUrl = "https://" + imageUrl;
            }
        }
        Uri imageUri;
        if (loadWithPrefixAppend) {
            imageUri = Uri.parse(imageUrl);
        } else {
            imageUri = Uri.parse(imageUrl);
        }
        // Glide binds the request to this image view, so rebinding a recycled holder replaces the
        // load meant for the previous row.
        Glide.with(holder.blogEntryImage.getContext())
                .load(imageUri)
                .centerCrop()
                .crossFade()
                .into(holder.blogEntryImage);
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }
}
