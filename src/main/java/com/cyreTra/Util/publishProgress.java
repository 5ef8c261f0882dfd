package com.cyreTra.Util;

/**
 * Told the progress of a download: bytes downloaded so far out of the total.
 */
public interface publishProgress
{
	void publishProgress_Update(int downloaded, int total);
}
