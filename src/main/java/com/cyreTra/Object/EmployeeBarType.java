/*
 * Describes one bar type: a name, a short name, an int colour, a work-hour flag and a selection
 * value. It is a Serializable holder whose serialVersionUID is fixed at 1L, so saved instances
 * stay readable as long as the class shape remains compatible.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class EmployeeBarType implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ID;
	private String Name = "";
	/**
	 * Color is -1 until setColor is called. Selected is an int rather than a boolean, so it can
	 * hold any int value, not just two states.
	 */
	private int Color = -1;
	private String ShortName = "";
	private boolean workHour = false;
	private int Selected;

	
	public String getName() {
		return this.Name;
	}

	public int getColor() {
		return this.Color;
	}

	public String getShortName() {
		return this.ShortName;
	}

	public boolean isWorkHour() {
		return this.workHour;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public void setColor(int color) {
		this.Color = color;
	}

	public void setShortName(String value) {
		this.ShortName = value;
	}

	public void setWorkHour(boolean workHour) {
		this.workHour = workHour;
	}
	
	public void setID(int ID){
		this.ID=ID;
	}
	public int getID(){
		return this.ID;
	}

	public void setSelected(int Selected) {
		this.Selected = Selected;
	}

	public int getSelected() {
		return this.Selected;
	}

}
