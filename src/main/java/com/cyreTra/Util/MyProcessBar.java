package com.cyreTra.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" dialog of the app: an indeterminate spinner in the middle of the screen.
 * With isMapMessage the spinner says that a chauffeur is being looked for (vehicle on demand).
 */
public class MyProcessBar extends Dialog
{
	public MyProcessBar(Context context, int theme)
	{
		this(context, theme, false);
	}

	public MyProcessBar(Context context, int theme, boolean isMapMessage)
	{
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		ProgressBar spinner = new ProgressBar(context);
		spinner.setIndeterminate(true);
		layout.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (isMapMessage)
		{
			TextView message = new TextView(context);
			message.setText("Looking for an available chauffeur...");
			message.setGravity(Gravity.CENTER);
			layout.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
