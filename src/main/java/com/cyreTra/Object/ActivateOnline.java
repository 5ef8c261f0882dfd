/*
 * Plain holder for an integer EnableActivateOnline flag (0 by default) and three message strings.
 * Each string starts as "": DefaultMessage through its initializer and the two disclaimer messages
 * through the constructor's setters. Getters therefore return "" rather than null until a caller
 * sets a value.
 */
package com.cyreTra.Object;

public class ActivateOnline {

	private int EnableActivateOnline = 0;
	private String ForgotPassword_DisclaimMessage;
	private String ContactUs_DisclaimMessage;
	private String DefaultMessage = "";
	
	public ActivateOnline(){
		setForgotPassword_DisclaimMessage("");
		setContactUs_DisclaimMessage("");
	}
	
	public int getEnableActivateOnline() {
		return EnableActivateOnline;
	}
	public void setEnableActivateOnline(int enableActivateOnline) {
		EnableActivateOnline = enableActivateOnline;
	}
	
	public String getDefaultMessage() {
		return DefaultMessage;
	}
	public void setDefaultMessage(String defaultMessage) {
		DefaultMessage = defaultMessage;
	}
	
	public String getForgotPassword_DisclaimMessage() {
		return ForgotPassword_DisclaimMessage;
	}
	public void setForgotPassword_DisclaimMessage(
			String forgotPassword_DisclaimMessage) {
		ForgotPassword_DisclaimMessage = forgotPassword_DisclaimMessage;
	}
	
	public String getContactUs_DisclaimMessage() {
		return ContactUs_DisclaimMessage;
	}
	public void setContactUs_DisclaimMessage(String contactUs_DisclaimMessage) {
		ContactUs_DisclaimMessage = contactUs_DisclaimMessage;
	}
}
