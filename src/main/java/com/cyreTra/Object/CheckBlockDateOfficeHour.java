/*
 * Holds a message and a block-or-warning string, both defaulting to "", with plain getters and
 * setters.
 */
package com.cyreTra.Object;

public class CheckBlockDateOfficeHour 
{
	private String Message = "";
	private String BlockOrWarning = "";
	private boolean isSelected;
	
	public void setBlockOrWarning(String blockOrWarning) {
		BlockOrWarning = blockOrWarning;
	}
	public String getBlockOrWarning() {
		return BlockOrWarning;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getMessage() {
		return Message;
	}
	
}
