/*
 * Shows blog entries as cards with a title and a Glide-loaded image in a RecyclerView.
 * onCreateViewHolder inflates a card and wires its click. onBindViewHolder fills the card from the
 * entry at that position. A tap on any card opens BlogLifestyleActivity with the whole entry list
 * rather than the tapped entry.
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
import com.caldario.app.activity.blog.BlogLifestyleActivity;
import com.caldario.app.datamodel.BlogEntry;

import java.util.ArrayList;

public class BlogLifestyleAdapter extends RecyclerView.Adapter<BlogLifestyleAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and the click handler both read this same list.
     */
    private ArrayList<BlogEntry> entryList;

    /**
     * Declared as an inner class, not a static one, so its click handler can reach the adapter's
     * context and entryList.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView blogEntryImage;
        public TextView blogEntryTitle;

        public MyViewHolder(View view) {
            super(view);
            blogEntryImage = view.findViewById(R.id.blog_home_entry_image);
            blogEntryTitle = view.findViewById(R.id.blog_home_entry_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent goToBlogLifestyleActivity = new Intent(context, BlogLifestyleActivity.class);
            // The full list goes under posts, and the tapped card's position is not sent, so every
            // card leads to the same screen with the same data.
            goToBlogLifestyleActivity.putParcelableArrayListExtra("posts", entryList);
            context.startActivity(goToBlogLifestyleActivity);
        }
    }

    public BlogLifestyleAdapter(Context context, ArrayList<BlogEntry> entryList) {
        this.context = context;
        this.entryList = entryList;
    }

    @Override
    public BlogLifestyleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_blog_home_entry, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BlogLifestyleAdapter.MyViewHolder holder, int position) {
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
        // The load is tied to the holder's image view, so when the holder is rebound the new
        // request takes the place of the one for the earlier row.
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
