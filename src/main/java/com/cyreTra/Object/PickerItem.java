package com.cyreTra.Object;

/**
 * A (text, value) option of the picker dialogs; the same shape as a meeting procedure.
 */
public class PickerItem extends MeetingProcedures
{
}
