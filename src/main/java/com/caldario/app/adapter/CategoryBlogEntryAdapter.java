/*
 * Lists blog entries as cards with a title, a reformatted date and a Glide-loaded image. Binding
 * parses the entry's date text and shows it as month/day/year, and normalises the image URL to
 * https before loading it. A tap maps the card back to its adapter position. It then opens
 * BlogEntryActivity with that single entry under clicked_entry.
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
import com.caldario.app.activity.blog.BlogEntryActivity;
import com.caldario.app.datamodel.BlogEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CategoryBlogEntryAdapter extends RecyclerView.Adapter<CategoryBlogEntryAdapter.MyViewHolder> {

    private Context context;
    /**
     * The same list serves binding, item count and click lookup, so its order must match what the
     * RecyclerView shows.
     */
    private ArrayList<BlogEntry> entryList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView entryImage;
        public TextView entryTitle;
        public TextView entryDate;

        public MyViewHolder(View view) {
            super(view);
            entryImage = view.findViewById(R.id.generic_blog_entry_image);
            entryTitle = view.findViewById(R.id.generic_blog_entry_title);
            entryDate = view.findViewById(R.id.generic_blog_entry_date);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The card root must be a direct child of the RecyclerView for this cast; its adapter
            // position indexes entryList.
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            int itemPosition = recyclerView.getChildAdapterPosition(v);
            BlogEntry selectedEntry = entryList.get(itemPosition);
            Intent goToBlogEntry = new Intent(context, BlogEntryActivity.class);
            // BlogEntry is Parcelable, so it is packed into the intent rather than looked up again
            // by the target activity.
            goToBlogEntry.putExtra("clicked_entry", selectedEntry);
            context.startActivity(goToBlogEntry);
        }

    }

    public CategoryBlogEntryAdapter(Context context, ArrayList<BlogEntry> entryList) {
        this.context = context;
        this.entryList = entryList;
    }

    @Override
    public CategoryBlogEntryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_blog_generic_entry, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryBlogEntryAdapter.MyViewHolder holder, int position) {
        BlogEntry currentEntry = entryList.get(position);
        holder.entryTitle.setText(currentEntry.getTitle());
        // The pattern expects year-month-day followed by a 12-hour time; only the calendar day is
        // shown, rewritten below as month/day/year.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        Date parsedDate = null;
        // If parsing fails, the trace is printed, parsedDate stays null and the date text is
        // left unchanged.
        try {
            // parse reads from the start of the text and ignores anything after the seconds; text
            // that does not match throws ParseException.
            parsedDate = originalFormat.parse(currentEntry.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsedDate != null) {
            // A fresh formatter is made on each bind, so no SimpleDateFormat instance is shared
            // between calls.
            SimpleDateFormat neededFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            holder.entryDate.setText(neededFormat.format(parsedDate));
        }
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
        // Loads into the holder's view, so a later bind of a recycled holder replaces this
        // request.
        Glide.with(holder.entryImage.getContext())
                .load(imageUri)
                .centerCrop()
                .crossFade()
                .into(holder.entryImage);
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }

}
