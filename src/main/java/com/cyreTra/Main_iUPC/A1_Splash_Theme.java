/*
 * Launch screen that immediately starts the provider-code screen and finishes itself, so it is not
 * left on the back stack.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.os.Bundle;

public class A1_Splash_Theme extends A0_Activity_Setting
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(A1_Splash_Theme.this, A1_provider_code.class);
		startActivity(intent);
		finish();
	}
}
