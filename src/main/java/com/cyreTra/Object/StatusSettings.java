/*
 * A Serializable holder for one status entry: an int ID and an int Selected, plus key,
 * description, status and visibility kept as Strings. Nothing here converts or checks those
 * strings.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class StatusSettings implements Serializable {

    /**
     * Kept at 1; changing it makes copies serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int ID;
    private String StatusKey;
    private String StatusDescription;
    private String Status;
    /**
     * StatusVisible is a String, not a boolean; the class does not define which texts mean
     * visible.
     */
    private String StatusVisible;
    private int Selected;

    public int getID() {
        return ID;
    }

    public String getStatusKey() {
        return StatusKey;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusVisible() {
        return StatusVisible;
    }

    public int getSelected() {
        return Selected;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setStatusKey(String statusKey) {
        StatusKey = statusKey;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusVisible(String statusVisible) {
        StatusVisible = statusVisible;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }
}
