/*
 * A Serializable record of a trip status: ID, an int StatusKey, a description, back and fore
 * colours, and an int Selected value. Unlike StatusSettings, the key here is an int.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class TripStatusList implements Serializable {
    /**
     * Kept at 1; changing it makes copies serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int ID;
    private int StatusKey;
    private String StatusDescription;
    /**
     * Colours are stored as Strings; no format is parsed or checked here.
     */
    private String BackColor;
    private String ForeColor;
    private int Selected;

    public int getID() {
        return ID;
    }

    public int getStatusKey() {
        return StatusKey;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public String getBackColor() {
        return BackColor;
    }

    public String getForeColor() {
        return ForeColor;
    }

    public int getSelected() {
        return Selected;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setStatusKey(int statusKey) {
        StatusKey = statusKey;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }

    public void setBackColor(String backColor) {
        BackColor = backColor;
    }

    public void setForeColor(String foreColor) {
        ForeColor = foreColor;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }
}
