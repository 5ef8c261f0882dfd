/*
 * Pairs a numeric result ID with its description, kept in package-visible fields.
 */
package com.cyreTra.Object;

public class ResultObject {
	int resultID;
	String resultDes;

	public int getResultID() {
		return resultID;
	}

	public void setResultID(int resultID) {
		this.resultID = resultID;
	}

	public String getResultDes() {
		return resultDes;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}
	

}
