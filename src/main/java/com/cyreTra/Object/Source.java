/*
 * A Parcelable record of an ID, a position, a name held in Source and a web-visibility flag.
 * writeToParcel and readFromParcel share one order: Pos, ID, Source, then the flag. The flag
 * travels as the text "True" or "False".
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class Source implements Parcelable {
    private int ID;
    private int Pos;
    private String Source;
    private boolean Webvisibility;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public boolean isWebvisibility() {
        return Webvisibility;
    }

    public void setWebvisibility(boolean webvisibility) {
        Webvisibility = webvisibility;
    }

    /**
     * Formats as ID, colon, name, so ID 5 with Source "Web" gives "5:Web"; Pos and the flag are
     * left out.
     */
    public String toString() {
        return (this.ID + ":" + this.Source);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Pos);
        dest.writeInt(ID);
        dest.writeString(Source);
        // The boolean is written as text, so the reader must compare strings; readFromParcel
        // treats any value other than exactly "True" as false.
        String sWebvisibility = (Webvisibility) ? "True" : "False";
        dest.writeString(sWebvisibility);
    }

    public Source(Parcel in) {
        readFromParcel(in);
    }

    public Source() {
    }

    private void readFromParcel(Parcel in) {
        Pos = in.readInt();
        ID = in.readInt();
        Source = in.readString();
        String sWebvisibility = "True";
        Webvisibility = (in.readString().equals(sWebvisibility)) ? true : false;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        public Source[] newArray(int size) {
            return new Source[size];
        }
    };
    public int getPos() {
        return Pos;
    }

    public void setPos(int pos) {
        Pos = pos;
    }
}
