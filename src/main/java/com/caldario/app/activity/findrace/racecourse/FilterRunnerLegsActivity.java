/*
 * Filters a race's leg list by runner. Twelve toggles each stand for one runner, and applying them
 * copies that runner's three legs from GlobalLegListForRace into the matching per-runner list in
 * GlobalRunnersLegs, broadcasts so listeners re-filter, and closes. A second path marks checked
 * runners as downloaded, both in GlobalRunnersLegs and in flags stored through ReadWriteManager
 * under keys built from runner number and race id, and shows a check icon per runner; clearing
 * resets all of these. onCreate binds the views and wires the clicks, then configure() reads the
 * race id, builds the keys, restores toggles and icons from earlier state and sets runnersCount,
 * which every later leg lookup depends on.
 */
package com.caldario.app.activity.findrace.racecourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.global.GlobalLegListForRace;
import com.caldario.app.global.GlobalRunnersLegs;
import com.caldario.app.util.storage.ReadWriteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the one click listener for the six action views, and onClick tells them
 * apart by comparing view ids.
 */
public class FilterRunnerLegsActivity extends RagnarActivity implements View.OnClickListener {

    @BindView(R.id.clear_downloads_button)              Button clearDownloadsAction;
    @BindView(R.id.action_bar_close)                    ImageView closeFilterActivity;
    @BindView(R.id.download_selected_filters)           ImageView downloadSelectedAction;
    @BindView(R.id.action_filter_legs)                  Button filterAction;
    @BindView(R.id.select_all_filters_button)           Button selectAllFiltersButton;
    @BindView(R.id.select_none_filters_button)          Button selectNoneFiltersButton;

    /**
     * Index i holds the toggle for runner i+1, and every method relies on this order from the list
     * above.
     */
    @BindViews({ R.id.one_runner_filter, R.id.two_runner_filter, R.id.three_runner_filter, R.id.four_runner_filter,
            R.id.five_runner_filter, R.id.six_runner_filter, R.id.seven_runner_filter, R.id.eight_runner_filter,
            R.id.nine_runner_filter, R.id.ten_runner_filter, R.id.eleven_runner_filter, R.id.twelve_runner_filter })
    List<ToggleButton> toggleButtons;

    /**
     * Index i is the saved-check icon for runner i+1, matching toggleButtons by position.
     */
    @BindViews({ R.id.download_check_runner1, R.id.download_check_runner2,
            R.id.download_check_runner3, R.id.download_check_runner4, R.id.download_check_runner5,
            R.id.download_check_runner6, R.id.download_check_runner7, R.id.download_check_runner8,
            R.id.download_check_runner9, R.id.download_check_runner10, R.id.download_check_runner11, R.id.download_check_runner12 })
    List<ImageView> runnerIsSavedViews;

    /**
     * Stays 0 until configure() sets it from the leg count.
     */
    private int runnersCount = 0;

    /**
     * Prefixes that initCacheKeys() turns into per-race keys by appending raceId; for a race id
     * "R7", runner 1's key becomes "runner_1_legs_R7", used with ReadWriteManager for that
     * runner's downloaded flag.
     */
    private String runner1LegsKey = "runner_1_legs_";
    private String runner2LegsKey = "runner_2_legs_";
    private String runner3LegsKey = "runner_3_legs_";
    private String runner4LegsKey = "runner_4_legs_";
    private String runner5LegsKey = "runner_5_legs_";
    private String runner6LegsKey = "runner_6_legs_";
    private String runner7LegsKey = "runner_7_legs_";
    private String runner8LegsKey = "runner_8_legs_";
    private String runner9LegsKey = "runner_9_legs_";
    private String runner10LegsKey = "runner_10_legs_";
    private String runner11LegsKey = "runner_11_legs_";
    private String runner12LegsKey = "runner_12_legs_";
    /**
     * Taken from the first leg in configure(). It is empty until then, so keys must not be built
     * before that read.
     */
    private String raceId = "";

    /**
     * Each is final with a literal initializer, which makes it a compile-time constant that
     * filterList() can use as a case label; the value is the runner's number, one more than its
     * toggle index.
     */
    private final int RUNNER_1 = 1;
    private final int RUNNER_2 = 2;
    private final int RUNNER_3 = 3;
    private final int RUNNER_4 = 4;
    private final int RUNNER_5 = 5;
    private final int RUNNER_6 = 6;
    private final int RUNNER_7 = 7;
    private final int RUNNER_8 = 8;
    private final int RUNNER_9 = 9;
    private final int RUNNER_10 = 10;
    private final int RUNNER_11 = 11;
    private final int RUNNER_12 = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter_runner_legs);
        // Binding has to come before initViews() and configure(), which use the bound fields;
        // before it those fields are null.
        ButterKnife.bind(this);

        initViews();
        dimConfig();
        // configure() runs last, once the views exist, and sets runnersCount, which filterList()
        // needs.
        configure();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == filterAction.getId()){
            filterListAndFinish();
        }
        else if (view.getId() == downloadSelectedAction.getId()){
            downloadSelectedAction(view);
        }
        else if (view.getId() == clearDownloadsAction.getId()){
            clearAllDownloads(view);
        }
        else if (view.getId() == selectAllFiltersButton.getId()){
            checkAllFilters();
        }
        else if (view.getId() == selectNoneFiltersButton.getId()){
            uncheckAllFilters();
        }
        else if (view.getId() == closeFilterActivity.getId()){
            closeFilterActivityAction();
        }
    }

    // PRIVATE METHODS

    private void configure(){
        // The race id comes from the first leg, so the global leg list has to hold at least one
        // leg when this screen opens.
        raceId = GlobalLegListForRace.getInstance().getGlobalLegList().get(0).getRaceId();      //get raceId
        // Has to run after raceId is set and before recheckBoxes(), which reads the stored flags
        // under these keys.
        initCacheKeys();
        int listSize = GlobalLegListForRace.getInstance().getGlobalLegList().size();
        // Restores the toggles and icons from state kept from earlier visits, before any toggle is
        // hidden below.
        recheckBoxes();

        // 36 legs make 12 runners and 30 legs make 10 (3 legs each). Any other size likewise gives
        // one runner per 3 legs, and the toggles past the last runner are hidden.
        if (listSize == 36)
            runnersCount = 12;
        else if (listSize == 30){
            // In a 10-runner race toggles 11 and 12 are only hidden. They stay in toggleButtons,
            // so checkIfFiltersAreChecked() and downloadSelectedFilters() still include them;
            // checkAllFilters() leaves them unchecked.
            toggleButtons.get(10).setVisibility(View.INVISIBLE);
            toggleButtons.get(11).setVisibility(View.INVISIBLE);
            runnersCount = 10;
        }
        else {
            // Integer division drops any remainder. 24 legs give 8 runners, and toggles 8 to 11
            // (runners 9 to 12) are hidden; 26 legs also give 8.
            runnersCount = listSize / 3;
            for (int i = runnersCount; i < toggleButtons.size(); i++) {
                toggleButtons.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        clearDownloadsAction.setOnClickListener(this);
        closeFilterActivity.setOnClickListener(this);
        downloadSelectedAction.setOnClickListener(this);
        filterAction.setOnClickListener(this);
        selectAllFiltersButton.setOnClickListener(this);
        selectNoneFiltersButton.setOnClickListener(this);
        // Touching outside the window finishes the activity directly, without the broadcast that
        // the close and filter paths send.
        setFinishOnTouchOutside(true);
    }

    private void closeFilterActivityAction() {
        // With no toggle checked, closing empties every runner's list up to runnersCount and
        // broadcasts. With any toggle checked, it finishes without applying the toggles, so the
        // global lists keep what the last filter stored.
        if (!checkIfFiltersAreChecked()) {
            for (int i = 1; i <= runnersCount; i++) {
                filterList(i, false);
            }
            sendMessage();
        }
        finish();
    }

    private void filterListAndFinish() {
        // Writes each runner's list from its toggle, checked or not, so an unchecked toggle
        // empties that runner's list.
        filterList(RUNNER_1, toggleButtons.get(0).isChecked());
        filterList(RUNNER_2, toggleButtons.get(1).isChecked());
        filterList(RUNNER_3, toggleButtons.get(2).isChecked());
        filterList(RUNNER_4, toggleButtons.get(3).isChecked());
        filterList(RUNNER_5, toggleButtons.get(4).isChecked());
        filterList(RUNNER_6, toggleButtons.get(5).isChecked());
        filterList(RUNNER_7, toggleButtons.get(6).isChecked());
        filterList(RUNNER_8, toggleButtons.get(7).isChecked());
        filterList(RUNNER_9, toggleButtons.get(8).isChecked());
        filterList(RUNNER_10, toggleButtons.get(9).isChecked());
        // Runners 11 and 12 are only written in a race of more than 10 runners. In a 10-runner race
        // their global lists are left as they were.
        if (runnersCount>10){
            filterList(RUNNER_11, toggleButtons.get(10).isChecked());
            filterList(RUNNER_12, toggleButtons.get(11).isChecked());
        }

        // The broadcast goes out before finish(), so listeners re-filter with the lists just
        // written.
        sendMessage();
        finish();
    }

    private void initCacheKeys() {
        // Appends rather than assigns, so a second call would add the race id twice; configure()
        // calls it once, after raceId is set.
        runner1LegsKey = runner1LegsKey + raceId;
        runner2LegsKey = runner2LegsKey + raceId;
        runner3LegsKey = runner3LegsKey + raceId;
        runner4LegsKey = runner4LegsKey + raceId;
        runner5LegsKey = runner5LegsKey + raceId;
        runner6LegsKey = runner6LegsKey + raceId;
        runner7LegsKey = runner7LegsKey + raceId;
        runner8LegsKey = runner8LegsKey + raceId;
        runner9LegsKey = runner9LegsKey + raceId;
        runner10LegsKey = runner10LegsKey + raceId;
        runner11LegsKey = runner11LegsKey + raceId;
        runner12LegsKey = runner12LegsKey + raceId;
    }

    private void clearAllDownloads(View view) {
        // Clears the in-memory saved flags for all twelve runners, whatever runnersCount is.
        GlobalRunnersLegs.getInstance().setLegs1Saved(false);
        GlobalRunnersLegs.getInstance().setLegs2Saved(false);
        GlobalRunnersLegs.getInstance().setLegs3Saved(false);
        GlobalRunnersLegs.getInstance().setLegs4Saved(false);
        GlobalRunnersLegs.getInstance().setLegs5Saved(false);
        GlobalRunnersLegs.getInstance().setLegs6Saved(false);
        GlobalRunnersLegs.getInstance().setLegs7Saved(false);
        GlobalRunnersLegs.getInstance().setLegs8Saved(false);
        GlobalRunnersLegs.getInstance().setLegs9Saved(false);
        GlobalRunnersLegs.getInstance().setLegs10Saved(false);
        GlobalRunnersLegs.getInstance().setLegs11Saved(false);
        GlobalRunnersLegs.getInstance().setLegs12Saved(false);
        // Unchecks the toggles but leaves the runner leg lists in GlobalRunnersLegs as they are;
        // those change only when the filter or close path next runs.
        uncheckAllFilters();
        hideAllDownloadsChecks();
        // Stored flags are reset only under this race's keys; flags stored for other race ids
        // stay.
        resetFiltersCacheFlags();
        Snackbar.make(view, "All downloaded leg filters have been deleted", Snackbar.LENGTH_LONG).show();
    }

    private void hideAllDownloadsChecks() {
        // Hides every icon, including those of runners past runnersCount.
        ButterKnife.apply(runnerIsSavedViews, new ButterKnife.Action<ImageView>() {
            @Override
            public void apply(@NonNull ImageView view, int index) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Checks the toggles of the race's runners only, not the hidden ones past them.
     */
    private void checkAllFilters() {
        ButterKnife.apply(toggleButtons, new ButterKnife.Action<ToggleButton>() {
            @Override
            public void apply(@NonNull ToggleButton view, int index) {
                if (index < runnersCount) view.setChecked(true);
            }
        });
    }

    private void uncheckAllFilters() {
        // Unlike checkAllFilters(), this unchecks all twelve toggles, hidden ones included, so
        // checkIfFiltersAreChecked() then returns false.
        ButterKnife.apply(toggleButtons, new ButterKnife.Action<ToggleButton>() {
            @Override
            public void apply(@NonNull ToggleButton view, int index) {
                view.setChecked(false);
            }
        });
    }

    private void resetFiltersCacheFlags(){
        // Writes false rather than removing the keys. recheckBoxes() reads a missing key and a
        // false one alike, through its default of false.
        ReadWriteManager.storeLegDownloadedFlag(this, runner1LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner2LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner3LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner4LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner5LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner6LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner7LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner8LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner9LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner10LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner11LegsKey, false);
        ReadWriteManager.storeLegDownloadedFlag(this, runner12LegsKey, false);
    }

    /**
     * Toggles and icons are only ever moved one way here. This never unchecks a toggle and never
     * shows an icon, so anything not touched keeps the state the layout gives it.
     */
    private void recheckBoxes(){                                    //update toggle button UI
        // A toggle is checked when that runner's global list holds legs, meaning the last applied
        // filter had it on.
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs1().isEmpty()){
            toggleButtons.get(0).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs2().isEmpty()){
            toggleButtons.get(1).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs3().isEmpty()){
            toggleButtons.get(2).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs4().isEmpty()){
            toggleButtons.get(3).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs5().isEmpty()){
            toggleButtons.get(4).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs6().isEmpty()){
            toggleButtons.get(5).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs7().isEmpty()){
            toggleButtons.get(6).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs8().isEmpty()){
            toggleButtons.get(7).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs9().isEmpty()){
            toggleButtons.get(8).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs10().isEmpty()){
            toggleButtons.get(9).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs11().isEmpty()){
            toggleButtons.get(10).setChecked(true);
        }
        if (!GlobalRunnersLegs.getInstance().getRunnersLegs12().isEmpty()){
            toggleButtons.get(11).setChecked(true);
        }

        // An icon is hidden when its stored flag is false or absent (default false); an icon with
        // a true flag keeps its layout visibility.
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner1LegsKey, false)){
            runnerIsSavedViews.get(0).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner2LegsKey, false)){
            runnerIsSavedViews.get(1).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner3LegsKey, false)){
            runnerIsSavedViews.get(2).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner4LegsKey, false)){
            runnerIsSavedViews.get(3).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner5LegsKey, false)){
            runnerIsSavedViews.get(4).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner6LegsKey, false)){
            runnerIsSavedViews.get(5).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner7LegsKey, false)){
            runnerIsSavedViews.get(6).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner8LegsKey, false)){
            runnerIsSavedViews.get(7).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner9LegsKey, false)){
            runnerIsSavedViews.get(8).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner10LegsKey, false)){
            runnerIsSavedViews.get(9).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner11LegsKey, false)){
            runnerIsSavedViews.get(10).setVisibility(View.INVISIBLE);
        }
        if (!ReadWriteManager.getLegDownloadedFlag(this, runner12LegsKey, false)){
            runnerIsSavedViews.get(11).setVisibility(View.INVISIBLE);
        }
    }

    private boolean checkIfFiltersAreChecked(){                                                     //true if any toggle button is checked
        boolean isChecked = false;
        // Hidden toggles count too, so a checked toggle 11 or 12 in a 10-runner race makes this
        // true.
        for (ToggleButton button: toggleButtons) {
            if (button.isChecked()) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    private void downloadSelectedAction(View view) {
        // With nothing checked, only a Snackbar shows and the activity stays open.
        if (!checkIfFiltersAreChecked()){
            Snackbar.make(view, "Select at least one filter to download", Snackbar.LENGTH_LONG).show();
        }
        else {
            // Marks the downloads first; filterListAndFinish() then applies the same toggles to
            // the leg lists, broadcasts and closes.
            downloadSelectedFilters();
            // onClick already runs on the UI thread, where runOnUiThread() runs the Runnable at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FilterRunnerLegsActivity.this, "Selected filters are now available offline", Toast.LENGTH_SHORT).show();
                }
            });
            filterListAndFinish();
        }
    }

    private void downloadSelectedFilters(){
        // For each checked toggle it sets three things: the in-memory saved flag, the stored flag
        // under the race key, and the icon. Unchecked toggles are skipped, so earlier downloads
        // are never unmarked here; only clearAllDownloads() does that.
        if (toggleButtons.get(0).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs1Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner1LegsKey, true);
            runnerIsSavedViews.get(0).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(1).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs2Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner2LegsKey, true);
            runnerIsSavedViews.get(1).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(2).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs3Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner3LegsKey, true);
            runnerIsSavedViews.get(2).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(3).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs4Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner4LegsKey, true);
            runnerIsSavedViews.get(3).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(4).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs5Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner5LegsKey, true);
            runnerIsSavedViews.get(4).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(5).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs6Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner6LegsKey, true);
            runnerIsSavedViews.get(5).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(6).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs7Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner7LegsKey, true);
            runnerIsSavedViews.get(6).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(7).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs8Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner8LegsKey, true);
            runnerIsSavedViews.get(7).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(8).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs9Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner9LegsKey, true);
            runnerIsSavedViews.get(8).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(9).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs10Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner10LegsKey, true);
            runnerIsSavedViews.get(9).setVisibility(View.VISIBLE);
        }
        // Toggles 11 and 12 are read even when hidden, so they are marked if they are checked.
        if (toggleButtons.get(10).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs11Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner11LegsKey, true);
            runnerIsSavedViews.get(10).setVisibility(View.VISIBLE);
        }
        if (toggleButtons.get(11).isChecked()){
            GlobalRunnersLegs.getInstance().setLegs12Saved(true);
            ReadWriteManager.storeLegDownloadedFlag(FilterRunnerLegsActivity.this, runner12LegsKey, true);
            runnerIsSavedViews.get(11).setVisibility(View.VISIBLE);
        }
    }

    private void filterList(int filterOptionNumber, boolean optionIsChecked){
        // Each runner runs one leg per rotation of runnersCount legs, so runner N owns indices
        // N-1, N-1+runnersCount and N-1+2*runnersCount. With 12 runners, runner 3 gets indices 2,
        // 14 and 26; with 10 runners it gets 2, 12 and 22. The global list must therefore hold at
        // least 3*runnersCount legs, and configure() must already have set runnersCount. A runner
        // past runnersCount has no legs and is left alone.
        if (filterOptionNumber > runnersCount) return;
        // With 8 runners (24 legs), runner 8 gets indices 7, 15 and 23, the last index of the
        // list.
        int secondLegIndex = runnersCount+filterOptionNumber-1;     //each runner runs one leg per rotation of runnersCount legs
        int thirdLegIndex = (runnersCount*2)+filterOptionNumber-1;
        // A fresh list per call, filled with the runner's legs in race order: first, second, third
        // rotation.
        List<RaceLeg> selectedLegs = new ArrayList<>();
        RaceLeg legOne = GlobalLegListForRace.getInstance().getGlobalLegList().get(filterOptionNumber-1);
        RaceLeg legTwo = GlobalLegListForRace.getInstance().getGlobalLegList().get(secondLegIndex);
        RaceLeg legThree = GlobalLegListForRace.getInstance().getGlobalLegList().get(thirdLegIndex);

        selectedLegs.add(legOne);
        selectedLegs.add(legTwo);
        selectedLegs.add(legThree);
        
        // Each case clears before adding, so repeated applies never duplicate legs. An unchecked
        // runner ends with an empty list, which recheckBoxes() later reads as unchecked.
        switch (filterOptionNumber) {                                   //store the runner's legs in the matching global list
            case RUNNER_1: GlobalRunnersLegs.getInstance().getRunnersLegs1().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs1().addAll(selectedLegs);
                }
                break;
            case RUNNER_2: GlobalRunnersLegs.getInstance().getRunnersLegs2().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs2().addAll(selectedLegs);
                }
                break;
            case RUNNER_3: GlobalRunnersLegs.getInstance().getRunnersLegs3().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs3().addAll(selectedLegs);
                }
                break;
            case RUNNER_4: GlobalRunnersLegs.getInstance().getRunnersLegs4().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs4().addAll(selectedLegs);
                }
                break;
            case RUNNER_5: GlobalRunnersLegs.getInstance().getRunnersLegs5().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs5().addAll(selectedLegs);
                }
                break;
            case RUNNER_6: GlobalRunnersLegs.getInstance().getRunnersLegs6().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs6().addAll(selectedLegs);
                }
                break;
            case RUNNER_7: GlobalRunnersLegs.getInstance().getRunnersLegs7().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs7().addAll(selectedLegs);
                }
                break;
            case RUNNER_8: GlobalRunnersLegs.getInstance().getRunnersLegs8().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs8().addAll(selectedLegs);
                }
                break;
            case RUNNER_9: GlobalRunnersLegs.getInstance().getRunnersLegs9().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs9().addAll(selectedLegs);
                }
                break;
            case RUNNER_10:GlobalRunnersLegs.getInstance().getRunnersLegs10().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs10().addAll(selectedLegs);
                }
                break;
            case RUNNER_11: GlobalRunnersLegs.getInstance().getRunnersLegs11().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs11().addAll(selectedLegs);
                }
                break;
            case RUNNER_12:GlobalRunnersLegs.getInstance().getRunnersLegs12().clear();
                if (optionIsChecked){
                    GlobalRunnersLegs.getInstance().getRunnersLegs12().addAll(selectedLegs);
                }
                break;
            // Reached only when runnersCount exceeds 12 (39 or more legs) and a number above 12
            // passes the early return; nothing is stored then.
            default: break;
        }
    }

    private void sendMessage() {
        // A receiver registered for the action "must_filter_list" gets this broadcast, with
        // update_leg_list set to true.
        Intent intent = new Intent("must_filter_list");
        intent.putExtra("update_leg_list", true);
        sendBroadcast(intent);
    }
}
