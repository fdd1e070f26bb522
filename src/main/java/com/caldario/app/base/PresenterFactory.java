/*
 * Central place where activities and fragments get their presenters. Each static method pairs one
 * view type with its presenter and returns a new instance on every call, so nothing is cached or
 * shared between callers. Only the region fragment presenter takes anything besides its view: the
 * FragmentRaceItemModel for its region. Adding a screen means adding one more method of this kind
 * that wraps the new presenter's constructor.
 */
package com.caldario.app.base;

import com.caldario.app.activity.home.region.RegionTabActivity;
import com.caldario.app.activity.home.region.RegionTabPresenter;
import com.caldario.app.activity.home.region.fragment.RegionFragment;
import com.caldario.app.activity.home.region.fragment.RegionFragmentPresenter;
import com.caldario.app.activity.home.settings.AcknowledgementsActivity;
import com.caldario.app.activity.home.settings.AcknowledgementsPresenter;
import com.caldario.app.activity.home.settings.PrivacyPolicyActivity;
import com.caldario.app.activity.home.settings.PrivacyPolicyPresenter;
import com.caldario.app.activity.home.settings.SettingsActivity;
import com.caldario.app.activity.home.settings.SettingsPresenter;
import com.caldario.app.activity.home.settings.TermsAndConditionsActivity;
import com.caldario.app.activity.home.settings.TermsAndConditionsPresenter;
import com.caldario.app.api.data.models.FragmentRaceItemModel;

public class PresenterFactory {

    static public RegionTabPresenter regionTabPresenter(RegionTabActivity view) {
        return new RegionTabPresenter(view);
    }

    static public RegionFragmentPresenter regionFragment(RegionFragment mRegionFragment, FragmentRaceItemModel fragmentRaceItemModel) {
        return new RegionFragmentPresenter(mRegionFragment, fragmentRaceItemModel);
    }

    static public SettingsPresenter settingsPresenter(SettingsActivity view) {
        return new SettingsPresenter(view);
    }

    public static PrivacyPolicyPresenter privacyPolicyPresenter(PrivacyPolicyActivity view) {
        return new PrivacyPolicyPresenter(view);
    }

    static public AcknowledgementsPresenter acknowledgementsPresenter(AcknowledgementsActivity view) {
        return new AcknowledgementsPresenter(view);
    }

    static public TermsAndConditionsPresenter termsAndConditionsPresenter(TermsAndConditionsActivity view) {
        return new TermsAndConditionsPresenter(view);
    }
}
