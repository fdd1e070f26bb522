/*
 * Holds one exchange point of a road race: identity strings, a description and photo, open and
 * close hours, and amenity data in two forms, six separate flags and an Amenities object. Each
 * public constructor fills only one of those forms. The Amenities form leaves all six flags false,
 * and the flag form leaves the Amenities reference null. Instances move between Android components
 * as a Parcel, so writeToParcel and the Parcel constructor must visit the fields in exactly the
 * same order. CREATOR is what the platform uses to rebuild an instance.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class RoadRaceExchange implements Parcelable {

    /**
     * Android finds this field by name when unparcelling; it hands each parcel to the Parcel
     * constructor and allocates typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<RoadRaceExchange> CREATOR = new Parcelable.Creator<RoadRaceExchange>() {
        @Override
        public RoadRaceExchange createFromParcel(Parcel in) {
            return new RoadRaceExchange(in);
        }

        @Override
        public RoadRaceExchange[] newArray(int size) {
            return new RoadRaceExchange[size];
        }
    };
    /**
     * Kept apart from the six boolean fields below and not derived from them, so reading one form
     * tells nothing about the other.
     */
    private Amenities amenitie;
    private String name;
    private String description;
    private String photo;
    private String id;
    private String raceId;
    private String closeHrs;
    private String openHrs;
    private boolean hasBathroom;
    private boolean hasSleep;
    private boolean hasShower;
    private boolean hasMerch;
    private boolean hasFood;
    private boolean hasMedical;

    /**
     * Stores amenities as an object; the six has-flags keep their default false.
     */
    public RoadRaceExchange(String id,
                            String raceId,
                            String name,
                            String description,
                            String photo,
                            Amenities amenitie,
                            String openHrs,
                            String closeHrs) {

        this.id = id;
        this.raceId = raceId;
        this.name = name;
        this.description = description;
        this.photo = photo;
        this.amenitie = amenitie;
        this.openHrs = openHrs;
        this.closeHrs = closeHrs;
    }

    /**
     * Stores amenities as flags; the Amenities field stays null, so getAmenities returns null for
     * objects built here.
     */
    public RoadRaceExchange(String id,
                            String raceId,
                            String name,
                            String description,
                            String photo,
                            boolean hasBathroom,
                            boolean hasSleep,
                            boolean hasShower,
                            boolean hasMerch,
                            boolean hasFood,
                            boolean hasMedical,
                            String openHrs,
                            String closeHrs) {

        this.id = id;
        this.raceId = raceId;
        this.name = name;
        this.description = description;
        this.photo = photo;

        this.hasBathroom = hasBathroom;
        this.hasSleep = hasSleep;
        this.hasShower = hasShower;
        this.hasMerch = hasMerch;
        this.hasFood = hasFood;
        this.hasMedical = hasMedical;

        this.openHrs = openHrs;
        this.closeHrs = closeHrs;
    }

    public String getId() {
        return id;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public Amenities getAmenities() {
        return amenitie;
    }

    public String getOpenHrs() {
        return openHrs;
    }

    public String getCloseHrs() {
        return closeHrs;
    }

    /**
     * Reads in the order writeToParcel wrote: five strings, six flags, the two hour strings, then
     * the amenity array. A change to the order on one side must be mirrored on the other, or
     * values land in the wrong fields.
     */
    protected RoadRaceExchange(Parcel in) {
        id = in.readString();
        raceId = in.readString();
        name = in.readString();
        description = in.readString();
        photo = in.readString();

        // writeValue stores each flag as a boxed Boolean, so readValue returns a Boolean that the
        // cast unboxes; the null class loader is enough for this built-in type.
        hasBathroom = (boolean) in.readValue(null);
        hasSleep = (boolean) in.readValue(null);
        hasShower = (boolean) in.readValue(null);
        hasMerch = (boolean) in.readValue(null);
        hasFood = (boolean) in.readValue(null);
        hasMedical = (boolean) in.readValue(null);

        openHrs = in.readString();
        closeHrs = in.readString();
        // The Amenities object travels as its six flags, or as null when there is none.
        boolean[] amenities = (boolean[]) in.readValue(null);
        // Indexes 0 to 5 follow the order in which writeToParcel built the array: bathroom, sleep,
        // shower, merch, food, medical.
        amenitie = amenities == null ? null : new Amenities(amenities[0], amenities[1], amenities[2], amenities[3], amenities[4], amenities[5]);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setAmenitie(Amenities amenitie) {
        this.amenitie = amenitie;
    }

    public void setOpenHrs(String openHrs) {
        this.openHrs = openHrs;
    }

    public void setCloseHrs(String closeHrs) {
        this.closeHrs = closeHrs;
    }

    public static Parcelable.Creator<RoadRaceExchange> getCREATOR() {
        return CREATOR;
    }

    public boolean hasBathroom() {
        return hasBathroom;
    }

    public boolean hasSleep() {
        return hasSleep;
    }

    public boolean hasShower() {
        return hasShower;
    }

    public boolean hasMerch() {
        return hasMerch;
    }

    public boolean hasFood() {
        return hasFood;
    }

    public boolean hasMedical() {
        return hasMedical;
    }

    public void setHasBathroom(boolean hasBathroom) {
        this.hasBathroom = hasBathroom;
    }

    public void setHasSleep(boolean hasSleep) {
        this.hasSleep = hasSleep;
    }

    public void setHasShower(boolean hasShower) {
        this.hasShower = hasShower;
    }

    public void setHasMerch(boolean hasMerch) {
        this.hasMerch = hasMerch;
    }

    public void setHasFood(boolean hasFood) {
        this.hasFood = hasFood;
    }

    public void setHasMedical(boolean hasMedical) {
        this.hasMedical = hasMedical;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one;
     * the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(raceId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(photo);

        dest.writeValue(hasBathroom);
        dest.writeValue(hasSleep);
        dest.writeValue(hasShower);
        dest.writeValue(hasMerch);
        dest.writeValue(hasFood);
        dest.writeValue(hasMedical);

        dest.writeString(openHrs);
        dest.writeString(closeHrs);
        // Flattens the Amenities object into a six-element boolean array through its getters, or
        // writes null when there is none, which the reader turns back into a null reference.
        dest.writeValue(amenitie == null ? null : new boolean[]{amenitie.isHasBathroom(), amenitie.isHasSleep(),
                amenitie.isHasShower(), amenitie.isHasMerch(), amenitie.isHasFood(), amenitie.isHasMedical()});
    }
}
