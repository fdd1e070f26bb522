/*
 * Shows blog header entries as swipeable pages, each with a title and a cropped image loaded by
 * Glide, and opens BlogEntryActivity with the tapped entry. The ViewPager calls instantiateItem to
 * build a page and add it to the container. It then uses the returned view as that page's key in
 * isViewFromObject and passes the same view back to destroyItem for removal. The page count always
 * follows the size of the list given to the constructor.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.blog.BlogEntryActivity;
import com.caldario.app.datamodel.BlogEntry;

import java.util.ArrayList;

public class BlogHeadersPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference, not copied, so getCount sees later changes to the caller's list; the
     * pager still needs notifyDataSetChanged to pick them up.
     */
    private ArrayList<BlogEntry> headerEntriesList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BlogHeadersPagerAdapter(Context context, ArrayList<BlogEntry> entriesList) {
        this.headerEntriesList = entriesList;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return headerEntriesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity check is
        // enough; the cast needs the layout root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the addView call near the end of this method is what puts
        // the page into the pager.
        View itemView = mLayoutInflater.inflate(R.layout.fragment_blog_pager, container, false);
        ImageView headerImage = itemView.findViewById(R.id.blog_header_image);
        TextView headerTitle = itemView.findViewById(R.id.blog_header_title);
        final BlogEntry headerEntry = headerEntriesList.get(position);
        headerTitle.setText(headerEntry.getTitle());
        String imageUrl = "";
        boolean loadWithPrefixAppend = false;
        imageUrl = headerEntry.getImageUrl().replaceAll(" ", "%20").replace("http://", "");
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
        Glide.with(headerImage.getContext())
                .load(imageUri)
                .centerCrop()
                .crossFade()
                .into(headerImage);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToBlogEntry = new Intent(mContext, BlogEntryActivity.class);
                // Sends the entry captured when this page was built, not a position, under the key
                // clicked_entry.
                goToBlogEntry.putExtra("clicked_entry", headerEntry);
                mContext.startActivity(goToBlogEntry);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
