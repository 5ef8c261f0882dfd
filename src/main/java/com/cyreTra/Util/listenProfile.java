package com.cyreTra.Util;

import com.cyreTra.Object.Profile;

/**
 * Called with the profile once MyApp.getProfile has loaded it.
 */
public interface listenProfile
{
	void setProfile(Profile profile);
}
