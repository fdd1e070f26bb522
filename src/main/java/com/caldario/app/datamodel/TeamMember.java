/*
 * Holds one team member's details as strings (id, name, role, profile image, contact data, runner
 * number, assigned legs and pace) and passes them between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must write and read the nine fields in the same order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamMember implements Parcelable {

    /**
     * Looked up by name by the platform; hands each parcel to the protected constructor.
     */
    public static final Parcelable.Creator<TeamMember> CREATOR = new Parcelable.Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel in) {
            return new TeamMember(in);
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };

    /**
     * Defaults are empty strings, but both constructors overwrite every field, so nulls passed in
     * or written to the parcel come back as null.
     */
    private String memberId = "";
    private String memberName = "";
    private String memberRole = "";
    private String memberProfileImageUrl = "";
    private String memberPhoneNumber = "";
    private String memberEmailAdress = "";
    private String memberRunnerNumber = "";
    /**
     * Legs and pace are kept as raw strings; nothing here parses them.
     */
    private String memberRunnerLegs = "";
    private String memberPace = "";

    /**
     * Parameter order differs from field order: role comes second and name third, so positional
     * callers must pass role before name.
     */
    public TeamMember(String memberId, String memberRole, String memberName, String memberProfileImageUrl,
                      String memberPhoneNumber, String memberEmailAdress, String memberRunnerNumber,
                      String memberRunnerLegs, String memberPace) {

        this.memberId = memberId;
        this.memberRole = memberRole;
        this.memberName = memberName;
        this.memberProfileImageUrl = memberProfileImageUrl;
        this.memberPhoneNumber = memberPhoneNumber;
        this.memberEmailAdress = memberEmailAdress;
        this.memberRunnerNumber = memberRunnerNumber;
        this.memberRunnerLegs = memberRunnerLegs;
        this.memberPace = memberPace;
    }

    /**
     * Reads id, name, phone, email, runner number, legs, pace, role, image URL, the order of
     * writeToParcel rather than of the public constructor. Since all are strings, swapping two
     * reads puts values into the wrong fields with no error.
     */
    protected TeamMember(Parcel in) {
        memberId = in.readString();
        memberName = in.readString();
        memberPhoneNumber = in.readString();
        memberEmailAdress = in.readString();
        memberRunnerNumber = in.readString();
        memberRunnerLegs = in.readString();
        memberPace = in.readString();
        memberRole = in.readString();
        memberProfileImageUrl = in.readString();
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public String getMemberProfileImageUrl() {
        return memberProfileImageUrl;
    }

    public String getMemberPhoneNumber() {
        return memberPhoneNumber;
    }

    public String getMemberEmailAdress() {
        return memberEmailAdress;
    }

    public String getMemberRunnerNumber() {
        return memberRunnerNumber;
    }

    public String getMemberRunnerLegs() {
        return memberRunnerLegs;
    }

    public String getMemberPace() {
        return memberPace;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public void setMemberProfileImageUrl(String memberProfileImageUrl) {
        this.memberProfileImageUrl = memberProfileImageUrl;
    }

    public void setMemberPhoneNumber(String memberPhoneNumber) {
        this.memberPhoneNumber = memberPhoneNumber;
    }

    public void setMemberEmailAdress(String memberEmailAdress) {
        this.memberEmailAdress = memberEmailAdress;
    }

    public void setMemberRunnerNumber(String memberRunnerNumber) {
        this.memberRunnerNumber = memberRunnerNumber;
    }

    public void setMemberRunnerLegs(String memberRunnerLegs) {
        this.memberRunnerLegs = memberRunnerLegs;
    }

    public void setMemberPace(String memberPace) {
        this.memberPace = memberPace;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(memberPhoneNumber);
        dest.writeString(memberEmailAdress);
        dest.writeString(memberRunnerNumber);
        dest.writeString(memberRunnerLegs);
        dest.writeString(memberPace);
        dest.writeString(memberRole);
        dest.writeString(memberProfileImageUrl);
    }
}
