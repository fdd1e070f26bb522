/*
 * Robolectric tests check that each app model survives a full parcel round trip inside an Intent.
 * throughParcel writes the intent to a Parcel, reads a new Intent back from the start, and sets
 * the extras class loader. Each test then reads the model back out and compares fields set through
 * setters, late constructor arguments and nested objects.
 */
package com.caldario.app.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The models come back whole from an Intent extra sent through a Parcel, as between components. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Intent throughParcel(Intent intent) {
        // Parcel.obtain takes a parcel from a shared pool, so recycle returns it once the new
        // Intent has been read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; without rewinding, reading would
        // start past everything written.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparceled lazily on the first get, so the test's class loader is set first
        // and the app's model classes can then be found.
        received.setExtrasClassLoader(ParcelTest.class.getClassLoader());
        return received;
    }

    @Test
    public void raceKeepsTheUsersEntryAndDistance() {
        // The captain flag, team size, legs, distance and favorite are all set after construction,
        // so they come back only if the parcel code carries them.
        Race race = new Race("101", "Canyon Ridge Relay", "canyon-ridge");
        race.setIsCurrentUserCaptain("true");
        race.setUserTeamSize(12);
        race.setUserLegs(new ArrayList<>(Arrays.asList("1", "13", "25")));
        race.setDistanceToUser(12.5);
        race.setIsFavorite("true");

        Race received = throughParcel(new Intent().putExtra("clicked_race", race)).getParcelableExtra("clicked_race");
        assertEquals("true", received.getIsCurrentUserCaptain());
        assertEquals(12, received.getUserTeamSize());
        assertEquals(Arrays.asList("1", "13", "25"), received.getUserLegs());
        assertEquals(12.5, received.getDistanceToUser(), 0);
        assertEquals("true", received.getIsFavorite());
    }

    @Test
    public void forecastKeepsItsPeriod() {
        // The test reads back the second argument as the period and the last as the dew point,
        // covering both ends of the long argument list.
        RaceDayForecast forecast = new RaceDayForecast("true", "Friday night", "Logan", "UT", "Fri 12", "", "68", "20", "54",
                "12", "Clear", "", "10", "6", "NW", "315", "20", "12", "NW", "315", "", "", "40", "9");
        ArrayList<RaceDayForecast> list = new ArrayList<>(Arrays.asList(forecast));

        // An ArrayList goes in through the Serializable overload of putExtra, so it comes back
        // through getSerializableExtra, and RaceDayForecast has to be serializable for this to
        // work.
        ArrayList<?> received = (ArrayList<?>) throughParcel(new Intent().putExtra("forecast_list", list)).getSerializableExtra("forecast_list");
        assertEquals("Friday night", ((RaceDayForecast) received.get(0)).getPeriod());
        assertEquals("9", ((RaceDayForecast) received.get(0)).getDewPoint());
    }

    @Test
    public void userKeepsLastLocation() {
        // Last latitude, longitude and pace are set after the constructor, and these are the
        // fields checked.
        RagnarUser user = new RagnarUser("43", "", "", "pacer@example.com", "Sam", "Pacer");
        user.setLastLatitude("45.4");
        user.setLastLongitude("-79.3");
        user.setRunPace("8:30");

        RagnarUser received = throughParcel(new Intent().putExtra("user", user)).getParcelableExtra("user");
        assertEquals("45.4", received.getLastLatitude());
        assertEquals("-79.3", received.getLastLongitude());
        assertEquals("8:30", received.getRunPace());
    }

    @Test
    public void exchangeKeepsItsAmenities() {
        // The six amenity flags mix true and false, so a flag written or read into the wrong field
        // can change the list compared below.
        RoadRaceExchange exchange = new RoadRaceExchange("1011", "101", "Exchange 1", "", "",
                new Amenities(true, false, true, false, false, true), "8:00 am", "6:00 pm");

        RoadRaceExchange received = throughParcel(new Intent().putExtra("clicked_exchange", exchange)).getParcelableExtra("clicked_exchange");
        Amenities amenities = received.getAmenities();
        assertEquals(Arrays.asList(true, false, true, false, false, true), Arrays.asList(amenities.isHasBathroom(), amenities.isHasSleep(),
                amenities.isHasShower(), amenities.isHasMerch(), amenities.isHasFood(), amenities.isHasMedical()));
        assertEquals("6:00 pm", received.getCloseHrs());
    }

    @Test
    public void teamMemberKeepsRoleAndPhoto() {
        // The role, the photo URL and the pace, which is the last argument, are the fields read
        // back.
        TeamMember member = new TeamMember("7", "Captain", "Sam Pacer", "https://127.0.0.1/img/sam.png",
                "+15555550100", "pacer@example.com", "12", "1,13,25", "8:30");

        TeamMember received = throughParcel(new Intent().putExtra("member", member)).getParcelableExtra("member");
        assertEquals("Captain", received.getMemberRole());
        assertEquals("https://127.0.0.1/img/sam.png", received.getMemberProfileImageUrl());
        assertEquals("8:30", received.getMemberPace());
    }

    @Test
    public void raceDetailKeepsEverySection() {
        // Nested section objects, important dates and several plain strings go in through the
        // constructor; four more HTML fields come from the setters below.
        RaceDetail detail = new RaceDetail("", "Wave to the locals", new SafetyGear("Safety Gear", "<p>Vest</p>"),
                new SafetyBriefing("Safety Briefing", "https://127.0.0.1/video"), "<p>No changes</p>",
                new RaceDetailImportantDates("2026-06-12", "2026-06-13", "", "", "", "", "", "", "", "", ""),
                new RaceDetailRules_Regs("Rules", "html", "<p>Bibs</p>"), new IAmLostRunner("html", "<p>Stop</p>"),
                new TeamMemberLost("html", "<p>Call</p>"), "<p>Packets</p>", "", "7:30 pm", "+15555550100", "", "");
        detail.setCampingAndLodging("<p>Camping</p>");
        detail.setVillageDetails("<p>Village</p>");
        detail.setParkingAndMyPass("<p>Parking</p>");
        detail.setSustainibility("<p>Trees</p>");

        RaceDetail received = throughParcel(new Intent().putExtra("detail", detail)).getParcelableExtra("detail");
        assertEquals("<p>Vest</p>", received.getSafetyGear().getContent());
        assertEquals("https://127.0.0.1/video", received.getSafetyBriefing().getUrl());
        assertEquals("2026-06-12", received.getImportantDates().getStartDate());
        assertEquals("<p>Bibs</p>", received.getRules_regs().getValue());
        assertEquals("<p>Stop</p>", received.getI_am_loss().getValue());
        assertEquals("<p>Call</p>", received.getTeam_member_missing().getValue());
        // The four setter fields are joined into one string; since each holds distinct text, a
        // missing or swapped field changes the result.
        assertEquals("<p>Camping</p><p>Village</p><p>Parking</p><p>Trees</p>", received.getCampingAndLodging()
                + received.getVillageDetails() + received.getParkingAndMyPass() + received.getSustainibility());
        // No partners were given, and the list still comes back empty rather than null; a null
        // here would throw.
        assertTrue(received.getPartners().isEmpty());
    }
}
