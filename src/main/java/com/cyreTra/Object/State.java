/*
 * A Parcelable record of five String fields: ID, SYM, NAME, Country and posState. The fields are
 * public and also have getters and setters, so either path can change them. writeToParcel and
 * readFromParcel must keep the same five-field order. A State built with the no-argument
 * constructor leaves all five null.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class State implements Parcelable {

    public String ID;
    public String SYM;
    public String NAME;
    public String Country;
    public String posState;

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(SYM);
        dest.writeString(NAME);
        dest.writeString(Country);
        dest.writeString(posState);
    }

    /**
     * Returns NAME alone, so display through toString shows the name, and gives null while NAME is
     * unset.
     */
    public String toString() {
        return this.NAME;
    }

    public State(Parcel in) {
        readFromParcel(in);
    }

    public State() {
    }

    /**
     * Reads in the order writeToParcel writes. Reordering either side would silently swap values
     * between fields, because all five are Strings and no type mismatch would reveal it.
     */
    private void readFromParcel(Parcel in) {
        ID = in.readString();
        SYM = in.readString();
        NAME = in.readString();
        Country = in.readString();
        posState = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        public State[] newArray(int size) {
            return new State[size];
        }
    };

    public void setID(String iD) {
        ID = iD;
    }

    public String getID() {
        return ID;
    }

    public void setSYM(String sYM) {
        SYM = sYM;
    }

    public String getSYM() {
        return SYM;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCountry() {
        return Country;
    }

    public void setPosState(String posState) {
        this.posState = posState;
    }

    public String getPosState() {
        return posState;
    }
}
