package com.cyreTra.Util;

import android.app.Dialog;
import android.widget.Button;

/**
 * Hands a message box with two buttons (left, right) to its caller, which sets what the buttons do.
 */
public interface OnEventDialogInterface
{
	void returnDialong_ButtonLeftRight(Dialog dialog, Button btnLeft, Button btnRight);
}
