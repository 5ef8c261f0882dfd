/*
 * A plain mutable record of a name, a description, a selection flag, a trip id and a no-delete
 * flag, with no validation or persistence of its own.
 */
package com.cyreTra.Object;

public class RouteFrequence {
    private String Name = "";
    private String Desc = "";
    private boolean Selected = false;
    private String TripID = "";
    private boolean noDelete;

    /**
     * Returns Name, so any widget that renders items through toString shows the name alone.
     */
    public String toString() {
        return Name;
    }

    /**
     * Sets noDelete to false explicitly; the other fields already start as "" or false from their
     * initialisers.
     */
    public RouteFrequence() {
        this.setNoDelete(false);
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID) {
        TripID = tripID;
    }

    public boolean isNoDelete() {
        return noDelete;
    }

    public void setNoDelete(boolean noDelete) {
        this.noDelete = noDelete;
    }


}
