/*
 * Serializable record of one saved payment entry: account name and number, card expiry, street and
 * zip, pay type and method codes, a save label, a history key, CVV, account group data and a
 * last-used date, plus list-selection state in isSelected and Pos. All string fields start as "",
 * so isHavePayment and setCustomerAcct can call methods on them without a null check unless a
 * setter has stored null.
 */
package com.cyreTra.Object;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class BS_PaymentHistory implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String acctName = "";
	private String CustomerAcct = "";
	private String Card_ExpDt = "";
	private String Card_Street = "";
	private String Card_zip = "";
	private String PayType = "";
	private String PayMethod = "";
	private String SaveAs = "";
	private String AcctHistKey = "";
	private int POReqAccount = 0;
	private boolean isSelected = false;
	private int Pos = -1;
	private String CVV = "";
	private String AccountGroup = "";
	private String lastuseddate = "";
	/**
	 * The getter hands out this same list and the setter stores the caller's list, so changes made
	 * through either reference are seen by this object.
	 */
	private ArrayList<AccountGroupList> AccountGroupList = new ArrayList<com.cyreTra.Object.AccountGroupList>();
	
	/**
	 * Returns true when both the name and the account number are non-blank after trimming;
	 * otherwise true only when PayMethod is exactly "5", "13" or "7". For example, name "A" with
	 * number "  " fails the first test, and PayMethod "13" still gives true.
	 */
	public boolean isHavePayment()
	{
		if(!(acctName.trim().equals("") || CustomerAcct.trim().equals("")))
		{
			return true;
		}
		else if(PayMethod.equals("5") || PayMethod.equals("13")
				|| PayMethod.equals("7"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public String getAcctName() {
		return acctName;
	}
	public void setAcctName(String acctName) {
		this.acctName = acctName;
	}
	public String getCustomerAcct() {
		return CustomerAcct;
	}
	public void setCustomerAcct(String customerAcct) {
		// A value containing an uppercase X is logged at error level together with the current
		// acctName; it is stored either way, and a null argument throws NullPointerException here.
		if(customerAcct.indexOf("X") != -1)
		{
			Log.e("Payment Number XXXXXX", acctName + " || " + customerAcct);
		}
		CustomerAcct = customerAcct;
	}
	public String getCard_ExpDt() {
		return Card_ExpDt;
	}
	public void setCard_ExpDt(String card_ExpDt) {
		Card_ExpDt = card_ExpDt;
	}
	public String getCard_Street() {
		return Card_Street;
	}
	public void setCard_Street(String card_Street) {
		Card_Street = card_Street;
	}
	public String getCard_zip() {
		return Card_zip;
	}
	public void setCard_zip(String card_zip) {
		Card_zip = card_zip;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getPayMethod() {
		return PayMethod;
	}
	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}
	public String getSaveAs() {
		return SaveAs;
	}
	public void setSaveAs(String saveAs) {
		SaveAs = saveAs;
	}
	public String getAcctHistKey() {
		return AcctHistKey;
	}
	public void setAcctHistKey(String acctHistKey) {
		AcctHistKey = acctHistKey;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getPos() {
		return Pos;
	}

	public void setPos(int pos) {
		Pos = pos;
	}

	public String getCVV() {
		return CVV;
	}

	public void setCVV(String cVV) {
		CVV = cVV;
	}

	public String getAccountGroup() {
		return AccountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		AccountGroup = accountGroup;
	}

	public ArrayList<AccountGroupList> getAccountGroupList() {
		return AccountGroupList;
	}

	public void setAccountGroupList(ArrayList<AccountGroupList> accountGroupList) {
		AccountGroupList = accountGroupList;
	}

	public String getlastuseddate() {
		return lastuseddate;
	}

	public void setlastuseddate(String lastuseddate) {
		this.lastuseddate = lastuseddate;
	}

	public int getPOReqAccount() {
		return POReqAccount;
	}

	public void setPOReqAccount(int pOReqAccount) {
		POReqAccount = pOReqAccount;
	}

	
	
}
