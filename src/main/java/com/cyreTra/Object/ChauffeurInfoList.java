/*
 * Serializable item of an ID, an info string and a Selected value stored as an int rather than a
 * boolean; the accessors only read and assign.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class ChauffeurInfoList implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private int ID;
	private String Info;
	private int Selected;
	
	public int getID() {
		return ID;
	}
	public String getInfo() {
		return Info;
	}
	public int getSelected() {
		return Selected;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public void setSelected(int selected) {
		Selected = selected;
	}
	
	
}
