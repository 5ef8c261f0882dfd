/*
 * Adds an id, owner ids, a group name and edit, delete, new and default flags to what
 * BS_PaymentHistory provides, all through plain getters and setters with no checks.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class PaymentHistory extends BS_PaymentHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 rather than 0 until setID is called.
	 */
	private int ID = -1;
	private String CustomerID = "";
	private String UserID = "";
	/**
	 * Selected and CanEdit are ints while CanDelete and the flags below are booleans, so these
	 * setters accept any int, not only 0 or 1.
	 */
	private int Selected = 0;
	private int CanEdit = 0;
	private String GroupName = "";
    private boolean CanDelete = false;
    private boolean isNew = false;
    private boolean isDefaultSetting = false;
    
    public PaymentHistory() {
    	
    }
	
	public void setSelected(int selected){
		this.Selected = selected;
	}
	
	public int getSelected(){
		return this.Selected;
	}
	
	public void setCustomerID(String customerID){
		this.CustomerID = customerID;
	}
	
	public String getCustomerID(){
		return this.CustomerID;
	}
	
	public void setUserID(String userID){
		this.UserID = userID;
	}
	
	public String getUserID(){
		return this.UserID;
	}
	
	public void setID(int id){
		this.ID = id;
	}
	
	public int getID(){
		return this.ID;
	}
	
	public void setCanEdit(int canEdit){
		this.CanEdit = canEdit;
	}
	
	public int getCanEdit(){
		return this.CanEdit;
	}
	
	/**
	 * Always returns 0; it plays no part in the Java serialization this class uses through
	 * Serializable.
	 */
	public int describeContents() {
		return 0;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public boolean isCanDelete() {
		return CanDelete;
	}

	public void setCanDelete(boolean canDelete) {
		CanDelete = canDelete;
	}
	
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDefaultSetting() {
		return isDefaultSetting;
	}

	public void setDefaultSetting(boolean isDefaultSetting) {
		this.isDefaultSetting = isDefaultSetting;
	}

}
