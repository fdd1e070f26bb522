/*
 * Keeps twelve runner slots, indexed 0 to 11, each with its own list of chosen race legs and a
 * saved flag, all in one shared singleton. Callers fill a slot through its setter or through the
 * list its getter returns, and mark it saved; getListWithSelectedValues later merges all slots
 * into one list in slot order. deleteFilteredRunnersLegs empties one slot by index, and
 * resetAllFlags clears every flag and every slot. Only deleteFilteredRunnersLegs and resetAllFlags
 * take the lock; the per-slot accessors and the merge do not.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.RaceLeg;

import java.util.ArrayList;

public class GlobalRunnersLegs {

    private static GlobalRunnersLegs ourInstance = new GlobalRunnersLegs();

    /**
     * One flag per slot, false by default; only their setters and resetAllFlags change them, and
     * no method here ties them to the lists.
     */
    private boolean legs1Saved,legs2Saved,legs3Saved,legs4Saved,legs5Saved,legs6Saved,legs7Saved,legs8Saved,legs9Saved,legs10Saved,legs11Saved,legs12Saved;

    // Indices -> 0 to 11
    private final int INDEX_RUNNER_1 = 0,
            INDEX_RUNNER_2 = 1,
            INDEX_RUNNER_3 = 2,
            INDEX_RUNNER_4 = 3,
            INDEX_RUNNER_5 = 4,
            INDEX_RUNNER_6 = 5,
            INDEX_RUNNER_7 = 6,
            INDEX_RUNNER_8 = 7,
            INDEX_RUNNER_9 = 8,
            INDEX_RUNNER_10 = 9,
            INDEX_RUNNER_11 = 10,
            INDEX_RUNNER_12 = 11;

    /**
     * One list per slot; each starts empty, so the merge and the clear calls need no null checks
     * unless a setter installs null.
     */
    private ArrayList<RaceLeg> runnersLegs1,
            runnersLegs2,
            runnersLegs3,
            runnersLegs4,
            runnersLegs5,
            runnersLegs6,
            runnersLegs7,
            runnersLegs8,
            runnersLegs9,
            runnersLegs10,
            runnersLegs11,
            runnersLegs12;

    /**
     * The static field is set when the class loads, so this normally returns the same object on
     * every call; the else branch runs only if the field is null.
     */
    public static GlobalRunnersLegs getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalRunnersLegs();
            return ourInstance;
        }
    }

    /**
     * Gives every slot its own empty list, which resetAllFlags later reuses by clearing it rather
     * than replacing it.
     */
    private GlobalRunnersLegs() {

        this.runnersLegs1 = new ArrayList<>();
        this.runnersLegs2 = new ArrayList<>();
        this.runnersLegs3 = new ArrayList<>();
        this.runnersLegs4 = new ArrayList<>();
        this.runnersLegs5 = new ArrayList<>();
        this.runnersLegs6 = new ArrayList<>();
        this.runnersLegs7 = new ArrayList<>();
        this.runnersLegs8 = new ArrayList<>();
        this.runnersLegs9 = new ArrayList<>();
        this.runnersLegs10 = new ArrayList<>();
        this.runnersLegs11 = new ArrayList<>();
        this.runnersLegs12 = new ArrayList<>();
    }

    public synchronized void deleteFilteredRunnersLegs(int runnerIndex) {
        // Index 0 maps to runnersLegs1 and so on up to index 11 for runnersLegs12, so index 4
        // clears runnersLegs5; any other value matches no case and does nothing. The list is
        // cleared in place, so a list taken earlier from a getter, or one handed in through a
        // setter, is emptied too.
        switch (runnerIndex) {
            case INDEX_RUNNER_1: {
                runnersLegs1.clear();
                break;
            }
            case INDEX_RUNNER_2: {
                runnersLegs2.clear();
                break;
            }
            case INDEX_RUNNER_3: {
                runnersLegs3.clear();
                break;
            }
            case INDEX_RUNNER_4: {
                runnersLegs4.clear();
                break;
            }
            case INDEX_RUNNER_5: {
                runnersLegs5.clear();
                break;
            }
            case INDEX_RUNNER_6: {
                runnersLegs6.clear();
                break;
            }
            case INDEX_RUNNER_7: {
                runnersLegs7.clear();
                break;
            }
            case INDEX_RUNNER_8: {
                runnersLegs8.clear();
                break;
            }
            case INDEX_RUNNER_9: {
                runnersLegs9.clear();
                break;
            }
            case INDEX_RUNNER_10: {
                runnersLegs10.clear();
                break;
            }
            case INDEX_RUNNER_11: {
                runnersLegs11.clear();
                break;
            }
            case INDEX_RUNNER_12: {
                runnersLegs12.clear();
                break;
            }
        }
    }

    // Getters
    public ArrayList<RaceLeg> getRunnersLegs1() {
        // Getters return the stored list itself, so adding to it changes the slot directly.
        return runnersLegs1;
    }

    public ArrayList<RaceLeg> getRunnersLegs2() {
        return runnersLegs2;
    }

    public ArrayList<RaceLeg> getRunnersLegs3() {
        return runnersLegs3;
    }

    public ArrayList<RaceLeg> getRunnersLegs4() {
        return runnersLegs4;
    }

    public ArrayList<RaceLeg> getRunnersLegs5() {
        return runnersLegs5;
    }

    public ArrayList<RaceLeg> getRunnersLegs6() {
        return runnersLegs6;
    }

    public ArrayList<RaceLeg> getRunnersLegs7() {
        return runnersLegs7;
    }

    public ArrayList<RaceLeg> getRunnersLegs8() {
        return runnersLegs8;
    }

    public ArrayList<RaceLeg> getRunnersLegs9() {
        return runnersLegs9;
    }

    public ArrayList<RaceLeg> getRunnersLegs10() {
        return runnersLegs10;
    }

    public ArrayList<RaceLeg> getRunnersLegs11() {
        return runnersLegs11;
    }

    public ArrayList<RaceLeg> getRunnersLegs12() {
        return runnersLegs12;
    }

    // Setters
    public void setRunnersLegs1(ArrayList<RaceLeg> runnersLegs1) {
        // Stores the caller's list without copying; passing null makes the merge and the clearing
        // of that slot throw NullPointerException.
        this.runnersLegs1 = runnersLegs1;
    }

    public void setRunnersLegs2(ArrayList<RaceLeg> runnersLegs2) {
        this.runnersLegs2 = runnersLegs2;
    }

    public void setRunnersLegs3(ArrayList<RaceLeg> runnersLegs3) {
        this.runnersLegs3 = runnersLegs3;
    }

    public void setRunnersLegs4(ArrayList<RaceLeg> runnersLegs4) {
        this.runnersLegs4 = runnersLegs4;
    }

    public void setRunnersLegs5(ArrayList<RaceLeg> runnersLegs5) {
        this.runnersLegs5 = runnersLegs5;
    }

    public void setRunnersLegs6(ArrayList<RaceLeg> runnersLegs6) {
        this.runnersLegs6 = runnersLegs6;
    }

    public void setRunnersLegs7(ArrayList<RaceLeg> runnersLegs7) {
        this.runnersLegs7 = runnersLegs7;
    }

    public void setRunnersLegs8(ArrayList<RaceLeg> runnersLegs8) {
        this.runnersLegs8 = runnersLegs8;
    }

    public void setRunnersLegs9(ArrayList<RaceLeg> runnersLegs9) {
        this.runnersLegs9 = runnersLegs9;
    }

    public void setRunnersLegs10(ArrayList<RaceLeg> runnersLegs10) {
        this.runnersLegs10 = runnersLegs10;
    }

    public void setRunnersLegs11(ArrayList<RaceLeg> runnersLegs11) {
        this.runnersLegs11 = runnersLegs11;
    }

    public void setRunnersLegs12(ArrayList<RaceLeg> runnersLegs12) {
        this.runnersLegs12 = runnersLegs12;
    }

    /**
     * Builds a fresh list on each call, so changing the result leaves the slots alone, though the
     * RaceLeg objects themselves are shared with them.
     */
    public ArrayList<RaceLeg> getListWithSelectedValues() {

        ArrayList<RaceLeg> result = new ArrayList<>();

        // 1 - 12
        if (runnersLegs1.size() != 0) {
            result.addAll(runnersLegs1);
        }
        if (runnersLegs2.size() != 0) {
            result.addAll(runnersLegs2);
        }
        if (runnersLegs3.size() != 0) {
            result.addAll(runnersLegs3);
        }
        if (runnersLegs4.size() != 0) {
            result.addAll(runnersLegs4);
        }
        if (runnersLegs5.size() != 0) {
            result.addAll(runnersLegs5);
        }
        if (runnersLegs6.size() != 0) {
            result.addAll(runnersLegs6);
        }
        if (runnersLegs7.size() != 0) {
            result.addAll(runnersLegs7);
        }
        if (runnersLegs8.size() != 0) {
            result.addAll(runnersLegs8);
        }
        if (runnersLegs9.size() != 0) {
            result.addAll(runnersLegs9);
        }
        if (runnersLegs10.size() != 0) {
            result.addAll(runnersLegs10);
        }
        if (runnersLegs11.size() != 0) {
            result.addAll(runnersLegs11);
        }
        if (runnersLegs12.size() != 0) {
            result.addAll(runnersLegs12);
        }

        // Slots are appended in order 1 to 12 and duplicates are kept: if slot 1 holds [A, B] and
        // slot 3 holds [C], the result is [A, B, C]. When every slot is empty, the result is an
        // empty list, never null.
        return result;

    }

    /**
     * Each flag reads back exactly what its setter or resetAllFlags last wrote.
     */
    public boolean isLegs1Saved() {
        return legs1Saved;
    }

    public boolean isLegs2Saved() {
        return legs2Saved;
    }

    public boolean isLegs3Saved() {
        return legs3Saved;
    }

    public boolean isLegs4Saved() {
        return legs4Saved;
    }

    public boolean isLegs5Saved() {
        return legs5Saved;
    }

    public boolean isLegs6Saved() {
        return legs6Saved;
    }

    public boolean isLegs7Saved() {
        return legs7Saved;
    }

    public boolean isLegs8Saved() {
        return legs8Saved;
    }

    public boolean isLegs9Saved() {
        return legs9Saved;
    }

    public boolean isLegs10Saved() {
        return legs10Saved;
    }

    public boolean isLegs11Saved() {
        return legs11Saved;
    }

    public boolean isLegs12Saved() {
        return legs12Saved;
    }

    /**
     * Setting a flag does not touch the slot's list; clearing both together is done only by
     * resetAllFlags.
     */
    public void setLegs1Saved(boolean legs1Saved) {
        this.legs1Saved = legs1Saved;
    }

    public void setLegs2Saved(boolean legs2Saved) {
        this.legs2Saved = legs2Saved;
    }

    public void setLegs3Saved(boolean legs3Saved) {
        this.legs3Saved = legs3Saved;
    }

    public void setLegs4Saved(boolean legs4Saved) {
        this.legs4Saved = legs4Saved;
    }

    public void setLegs5Saved(boolean legs5Saved) {
        this.legs5Saved = legs5Saved;
    }

    public void setLegs6Saved(boolean legs6Saved) {
        this.legs6Saved = legs6Saved;
    }

    public void setLegs7Saved(boolean legs7Saved) {
        this.legs7Saved = legs7Saved;
    }

    public void setLegs8Saved(boolean legs8Saved) {
        this.legs8Saved = legs8Saved;
    }

    public void setLegs9Saved(boolean legs9Saved) {
        this.legs9Saved = legs9Saved;
    }

    public void setLegs10Saved(boolean legs10Saved) {
        this.legs10Saved = legs10Saved;
    }

    public void setLegs11Saved(boolean legs11Saved) {
        this.legs11Saved = legs11Saved;
    }

    public void setLegs12Saved(boolean legs12Saved) {
        this.legs12Saved = legs12Saved;
    }

    /**
     * Calling the synchronized deleteFilteredRunnersLegs while already holding this object's lock
     * works because Java monitors are reentrant, so flags and lists are cleared within one hold of
     * the lock.
     */
    public synchronized void resetAllFlags() {

        legs1Saved = false;
        legs2Saved = false;
        legs3Saved = false;
        legs4Saved = false;
        legs5Saved = false;
        legs6Saved = false;
        legs7Saved = false;
        legs8Saved = false;
        legs9Saved = false;
        legs10Saved = false;
        legs11Saved = false;
        legs12Saved = false;

        // The bound of 12 walks indices 0 to 11, which hits every case in
        // deleteFilteredRunnersLegs exactly once.
        for (int i = 0; i < 12; i++) {
            deleteFilteredRunnersLegs(i);
        }

    }

}
