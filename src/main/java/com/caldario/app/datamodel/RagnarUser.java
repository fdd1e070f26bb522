/*
 * Carries one user's account identifiers, name, contact and profile details as strings, and lets
 * Android pass it between components through Parcelable. Three public constructors fill
 * progressively larger sets of fields, and any field a constructor does not take stays an empty
 * string. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * because a Parcel is read back in sequence with no field names. CREATOR is the hook Android uses
 * to rebuild single instances and arrays from a Parcel.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for a single Ragnar User.
 */
public class RagnarUser implements Parcelable{

    /**
     * All twenty-three fields default to empty strings, so a user built by a smaller constructor
     * returns "" rather than null for the fields it skipped, unless null is later assigned.
     */
    private String id = "";
    private String userDataId = "";
    private String identityId = "";
    private String userPoolId = "";
    private String facebookId = "";
    private String org = "";
    private String emailAddress = "";
    private String firstName = "";
    private String lastName = "";
    private String updatedAt = "";
    private String reebokUpdates = "";
    private String profileHeaderUrl = "";
    private String profilePhoto = "";
    private String lastLatitude = "";
    private String lastLongitude = "";
    private String address = "";
    private String dateOfBirth = "";
    private String gender = "";
    private String phone = "";
    private String relaysCount = "";
    private String shirtSize = "";
    private String shoeSize = "";
    private String runPace = "";

    /**
     * Creates a user with its basic account fields.
     */
    public RagnarUser(String id,
                      String userPoolId,
                      String org,
                      String emailAddress,
                      String firstName,
                      String lastName) {
        // Sets only the six basic account fields; userDataId, identityId, facebookId, updatedAt,
        // the photos, coordinates and every personal detail stay empty.
        this.id = id;
        this.userPoolId = userPoolId;
        this.org = org;
        this.emailAddress = emailAddress;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Creates a user with its account and profile fields.
     */
    public RagnarUser(String id,
                      String userDataId,
                      String identityId,
                      String userPoolId,
                      String facebookId,
                      String org,
                      String emailAddress,
                      String firstName,
                      String lastName,
                      String updatedAt,
                      String reebokUpdates,
                      String profileHeaderUrl,
                      String profilePhoto,
                      String lastLatitude,
                      String lastLongitude) {
        // Fills the account and profile fields including the last coordinates, but leaves address,
        // dateOfBirth, gender, phone, relaysCount, shirtSize, shoeSize and runPace empty.
        this.id = id;
        this.userDataId = userDataId;
        this.identityId = identityId;
        this.userPoolId = userPoolId;
        this.facebookId = facebookId;
        this.org = org;
        this.emailAddress = emailAddress;
        this.firstName = firstName;
        this.lastName = lastName;
        this.updatedAt = updatedAt;
        this.reebokUpdates = reebokUpdates;
        this.profileHeaderUrl = profileHeaderUrl;
        this.profilePhoto = profilePhoto;
        this.lastLatitude = lastLatitude;
        this.lastLongitude = lastLongitude;
    }

    /**
     * Creates a user with all fields.
     */
    public RagnarUser(String id,
                      String userDataId,
                      String identityId,
                      String userPoolId,
                      String facebookId,
                      String org,
                      String emailAddress,
                      String firstName,
                      String lastName,
                      String updatedAt,
                      String reebokUpdates,
                      String profileHeaderUrl,
                      String profilePhoto,
                      String lastLatitude,
                      String lastLongitude,
                      String address,
                      String dateOfBirth,
                      String gender,
                      String phone,
                      String relaysCount,
                      String shirtSize,
                      String shoeSize,
                      String runPace) {
        // The only constructor that sets every field; arguments are stored as given, so nulls
        // replace the empty defaults.
        this.id = id;
        this.userDataId = userDataId;
        this.identityId = identityId;
        this.userPoolId = userPoolId;
        this.facebookId = facebookId;
        this.org = org;
        this.emailAddress = emailAddress;
        this.firstName = firstName;
        this.lastName = lastName;
        this.updatedAt = updatedAt;
        this.reebokUpdates = reebokUpdates;
        this.profileHeaderUrl = profileHeaderUrl;
        this.profilePhoto = profilePhoto;
        this.lastLatitude = lastLatitude;
        this.lastLongitude = lastLongitude;
        this.address = address;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.phone = phone;
        this.relaysCount = relaysCount;
        this.shirtSize = shirtSize;
        this.shoeSize = shoeSize;
        this.runPace = runPace;
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them, which differs from the
     * declaration order: address through runPace come before lastLatitude and lastLongitude. If
     * one side changes order alone, values land in the wrong fields; for example, swapping the
     * coordinates to just after profilePhoto here would put the address text into lastLatitude. A
     * null written by writeString is read back as null, so the empty-string defaults do not
     * survive a round trip of null values.
     */
    protected RagnarUser(Parcel in) {
        id = in.readString();
        userDataId = in.readString();
        identityId = in.readString();
        userPoolId = in.readString();
        facebookId = in.readString();
        org = in.readString();
        emailAddress = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        updatedAt = in.readString();
        reebokUpdates = in.readString();
        profileHeaderUrl = in.readString();
        profilePhoto = in.readString();
        address = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        phone = in.readString();
        relaysCount = in.readString();
        shirtSize = in.readString();
        shoeSize = in.readString();
        runPace = in.readString();
        // The coordinates are read last to match the final two writes in writeToParcel.
        lastLatitude = in.readString();
        lastLongitude = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so it
     * must keep that name and modifiers.
     */
    public static final Creator<RagnarUser> CREATOR = new Creator<RagnarUser>() {
        @Override
        public RagnarUser createFromParcel(Parcel in) {
            return new RagnarUser(in);
        }

        @Override
        public RagnarUser[] newArray(int size) {
            // Gives an array of the requested size whose entries are all null; the framework fills
            // them.
            return new RagnarUser[size];
        }
    };

    /**
     * Setters for the private properties.
     */
    public void setId(String id) {
        // Setters store the value without checks, and a null passed here is later written to the
        // Parcel as null.
        this.id = id;
    }

    public void setUserDataId(String userDataId) {
        this.userDataId = userDataId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setUserPoolId(String userPoolId) {
        this.userPoolId = userPoolId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setReebokUpdates(String reebokUpdates) {
        this.reebokUpdates = reebokUpdates;
    }

    public void setProfileHeaderUrl(String profileHeaderUrl) {
        this.profileHeaderUrl = profileHeaderUrl;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setLastLatitude(String lastLatitude) {
        this.lastLatitude = lastLatitude;
    }

    public void setLastLongitude(String lastLongitude) {
        this.lastLongitude = lastLongitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelaysCount(String relaysCount) {
        this.relaysCount = relaysCount;
    }

    public void setShirtSize(String shirtSize) {
        this.shirtSize = shirtSize;
    }

    public void setShoeSize(String shoeSize) {
        this.shoeSize = shoeSize;
    }

    public void setRunPace(String runPace) {
        this.runPace = runPace;
    }

    /**
     * Getters for the private properties.
     */
    public String getId() {
        // Returns whatever was stored, which may be null if a constructor, setter or Parcel
        // supplied null.
        return id;
    }

    public String getUserDataId() {
        return userDataId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getUserPoolId() {
        return userPoolId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getOrg() {
        return org;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getReebokUpdates() {
        return reebokUpdates;
    }

    public String getProfileHeaderUrl() {
        return profileHeaderUrl;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getLastLatitude() {
        return lastLatitude;
    }

    public String getLastLongitude() {
        return lastLongitude;
    }

    public String getAddress() {
        return address;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelaysCount() {
        return relaysCount;
    }

    public String getShirtSize() {
        return shirtSize;
    }

    public String getShoeSize() {
        return shoeSize;
    }

    public String getRunPace() {
        return runPace;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel content holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twenty-three fields, each as one string; the Parcel constructor must read
        // them back in this same sequence.
        dest.writeString(id);
        dest.writeString(userDataId);
        dest.writeString(identityId);
        dest.writeString(userPoolId);
        dest.writeString(facebookId);
        dest.writeString(org);
        dest.writeString(emailAddress);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(updatedAt);
        dest.writeString(reebokUpdates);
        dest.writeString(profileHeaderUrl);
        dest.writeString(profilePhoto);
        // Personal details are written before the coordinates, mirroring the read order rather
        // than the field declarations.
        dest.writeString(address);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(relaysCount);
        dest.writeString(shirtSize);
        dest.writeString(shoeSize);
        dest.writeString(runPace);
        // The coordinates go last; moving these two writes requires moving the matching reads.
        dest.writeString(lastLatitude);
        dest.writeString(lastLongitude);
    }
}
