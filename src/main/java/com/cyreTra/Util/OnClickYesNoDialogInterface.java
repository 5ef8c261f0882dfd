package com.cyreTra.Util;

import android.app.Dialog;

/**
 * Hands the Yes/No message box to its caller, e.g. so that the caller's button listeners can close it.
 */
public interface OnClickYesNoDialogInterface
{
	void returnDialog(Dialog dialog);
}
