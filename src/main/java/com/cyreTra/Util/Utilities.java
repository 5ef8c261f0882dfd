package com.cyreTra.Util;

/**
 * Phone number and name helpers used by the profile and passenger screens.
 */
public class Utilities
{

	/** Maximum number of digits of a phone number */
	private static final int MAX_LENGTH_PHONE = 10;

	/** Return "(xxx) xxx-xxxx" for a 10 digit number, plus " x" and the extension when there is one */
	public static String FormatPhoneNumberWithExt(String phone, String ext)
	{
		String sResult = "";
		if (phone != null)
		{
			String digits = UnCheckPhone(phone);
			if (digits.length() == MAX_LENGTH_PHONE)
			{
				sResult = "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
			}
			else
			{
				sResult = phone.trim();
			}
		}
		if (ext != null && !ext.trim().equals(""))
		{
			sResult = sResult + " x" + ext.trim();
		}
		return sResult;
	}

	/** Join the two parts with the separator; when one part is empty return the other */
	public static String FormatStringWithFirstSecondSeparate(String first, String second, String separate)
	{
		String sFirst = first == null ? "" : first.trim();
		String sSecond = second == null ? "" : second.trim();
		if (sFirst.equals(""))
		{
			return sSecond;
		}
		if (sSecond.equals(""))
		{
			return sFirst;
		}
		return sFirst + (separate == null ? "" : separate) + sSecond;
	}

	/** Return the digits of the phone number only */
	public static String UnCheckPhone(String phone)
	{
		if (phone == null)
		{
			return "";
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < phone.length(); i++)
		{
			char c = phone.charAt(i);
			if (c >= '0' && c <= '9')
			{
				digits.append(c);
			}
		}
		return digits.toString();
	}

	/** True when the phone number holds only digits once its formatting "( ) - . +" and spaces are removed */
	public static boolean ValidatePhoneIsNumber(String phone)
	{
		if (phone == null)
		{
			return false;
		}
		String sPhone = phone.replace("(", "").replace(")", "").replace("-", "").replace(".", "").replace("+", "")
				.replace(" ", "");
		if (sPhone.equals(""))
		{
			return false;
		}
		return UnCheckPhone(sPhone).length() == sPhone.length();
	}

	/** True when the phone number has no more than 10 digits */
	public static boolean ValidateMaxLengthPhoneNumber(String phone)
	{
		return UnCheckPhone(phone).length() <= MAX_LENGTH_PHONE;
	}
}
