/*
 * Shows Instagram-style posts in a RecyclerView. Each card loads the profile picture and the post
 * image with Picasso, fills in the user name, location and caption, and turns the post's timestamp
 * into a relative age such as "3 days ago". A tap anywhere on a card opens the social follow
 * screen. The list is kept by reference, so changes the caller makes to it show only after the
 * adapter is notified.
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

import com.caldario.app.R;
import com.caldario.app.activity.social.SocialFollowActivity;
import com.caldario.app.datamodel.SocialInstagramPost;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SocialInstagramPostAdapter extends RecyclerView.Adapter<SocialInstagramPostAdapter.MyViewHolder> {

    /**
     * Constructor context, used to start the follow screen on tap; onBindViewHolder uses the
     * view's own context instead.
     */
    private Context context;
    private List<SocialInstagramPost> entryList;

    public class MyViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView profilePicture;
        public TextView userName;
        public TextView postLocation;
        public ImageView postImage;
        public TextView postCaptionText;
        public TextView postDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            profilePicture = itemView.findViewById(R.id.profile_picture_image);
            userName = itemView.findViewById(R.id.user_name);
            postLocation = itemView.findViewById(R.id.post_location);
            postImage = itemView.findViewById(R.id.post_image);
            postCaptionText = itemView.findViewById(R.id.caption_text);
            postDate = itemView.findViewById(R.id.post_date);

            // The holder is its own click listener, so the listener is set once per created view
            // rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent newact = new Intent(context, SocialFollowActivity.class);
            context.startActivity(newact);
        }
    }

    public SocialInstagramPostAdapter(Context context, List<SocialInstagramPost> entryList) {
        this.context = context;
        this.entryList = entryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_social_instagram_post, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        SocialInstagramPost entry = entryList.get(position);

        Uri uri = Uri.parse(entry.getUserProfilePictureUrl());
        Context context = holder.profilePicture.getContext();
        Picasso.with(context).load(uri).into(holder.profilePicture);

        holder.userName.setText(entry.getUserName());
        holder.postLocation.setText(entry.getLocationName());

        Uri postUri = Uri.parse(entry.getPostStandardResolutionPictureUrl());
        Picasso.with(context).load(postUri).into(holder.postImage);

        holder.postCaptionText.setText(entry.getPostCaptionText());

        String date = entry.getPostDate();
        // The post date is a string of seconds since the epoch; multiplying by 1000 gives
        // milliseconds, so "1500000000" becomes 1500000000000. A non-numeric string throws
        // NumberFormatException here.
        long timeMilisegundos = Long.valueOf(date) * 1000;
        Date datepost = new Date(timeMilisegundos);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting the current time and parsing it back at second precision drops its
        // milliseconds before the difference is taken.
        String dateto = formatter.format(Calendar.getInstance().getTime());
        Date current = null;
        try {
            current = formatter.parse(dateto);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = current.getTime() - datepost.getTime();

        long Seconds = diff / 1000 % 60;
        long Minutes = diff / (60 * 1000) % 60;
        // Hours is total hours, not hours modulo 24, but it is only used when Days is 0, where it
        // is below 24.
        long Hours = diff / (60 * 60 * 1000);
        // Days counts whole 24-hour periods: a difference of 200,000,000 ms is 2.31 days,
        // truncated to 2, and Weeks is then 2/7 = 0, so the card shows "2 days ago".
        int Days = (int) ((current.getTime() - datepost.getTime()) / (1000 * 60 * 60 * 24));
        int Weeks = Days/7;
        String txtSendingAt = "a few moments ago";
        // The largest nonzero unit wins. Under a minute, or with a post time in the future
        // (negative values), the text stays "a few moments ago".
        if (Weeks > 0)
            txtSendingAt = String.valueOf(Weeks) + " weeks ago";
        else if (Days > 0)
            txtSendingAt = String.valueOf(Days) + " days ago";
        else if (Hours > 0)
            txtSendingAt = String.valueOf(Hours) + " hrs ago";
        else if (Minutes > 0)
            txtSendingAt = String.valueOf(Minutes) + " minutes ago";
        holder.postDate.setText(txtSendingAt);
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }
}
