/*
 * Serializable, cloneable record for one additional charge. It holds an ID (-1 until set), a
 * selection flag, a separate delete-selection flag, and string fields for description, approver,
 * amount, total, key, units and indicator. Amounts are kept as strings, and each string starts as
 * "".
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class AddlChargesList implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;
	private int ID = -1;
	private boolean isSelected = false, isSelectedDelete = false;
	private String Description = "", ApprovedBy = "", Amount = "", TotalAmount = "", ResChargesKey = "", 
			Units = "", ChargeInd = "";
	/**
	 * Field-by-field copy through Object.clone. Every field is a primitive or an immutable String,
	 * so the copy shares no mutable state with the original.
	 */
	@Override
	public AddlChargesList clone(){
	 try {
	  // The class implements Cloneable, so super.clone does not throw here; the catch would return
	  // this rather than a copy.
	  return (AddlChargesList) super.clone();
	 } catch(CloneNotSupportedException e){
	  System.out.println("Cloning not allowed.");
	  return this;
	 }
	}
	
	public int getID() {
		return ID;
	}
	
	public void setID(int iD) {
		ID = iD;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	
	public String getApprovedBy() {
		return ApprovedBy;
	}
	public void setApprovedBy(String approvedBy) {
		ApprovedBy = approvedBy;
	}
	
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	
	public String getResChargesKey() {
		return ResChargesKey;
	}
	public void setResChargesKey(String resChargesKey) {
		ResChargesKey = resChargesKey;
	}
	
	public String getUnits() {
		return Units;
	}
	public void setUnits(String units) {
		Units = units;
	}
	
	public String getChargeInd() {
		return ChargeInd;
	}
	public void setChargeInd(String chargeInd) {
		ChargeInd = chargeInd;
	}

	public boolean isSelectedDelete() {
		return isSelectedDelete;
	}

	public void setSelectedDelete(boolean isSelectedDelete) {
		this.isSelectedDelete = isSelectedDelete;
	}
	
}
