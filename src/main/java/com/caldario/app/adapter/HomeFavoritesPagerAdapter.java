/*
 * Builds one swipeable page per favorite race in the list passed in, each showing a banner, a
 * logo, a date range and a medal footer. ViewPager asks getCount for the page total, then calls
 * instantiateItem for each page it shows; that call inflates fragment_home_pager, wires two click
 * handlers, starts image loads through setUrlImagesToViews, formats the dates and returns the
 * inflated root as the page key, which destroyItem later removes. The footer image and the footer
 * click both match medals to the page's race by race id against the shared GlobalDoubleMedalsList.
 * The race list is kept by reference, so changes to it reach the pager only after
 * notifyDataSetChanged.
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
import com.caldario.app.activity.home.DoubleMedalDetailsActivity;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalDoubleMedalsList;
import com.caldario.app.util.BitmapUtil;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeFavoritesPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List <Race> favoritesRaceList = null;
    /**
     * Reassigned by every instantiateItem call, so it points at the footer of the page built most
     * recently; each page's own footer is handed on as a parameter before the next call can
     * replace it.
     */
    private ImageView medalBannerView;
    ImageView medalIconView;

    public HomeFavoritesPagerAdapter(Context context, List<Race> favoritesRaceList){
        this.favoritesRaceList = favoritesRaceList;
        this.mContext=context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per favorite, so an empty list gives zero pages; the headers pager instead
        // inserts a placeholder entry.
        return favoritesRaceList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root, so the page key and its view are one object;
        // the cast requires the root of fragment_home_pager to be a LinearLayout.
        return view==((LinearLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly near the end
        // of this method.
        View itemView = mLayoutInflater.inflate(R.layout.fragment_home_pager, container, false);
        ImageView raceBanner = itemView.findViewById(R.id.home_pager_race_banner);
        ImageView raceLogo = itemView.findViewById(R.id.home_pager_race_logo);
        TextView raceDate = itemView.findViewById(R.id.home_pager_date);
        Button raceDetails = itemView.findViewById(R.id.home_pager_race_details);
        medalBannerView = itemView.findViewById(R.id.home_saved_race_footer);

        // Captured as final so both click listeners read this page's race rather than the race of
        // whichever page was built last.
        final Race favoriteRace = favoritesRaceList.get(position);

        raceDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies every field of the favorite, including its favorite flag, into a new Race
                // that travels as the "clicked_race" extra to RaceDetailsActivity.
                Race race = new Race(favoriteRace.getRaceId(), favoriteRace.getRaceName(), "");
                race.setRaceType(favoriteRace.getRaceType());
                race.setLogoUrl(favoriteRace.getLogoUrl());
                race.setRaceBannerUrl(favoriteRace.getRaceBannerUrl());
                race.setRegistrationUrl(favoriteRace.getRegistrationUrl());
                race.setStartCity(favoriteRace.getStartCity());
                race.setEndCity(favoriteRace.getEndCity());
                race.setStartDate(favoriteRace.getStartDate());
                race.setEndDate(favoriteRace.getEndDate());
                race.setIsFavorite(favoriteRace.getIsFavorite());
                Intent openDetailsActivity = new Intent(mContext, RaceDetailsActivity.class);
                openDetailsActivity.putExtra("clicked_race", race);
                mContext.startActivity(openDetailsActivity);
            }
        });

        // Every footer first gets the default medal banner as its background, decoded through
        // BitmapUtil with 100 and 100 as the requested size; when a medal matches,
        // setUrlImagesToViews loads the medal picture into the same view as its image, drawn over
        // this background.
        BitmapDrawable d = new BitmapDrawable(mContext.getResources(), BitmapUtil.decodeSampledBitmapFromResource(mContext.getResources(), R.drawable.double_medal_default_banner, 100, 100));
        medalBannerView.setBackground(d);

        medalBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches the global medal list at tap time, not when the page was built, so
                // medals loaded later are still found; the first medal whose race id equals this
                // race's opens with its description, and with no match the same screen opens with
                // an empty description.
                boolean isMedalNotFound = true;
                for(DoubleMedal doubleMedal: GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()){
                    if(doubleMedal.getRaceId().equals(favoriteRace.getRaceId())){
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

        // Glide and Picasso load asynchronously, so the dates below are filled without waiting for
        // the images.
        setUrlImagesToViews(raceBanner, raceLogo, medalBannerView, favoriteRace);
        // Dates are expected as year, month and day joined by dashes, and are shown as the full
        // month name, a two-digit day and a four-digit year, with a spaced dash between start and
        // end; the month name follows the default locale because no Locale is passed.
        SimpleDateFormat dateFormatForParsing = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormatToBeDisplayed = new SimpleDateFormat("MMMM dd, yyyy");
        Date startDate = null;
        Date endDate = null;
        // Both parses share one try block, so a bad start date also skips the end date; on any
        // ParseException the date text stays as the layout defines it.
        try {
            startDate = dateFormatForParsing.parse(favoriteRace.getStartDate());
            endDate = dateFormatForParsing.parse(favoriteRace.getEndDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A start date that parsed together with an end date that failed still leaves the range
        // unshown, because both must be set.
        if(startDate!=null && endDate != null) {
            String date = dateFormatToBeDisplayed.format(startDate)+" - "+ dateFormatToBeDisplayed.format(endDate);
            raceDate.setText(date);
        }
        // ViewPager expects instantiateItem to add the page itself, which is why the inflate call
        // above did not attach it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root that instantiateItem returned; the LinearLayout cast has the same
        // requirement as in isViewFromObject.
        container.removeView((LinearLayout)object);
    }

    /**
     * Loads the banner and logo with Glide and, when a medal matches the race, the medal image
     * with Picasso. The banner and logo URLs must be non-null or replaceAll throws. An address
     * with its own scheme is used as it is; others get https.
     */
    private void setUrlImagesToViews(ImageView raceBanner, ImageView raceLogo, ImageView medalBannerView, Race raceItem) {
        Uri raceBannerUrl = null;
        Uri raceLogoUrl = null;
        Uri doubleMedalUrl = null;

        String newBannerUrl = raceItem.getRaceBannerUrl();
        // Only spaces are encoded; as a regex a single space matches each space, so a name with
        // two spaces gets two %20 sequences, and every other character passes through unchanged.
        newBannerUrl = newBannerUrl.replaceAll(" ", "%20");

        boolean foundImageUrl = false;
        String requestUrl = "";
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

        // centerCrop fills the banner and crops the overflow, while the logo below uses fitCenter
        // so the whole logo stays visible.
        Glide.with(raceBanner.getContext())
                .load(raceBannerUrl)
                .centerCrop()
                .crossFade()
                .into(raceBanner);


        String newLogoUrl = raceItem.getLogoUrl();
        newLogoUrl = newLogoUrl.replaceAll(" ", "%20");

        // Reset so the requestUrl left over from the banner is never used for a logo that already
        // carries a scheme.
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
        // With no medals loaded, the footer keeps only the default background set in
        // instantiateItem and the method ends here.
        if(GlobalDoubleMedalsList.getInstance().getGlobalMedalsList().size() == 0) return;
        for(DoubleMedal medal: GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()) {
            // Because of the break, only the first medal with this race's id is used; its mobile
            // image goes through the same space encoding and scheme rule as the banner and the
            // logo.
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
                // Picasso's fit() scales the image to the view's measured size and waits until the
                // view has been laid out before loading.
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
