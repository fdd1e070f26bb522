/*
 * Builds the home header pages, one per saved race, each showing a banner, a logo, a date range
 * and a medal footer, or an add-race page for an entry whose race id, banner and logo are all
 * empty. The constructor turns an empty list into a single placeholder entry of that kind, so the
 * pager always starts with at least one page. For the placeholder, instantiateItem inflates
 * fragment_default_home_races with a button opening AddRaceActivity; every other entry follows the
 * favorites pager's path of two click handlers, image loading through setUrlImagesToViews and date
 * formatting. Medals are matched to a page by race id against the shared GlobalDoubleMedalsList.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.home.AddRaceActivity;
import com.caldario.app.activity.home.DoubleMedalDetailsActivity;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.Race;
import com.caldario.app.datamodel.SavedRace;
import com.caldario.app.global.GlobalDoubleMedalsList;
import com.caldario.app.util.BitmapUtil;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeHeadersPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List <SavedRace> savedRaceList = null;
    /**
     * Overwritten by each instantiateItem call, so it holds the footer of the page built most
     * recently.
     */
    ImageView medalBannerView;
    ImageView medalIconView;

    public HomeHeadersPagerAdapter(Context context, List<SavedRace> savedRaceList){
        this.savedRaceList = savedRaceList;
        // The placeholder, ten empty strings, is written into the caller's own list, so the caller
        // sees that list grow from zero to one entry and getCount starts at one.
        if(savedRaceList.size() == 0) savedRaceList.add(new SavedRace("", "","","","", "", "", "", "", ""));
        this.mContext=context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // At least one after construction, as long as nothing removes entries from the shared list
        // afterwards.
        return savedRaceList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Both layouts this adapter inflates, fragment_home_pager and fragment_default_home_races,
        // need a LinearLayout root for this cast and the one in destroyItem.
        return view==((LinearLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated before the placeholder check, so for a placeholder entry this view is dropped
        // and the add-race layout is inflated instead.
        View itemView = mLayoutInflater.inflate(R.layout.fragment_home_pager, container, false);
        ImageView raceBanner = itemView.findViewById(R.id.home_pager_race_banner);
        ImageView raceLogo = itemView.findViewById(R.id.home_pager_race_logo);
        TextView raceDate = itemView.findViewById(R.id.home_pager_date);
        Button raceDetails = itemView.findViewById(R.id.home_pager_race_details);
        medalBannerView = itemView.findViewById(R.id.home_saved_race_footer);

        final SavedRace savedRace = savedRaceList.get(position);
        // Matches the entry the constructor inserts; any saved race whose id, banner and logo are
        // all empty gets the add-race page as well.
        if(savedRace.getRaceId().isEmpty() && savedRace.getBannerUrl().isEmpty() && savedRace.getLogoUrl().isEmpty()) {
            itemView = mLayoutInflater.inflate(R.layout.fragment_default_home_races, container, false);

            // The placeholder page is added and returned early, skipping the click handlers, image
            // loads and date parsing below, which would otherwise read its empty fields.
            container.addView(itemView);
            Button addNewRaceButton = itemView.findViewById(R.id.action_add_race);
            addNewRaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent openAddNewRaceActivity = new Intent(mContext, AddRaceActivity.class);
                    mContext.startActivity(openAddNewRaceActivity);
                }
            });
            return itemView;
        }


        raceDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the saved race's fields into a new Race sent as the "clicked_race" extra;
                // the title becomes the race name, and no favorite flag is set here, unlike in the
                // favorites pager.
                Race race = new Race(savedRace.getRaceId(), savedRace.getRaceTitle(), "");
                race.setRaceType(savedRace.getRaceType());
                race.setLogoUrl(savedRace.getLogoUrl());
                race.setRaceBannerUrl(savedRace.getBannerUrl());
                race.setStartCity(savedRace.getStartCity());
                race.setEndCity(savedRace.getEndCity());
                race.setStartDate(savedRace.getStartDate());
                race.setEndDate(savedRace.getEndDate());
                race.setRegistrationUrl(savedRace.getRegistrationUrl());
                Intent openDetailsActivity = new Intent(mContext, RaceDetailsActivity.class);
                openDetailsActivity.putExtra("clicked_race", race);
                mContext.startActivity(openDetailsActivity);
            }
        });

        // Every footer starts with the default medal banner as its background, decoded through
        // BitmapUtil with 100 and 100 as the requested size; a matching medal's picture is loaded
        // over it later as the view's image.
        BitmapDrawable d = new BitmapDrawable(mContext.getResources(), BitmapUtil.decodeSampledBitmapFromResource(mContext.getResources(), R.drawable.double_medal_default_banner, 100, 100));
        medalBannerView.setBackground(d);
        medalBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The global medal list is searched when the footer is tapped, so medals loaded
                // after the page was built are still found; with no matching race id the details
                // screen opens with an empty description.
                boolean isMedalNotFound = true;
                for(DoubleMedal doubleMedal: GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()){
                    if(doubleMedal.getRaceId().equals(savedRace.getRaceId())){
                        Intent openDetailsActivity = new Intent(mContext, DoubleMedalDetailsActivity.class);
                        openDetailsActivity.putExtra("double_medal_description", doubleMedal.getDescription());
                        mContext.startActivity(openDetailsActivity);
                        isMedalNotFound = false;
                        break;
                    }

                }
                if(isMedalNotFound) {
                    Intent openDetailsActivity = new Intent(mContext, DoubleMedalDetailsActivity.class);
                    openDetailsActivity.putExtra("double_medal_description", "");
                    mContext.startActivity(openDetailsActivity);
                }

            }
        });

        // The image loads run asynchronously, so the date text below is set without waiting for
        // them.
        setUrlImagesToViews(raceBanner, raceLogo, medalBannerView, savedRace);
        // Dates are expected as year-month-day with dashes and shown as full month name, two-digit
        // day and four-digit year, with a spaced dash between start and end; the month name
        // follows the default locale.
        SimpleDateFormat dateFormatForParsing = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormatToBeDisplayed = new SimpleDateFormat("MMMM dd, yyyy");
        Date startDate = null;
        Date endDate = null;
        // One try block covers both parses, so a bad start date also skips the end date and the
        // date text keeps its layout value.
        try {
            startDate = dateFormatForParsing.parse(savedRace.getStartDate());
            endDate = dateFormatForParsing.parse(savedRace.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The range appears only when both dates parsed, so a good start date with a bad end date
        // shows nothing.
        if(startDate!=null && endDate != null) {
            String date = dateFormatToBeDisplayed.format(startDate)+" - "+ dateFormatToBeDisplayed.format(endDate);
            raceDate.setText(date);
        }
        // ViewPager expects instantiateItem to add its page to the container itself, matching
        // attachToRoot false in the inflate call.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root that instantiateItem returned, whether it was a race page or the
            // add-race page.
            container.removeView((LinearLayout)object);
    }

    private void setUrlImagesToViews(ImageView raceBanner, ImageView raceLogo, ImageView medalBannerView, SavedRace raceItem) {
        Uri raceBannerUrl = null;
        Uri raceLogoUrl = null;
        Uri doubleMedalUrl = null;

        String newBannerUrl = raceItem.getBannerUrl();
        newBannerUrl = newBannerUrl.replaceAll(" ", "%20");

        boolean foundImageUrl = false;
        String requestUrl = "";
        // A value such as two slashes followed by a host gets only https: in front, keeping its
        // slashes; a value with :// anywhere is passed to Uri.parse unchanged.
        if(!newBannerUrl.contains("://"))
        {
            if(newBannerUrl.contains("//")) {
                requestUrl = "https:" + newBannerUrl;
            } else {
                requestUrl = "https://" + newBannerUrl;
            }
            foundImageUrl = true;
        }
        raceBannerUrl = Uri.parse(foundImageUrl ? requestUrl : newBannerUrl);

        // centerCrop fills the banner area and crops the overflow, while the logo below uses
        // fitCenter to keep the whole image visible.
        Glide.with(raceBanner.getContext())
                .load(raceBannerUrl)
                .centerCrop()
                .crossFade()
                .into(raceBanner);


        String newLogoUrl = raceItem.getLogoUrl();
        newLogoUrl = newLogoUrl.replaceAll(" ", "%20");

        // Reset so a requestUrl built for the banner is never reused when the logo already carries
        // its own scheme.
        foundImageUrl = false;
        if(!newLogoUrl.contains("://"))
        {
            if(newLogoUrl.contains("//")) {
                requestUrl = "https:" + newLogoUrl;
            } else {
                requestUrl = "https://" + newLogoUrl;
        }
            foundImageUrl = true;
    }
        raceLogoUrl = Uri.parse(foundImageUrl ? requestUrl : newLogoUrl);

        Glide.with(raceLogo.getContext())
                .load(raceLogoUrl)
                .fitCenter()
                .crossFade()
                .into(raceLogo);

        int loadedMedalCount = 0;
        DoubleMedal matchedMedal = null;
        // With no medals loaded, the footer keeps only its default background and the method
        // returns here.
        if(GlobalDoubleMedalsList.getInstance().getGlobalMedalsList().size() == 0) return;
        for(DoubleMedal medal: GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()) {
            // The break keeps only the first medal with this race's id; its mobile image goes
            // through the same encoding and scheme rule as the banner and logo.
            if(medal.getRaceId().equals(raceItem.getRaceId())) {
                matchedMedal = medal;
                String newMedalUrl = medal.getMobileImage();
                newMedalUrl = newMedalUrl.replaceAll(" ", "%20");

                foundImageUrl = false;
                if(!newMedalUrl.contains("://"))
                {
                    if(newMedalUrl.contains("//")) {
                        requestUrl = "https:" + newMedalUrl;
                    } else {
                        requestUrl = "https://" + newMedalUrl;
                    }
                    foundImageUrl = true;
                }
                doubleMedalUrl = Uri.parse(foundImageUrl ? requestUrl : newMedalUrl);
                // fit() scales the picture to the footer's measured size and waits for layout
                // before loading.
                Picasso.with(medalBannerView.getContext()).load(doubleMedalUrl).fit().into(medalBannerView);
                loadedMedalCount++;
                break;
            }
        }
        if(loadedMedalCount > 1)
        if(matchedMedal != null){
            raceItem.toString();
            requestUrl.toString();
        }
    }
}
