/*
 * Gathers a race's detail sections, some as plain text and some as nested objects, and moves them
 * between Android components through a Parcel. Strings go through writeString, the rules,
 * lost-runner, missing-team-member and important-dates objects through writeParcelable, and the
 * safety gear and briefing objects through Java serialization. The Parcel constructor reads them
 * back in that same sequence. The public constructor sets fifteen of the nineteen fields, and the
 * remaining four are reached only through their setters or a Parcel.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class RaceDetail implements Parcelable {



    /**
     * The nested objects have no initialiser, so they stay null until set. writeParcelable and
     * writeSerializable both accept null and the matching reads give null back, so an absent
     * section survives a round trip as null.
     */
    private RaceDetailRules_Regs rules_regs;
    private IAmLostRunner i_am_loss;
    private TeamMemberLost team_member_missing;
    private String rulesAndRegulations = "";
    private String loveTheLocals = "";
    private SafetyGear safetyGear;
    private SafetyBriefing safetyBriefing;
    private String updates = "";
    private RaceDetailImportantDates importantDates;
    private String packetPickUp = "";
    /**
     * These four strings, unlike the other text fields, start as null rather than an empty string,
     * and the public constructor does not take them. Their getters return null until a setter or
     * the Parcel constructor fills them.
     */
    private String campingAndLodging;
    private String villageDetails;
    private String parkingAndMyPass;
    private String sustainibility;
    private String holdTimes = "";
    private String nightTimeRunningHours = "";
    private String contactRaceCommand = "";
    private String charity = "";
    private String partners = "";

    /**
     * The reads must stay in the same order as the writes in writeToParcel. Positions are the
     * only thing linking a value to its field.
     */
    protected RaceDetail(Parcel in) {
        rulesAndRegulations = in.readString();
        loveTheLocals = in.readString();
        updates = in.readString();
        packetPickUp = in.readString();
        holdTimes = in.readString();
        nightTimeRunningHours = in.readString();
        contactRaceCommand = in.readString();
        charity = in.readString();
        partners = in.readString();
        // writeParcelable stores the class name ahead of the object's data, so readParcelable
        // needs a class loader that can find that class. Passing each class's own loader lets app
        // classes resolve where the default loader would not.
        rules_regs = in.readParcelable(RaceDetailRules_Regs.class.getClassLoader());
        i_am_loss = in.readParcelable(IAmLostRunner.class.getClassLoader());
        team_member_missing = in.readParcelable(TeamMemberLost.class.getClassLoader());
        // These two travel through Java serialization rather than Parcelable, so SafetyGear,
        // SafetyBriefing and every object they reference must be Serializable. The cast throws
        // ClassCastException if the value at this position is of another type, for example when
        // the read and write orders drift apart.
        safetyGear = (SafetyGear) in.readSerializable();
        safetyBriefing = (SafetyBriefing) in.readSerializable();
        importantDates = in.readParcelable(RaceDetailImportantDates.class.getClassLoader());
        // The four strings that come after the nested objects are read last, matching their
        // position at the end of writeToParcel.
        campingAndLodging = in.readString();
        villageDetails = in.readString();
        parkingAndMyPass = in.readString();
        sustainibility = in.readString();
    }

    /**
     * Android finds this CREATOR by name to rebuild a RaceDetail from a Parcel. createFromParcel
     * hands the whole Parcel to the protected constructor, which reads it in writeToParcel's
     * order.
     */
    public static final Creator<RaceDetail> CREATOR = new Creator<RaceDetail>() {
        @Override
        public RaceDetail createFromParcel(Parcel in) {
            return new RaceDetail(in);
        }

        @Override
        public RaceDetail[] newArray(int size) {
            return new RaceDetail[size];
        }
    };

    public IAmLostRunner getI_am_loss() {
        return i_am_loss;
    }

    public TeamMemberLost getTeam_member_missing() {
        return team_member_missing;
    }

    public void setTeam_member_missing(TeamMemberLost team_member_missing) {
        this.team_member_missing = team_member_missing;
    }

    /**
     * The argument order differs from both the field order and the Parcel order, so each call must
     * follow this signature exactly. campingAndLodging, villageDetails, parkingAndMyPass and
     * sustainibility are left null here, and only their setters assign them.
     */
    public RaceDetail(String rulesAndRegulations, String loveTheLocals, SafetyGear safetyGear, SafetyBriefing safetyBriefing, String updates, RaceDetailImportantDates importantDates, RaceDetailRules_Regs rules_regs, IAmLostRunner i_am_loss, TeamMemberLost team_member_missing, String packetPickUp, String holdTimes, String nightTimeRunningHours, String contactRaceCommand, String charity, String partners) {
        this.rulesAndRegulations = rulesAndRegulations;
        this.loveTheLocals = loveTheLocals;
        this.safetyGear = safetyGear;
        this.safetyBriefing = safetyBriefing;
        this.updates = updates;
        this.rules_regs = rules_regs;
        this.i_am_loss = i_am_loss;
        this.team_member_missing = team_member_missing;
        this.importantDates = importantDates;
        this.packetPickUp = packetPickUp;
        this.holdTimes = holdTimes;
        this.nightTimeRunningHours = nightTimeRunningHours;
        this.contactRaceCommand = contactRaceCommand;
        this.charity = charity;
        this.partners = partners;
    }

    public void setI_am_loss(IAmLostRunner i_am_loss) {
        this.i_am_loss = i_am_loss;
    }

    public RaceDetailRules_Regs getRules_regs() {
        return rules_regs;
    }

    public void setRules_regs(RaceDetailRules_Regs rules_regs) {
        this.rules_regs = rules_regs;
    }

    public String getRulesAndRegulations() {
        return rulesAndRegulations;
    }

    public void setRulesAndRegulations(String rulesAndRegulations) {
        this.rulesAndRegulations = rulesAndRegulations;
    }

    public String getLoveTheLocals() {
        return loveTheLocals;
    }

    public void setLoveTheLocals(String loveTheLocals) {
        this.loveTheLocals = loveTheLocals;
    }

    public SafetyGear getSafetyGear() {
        return safetyGear;
    }

    public void setSafetyGear(SafetyGear safetyGear) {
        this.safetyGear = safetyGear;
    }

    public SafetyBriefing getSafetyBriefing() {
        return safetyBriefing;
    }

    public void setSafetyBriefing(SafetyBriefing safetyBriefing) {
        this.safetyBriefing = safetyBriefing;
    }

    public String getUpdates() {
        return updates;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }

    public RaceDetailImportantDates getImportantDates() {
        return importantDates;
    }

    public void setImportantDates(RaceDetailImportantDates importantDates) {
        this.importantDates = importantDates;
    }

    public String getPacketPickUp() {
        return packetPickUp;
    }

    public void setPacketPickUp(String packetPickUp) {
        this.packetPickUp = packetPickUp;
    }

    public String getHoldTimes() {
        return holdTimes;
    }

    public void setHoldTimes(String holdTimes) {
        this.holdTimes = holdTimes;
    }

    public String getNightTimeRunningHours() {
        return nightTimeRunningHours;
    }

    public void setNightTimeRunningHours(String nightTimeRunningHours) {
        this.nightTimeRunningHours = nightTimeRunningHours;
    }

    public String getContactRaceCommand() {
        return contactRaceCommand;
    }

    public void setContactRaceCommand(String contactRaceCommand) {
        this.contactRaceCommand = contactRaceCommand;
    }

    public String getCharity() {
        return charity;
    }

    public void setCharity(String charity) {
        this.charity = charity;
    }

    public String getPartners() {
        return partners;
    }

    public void setPartners(String partners) {
        this.partners = partners;
    }

    public String getSustainibility() {
        return sustainibility;
    }

    public String getVillageDetails() {
        return villageDetails;
    }

    public String getCampingAndLodging() {
        return campingAndLodging;
    }

    public String getParkingAndMyPass() {
        return parkingAndMyPass;
    }

    public void setSustainibility(String sustainibility) {
        this.sustainibility = sustainibility;
    }

    public void setVillageDetails(String villageDetails) {
        this.villageDetails = villageDetails;
    }

    public void setCampingAndLodging(String campingAndLodging) {
        this.campingAndLodging = campingAndLodging;
    }

    public void setParkingAndMyPass(String parkingAndMyPass) {
        this.parkingAndMyPass = parkingAndMyPass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings, then the three Parcelable objects, the two Serializable ones and the
     * important dates, and finally the four late strings. flags is passed on to each nested
     * writeParcelable so those objects see the same write context. Any change to this sequence
     * must be mirrored in the Parcel constructor, since a nested object that writes more or fewer
     * values than it reads shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(rulesAndRegulations);
        dest.writeString(loveTheLocals);
        dest.writeString(updates);
        dest.writeString(packetPickUp);
        dest.writeString(holdTimes);
        dest.writeString(nightTimeRunningHours);
        dest.writeString(contactRaceCommand);
        dest.writeString(charity);
        dest.writeString(partners);
        dest.writeParcelable(rules_regs, flags);
        dest.writeParcelable(i_am_loss, flags);
        dest.writeParcelable(team_member_missing, flags);
        dest.writeSerializable(safetyGear);
        dest.writeSerializable(safetyBriefing);
        dest.writeParcelable(importantDates, flags);
        dest.writeString(campingAndLodging);
        dest.writeString(villageDetails);
        dest.writeString(parkingAndMyPass);
        dest.writeString(sustainibility);

    }
}
