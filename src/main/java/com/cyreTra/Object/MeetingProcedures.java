/*
 * Pairs a display text with a value and a position; toString returns the text, which stays null
 * until setText is called.
 */
package com.cyreTra.Object;

public class MeetingProcedures {
	private int Pos;
	private String Text, Value;
	
	@Override
    public String toString() {
        return Text;
    }
	
	public int getPos() {
		return Pos;
	}
	public void setPos(int pos) {
		Pos = pos;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
}
