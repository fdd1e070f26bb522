/*
 * Holds six independent yes-or-no amenity flags for one place, each fixed at construction and
 * changeable afterwards through its own setter.
 */
package com.caldario.app.datamodel;

public class Amenities {

    private boolean hasBathroom;
    private boolean hasSleep;
    private boolean hasShower;
    private boolean hasMerch;
    private boolean hasFood;
    private boolean hasMedical;

    /**
     * All six parameters are booleans, so swapping two arguments still compiles and silently sets
     * the wrong flag. The order must be bathroom, sleep, shower, merch, food, medical.
     */
    public Amenities(boolean hasBathroom, boolean hasSleep, boolean hasShower, boolean hasMerch, boolean hasFood, boolean hasMedical) {
        this.hasBathroom = hasBathroom;
        this.hasSleep = hasSleep;
        this.hasShower = hasShower;
        this.hasMerch = hasMerch;
        this.hasFood = hasFood;
        this.hasMedical = hasMedical;
    }

    public boolean isHasBathroom() {
        return hasBathroom;
    }

    public boolean isHasSleep() {
        return hasSleep;
    }

    public boolean isHasShower() {
        return hasShower;
    }

    public boolean isHasMerch() {
        return hasMerch;
    }

    public boolean isHasFood() {
        return hasFood;
    }

    public boolean isHasMedical() {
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
}
