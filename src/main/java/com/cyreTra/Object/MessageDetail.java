package com.cyreTra.Object;

import java.util.Date;

/**
 * One dispatch message of a trip (Parse.MessageDetail).
 * OldMessasge is true for a message not read yet (OldMessage "0").
 */
public class MessageDetail
{
	private int MessagePos;
	private String MessageTrip = "";
	private String MessageID = "";
	private String MessageFrom = "";
	private String MessageFUName = "";
	private String MessageTo = "";
	private String MessageTUName = "";
	private String MessageText = "";
	private Date MessageDate;
	private boolean OldMessasge;
	private boolean Selected;

	public void setMessagePos(int messagePos)
	{
		MessagePos = messagePos;
	}

	public void setMessageTrip(String messageTrip)
	{
		MessageTrip = messageTrip;
	}

	public String getMessageID()
	{
		return MessageID;
	}

	public void setMessageID(String messageID)
	{
		MessageID = messageID;
	}

	public String getMessageFrom()
	{
		return MessageFrom;
	}

	public void setMessageFrom(String messageFrom)
	{
		MessageFrom = messageFrom;
	}

	public String getMessageFUName()
	{
		return MessageFUName;
	}

	public void setMessageFUName(String messageFUName)
	{
		MessageFUName = messageFUName;
	}

	public void setMessageTo(String messageTo)
	{
		MessageTo = messageTo;
	}

	public void setMessageTUName(String messageTUName)
	{
		MessageTUName = messageTUName;
	}

	public String getMessageText()
	{
		return MessageText;
	}

	public void setMessageText(String messageText)
	{
		MessageText = messageText;
	}

	public Date getMessageDate()
	{
		return MessageDate;
	}

	public void setMessageDate(Date messageDate)
	{
		MessageDate = messageDate;
	}

	public boolean isOldMessasge()
	{
		return OldMessasge;
	}

	public void setOldMessasge(boolean oldMessasge)
	{
		OldMessasge = oldMessasge;
	}

	public boolean isSelected()
	{
		return Selected;
	}

	public void setSelected(boolean selected)
	{
		Selected = selected;
	}
}
