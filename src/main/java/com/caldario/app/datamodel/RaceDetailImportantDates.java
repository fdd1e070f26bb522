/*
 * Holds a race's key dates and deadlines as eleven strings and lets them travel through a Parcel,
 * for example as the nested object that RaceDetail writes with writeParcelable. Dates are kept
 * verbatim as text, so no format is enforced and no ordering is checked: an endDate earlier than
 * startDate is stored as given. writeToParcel and the Parcel constructor both follow the
 * declaration order of the fields.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class RaceDetailImportantDates implements Parcelable {
    /**
     * The empty-string defaults are replaced in both constructors, which assign all eleven fields.
     * A null argument, or a null read from the Parcel, therefore leaves a field null.
     */
    private String startDate="";
    private String endDate="";
    private String volunteerStartDate="";
    private String volunteerEndDate="";
    private String registrationOpens="";
    private String registrationCloses="";
    private String startTimePosted="";
    private String finalOnlineRunnerInviteDeadline="";
    private String changeFee20UsdStart="";
    private String teamNameChangeDeadline="";
    private String payForVolunteersDeadline="";

    /**
     * Reads in declaration order, mirroring writeToParcel. The position of each string is its only
     * link to a field, so a reordered read swaps values silently rather than failing.
     */
    protected RaceDetailImportantDates(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        volunteerStartDate = in.readString();
        volunteerEndDate = in.readString();
        registrationOpens = in.readString();
        registrationCloses = in.readString();
        startTimePosted = in.readString();
        finalOnlineRunnerInviteDeadline = in.readString();
        changeFee20UsdStart = in.readString();
        teamNameChangeDeadline = in.readString();
        payForVolunteersDeadline = in.readString();
    }

    /**
     * Found by name when RaceDetail calls readParcelable with this class's loader.
     * createFromParcel then reads exactly the eleven strings this class wrote, leaving the Parcel
     * at the first value RaceDetail wrote after it, campingAndLodging.
     */
    public static final Creator<RaceDetailImportantDates> CREATOR = new Creator<RaceDetailImportantDates>() {
        @Override
        public RaceDetailImportantDates createFromParcel(Parcel in) {
            return new RaceDetailImportantDates(in);
        }

        @Override
        public RaceDetailImportantDates[] newArray(int size) {
            return new RaceDetailImportantDates[size];
        }
    };

    /**
     * Takes eleven String arguments in field order, which is also the Parcel order. Because all of
     * them are Strings, swapping two, say registrationOpens and registrationCloses, still compiles
     * and stores each value in the other's field.
     */
    public RaceDetailImportantDates(String startDate, String endDate, String volunteerStartDate, String volunteerEndDate, String registrationOpens, String registrationCloses, String startTimePosted, String finalOnlineRunnerInviteDeadline, String changeFee20UsdStart, String teamNameChangeDeadline, String payForVolunteersDeadline) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.volunteerStartDate = volunteerStartDate;
        this.volunteerEndDate = volunteerEndDate;
        this.registrationOpens = registrationOpens;
        this.registrationCloses = registrationCloses;
        this.startTimePosted = startTimePosted;
        this.finalOnlineRunnerInviteDeadline = finalOnlineRunnerInviteDeadline;
        this.changeFee20UsdStart = changeFee20UsdStart;
        this.teamNameChangeDeadline = teamNameChangeDeadline;
        this.payForVolunteersDeadline = payForVolunteersDeadline;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getVolunteerStartDate() {
        return volunteerStartDate;
    }

    public void setVolunteerStartDate(String volunteerStartDate) {
        this.volunteerStartDate = volunteerStartDate;
    }

    public String getVolunteerEndDate() {
        return volunteerEndDate;
    }

    public void setVolunteerEndDate(String volunteerEndDate) {
        this.volunteerEndDate = volunteerEndDate;
    }

    public String getRegistrationOpens() {
        return registrationOpens;
    }

    public void setRegistrationOpens(String registrationOpens) {
        this.registrationOpens = registrationOpens;
    }

    public String getRegistrationCloses() {
        return registrationCloses;
    }

    public void setRegistrationCloses(String registrationCloses) {
        this.registrationCloses = registrationCloses;
    }

    public String getStartTimePosted() {
        return startTimePosted;
    }

    public void setStartTimePosted(String startTimePosted) {
        this.startTimePosted = startTimePosted;
    }

    public String getFinalOnlineRunnerInviteDeadline() {
        return finalOnlineRunnerInviteDeadline;
    }

    public void setFinalOnlineRunnerInviteDeadline(String finalOnlineRunnerInviteDeadline) {
        this.finalOnlineRunnerInviteDeadline = finalOnlineRunnerInviteDeadline;
    }

    public String getChangeFee20UsdStart() {
        return changeFee20UsdStart;
    }

    public void setChangeFee20UsdStart(String changeFee20UsdStart) {
        this.changeFee20UsdStart = changeFee20UsdStart;
    }

    public String getTeamNameChangeDeadline() {
        return teamNameChangeDeadline;
    }

    public void setTeamNameChangeDeadline(String teamNameChangeDeadline) {
        this.teamNameChangeDeadline = teamNameChangeDeadline;
    }

    public String getPayForVolunteersDeadline() {
        return payForVolunteersDeadline;
    }

    public void setPayForVolunteersDeadline(String payForVolunteersDeadline) {
        this.payForVolunteersDeadline = payForVolunteersDeadline;
    }

    /**
     * Returns 0 since only strings are held and there are no file descriptors to report.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Writes each of the eleven fields once, in declaration order, and leaves flags unused since
     * only strings are written. A field added here must also be read at the same position in the
     * Parcel constructor. Otherwise this object would read one value more or fewer than it wrote,
     * and RaceDetail's later reads, starting with campingAndLodging, would begin at the wrong
     * place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(volunteerStartDate);
        dest.writeString(volunteerEndDate);
        dest.writeString(registrationOpens);
        dest.writeString(registrationCloses);
        dest.writeString(startTimePosted);
        dest.writeString(finalOnlineRunnerInviteDeadline);
        dest.writeString(changeFee20UsdStart);
        dest.writeString(teamNameChangeDeadline);
        dest.writeString(payForVolunteersDeadline);
    }
}
