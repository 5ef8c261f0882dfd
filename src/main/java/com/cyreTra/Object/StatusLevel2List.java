/*
 * A Serializable holder of an int ID, a description and an int Selected value, with plain getters
 * and setters.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class StatusLevel2List implements Serializable {
    /**
     * Kept at 1; changing it makes copies serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int ID;
    private String Description;
    private int Selected;

    public int getID() {
        return ID;
    }

    public String getDescription() {
        return Description;
    }

    public int getSelected() {
        return Selected;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }
}
