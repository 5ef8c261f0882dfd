/*
 * Serializable record for one account group, holding its name, list position, selection flag and
 * the integer flags Mandatory and PORequired. toString returns only the name, so anything that
 * shows the object through toString displays just the group name.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class AccountGroupList implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Stays -1 until a position is set.
	 */
	private int Pos = -1;
	private String AccountGroup = "";
	private int Mandatory = 0, PORequired = 0 ;
	private boolean isSelected = false;
	
	public String toString(){
		return AccountGroup;
    }
	
	public int getPos() {
		return Pos;
	}

	public void setPos(int pos) {
		Pos = pos;
	}

	public String getAccountGroup() {
		return AccountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		AccountGroup = accountGroup;
	}
	
	public int getMandatory() {
		return Mandatory;
	}

	public void setMandatory(int mandatory) {
		Mandatory = mandatory;
	}
	
	// PORequired
	public int getPORequired() {
		return PORequired;
	}

	public void setPORequired(int poRequired) {
		PORequired = poRequired;
	}
	// PORequired
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
