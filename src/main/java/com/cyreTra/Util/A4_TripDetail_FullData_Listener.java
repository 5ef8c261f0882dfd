package com.cyreTra.Util;

import android.content.Context;

/**
 * Counts the parts of a job as they finish: each part calls finishCASE (or TimeCall);
 * finishALL runs once all have finished, Exit when one fails.
 */
public interface A4_TripDetail_FullData_Listener
{
	void setContext(Context context, int count, NOTE.OnTaskCompleted onTaskCompleted);

	void TimeCall();

	void finishCASE();

	void finishALL();

	void Exit();
}
