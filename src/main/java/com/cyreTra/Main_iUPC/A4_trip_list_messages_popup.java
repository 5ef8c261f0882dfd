/*
 * Shows one incoming message in a single-button dialog and closes the activity once that dialog is
 * cancelled. The "message" extra is normalised by turning each [!] into a colon and then splitting
 * on colons. With three or more parts, the second part becomes the body and the third the start of
 * the title. Cancelling raises the shared closed-box flag, which the trip message list checks in
 * onResume before reloading.
 */
package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

public class A4_trip_list_messages_popup extends A0_Activity_Setting {
	
	private String   sMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_messages_popup);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;


		Intent intent = getIntent();
		final String str = intent.getStringExtra("message");
		try {
			// A missing or empty extra closes the activity without showing anything.
			if (str == null || str.equals("")) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else {
				String s = str.replace("[!]", ":");
				String[] temp = s.split(":");
				// For example "X:Hello:Trip" gives the body "Hello" and the title "Trip Message".
				// Parts after the third are dropped, so a body containing a colon is cut at it.
				// Fewer than three parts show the whole normalised string under a fixed title.
				if (temp.length > 2) {
					sMessage = temp[1];
					creatMsgBox(this, Gravity.CENTER, temp[2] + " Message", sMessage, "OK", null);
				} else {
					creatMsgBox(this, Gravity.CENTER, "cyreTra Alert", s, "OK", null);
				}
			}
		} catch (Exception e) {
			MyLog.e("Error Show Popup Alert Message", e.toString());
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Builds the dialog from a two-button layout but hides the right button and its divider,
	 * leaving the left button as the only action; with a null listenerLeft that button just
	 * cancels the dialog.
	 */
	private void creatMsgBox(Context context, int position, String strTitle, String strMessage, String strLeft, OnClickListener listenerLeft)  {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
		TextView tvLine = (TextView)dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);  // Left Button
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		
		// Set Title
		if (strTitle == null) strTitle = "";
		tvTitle.setText(strTitle);
		tvTitle.setGravity(position);
		// A null or empty title hides the title view.
		if (strTitle.equals("")) {
			tvTitle.setVisibility(TextView.GONE);
		} else {
			tvTitle.setVisibility(TextView.VISIBLE);
		}
		
		// Text Message
		tvMessage.setText(strMessage);
		tvMessage.setGravity(Gravity.CENTER);
		
		btnNo.setText(strLeft);
		if (listenerLeft != null) {
			btnNo.setOnClickListener(listenerLeft);
		} else {
			btnNo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
		}

		tvLine.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Key code 4 cancels the dialog; returning false still lets the dialog handle the
				// key itself.
				if(event.getKeyCode() == 4) {
					dialog.cancel();
				}
				return false;
			}
		});
		
		// Any focus change on the button, whether gained or lost, cancels the dialog.
		btnNo.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				dialog.cancel();
			}
		});
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				((MyApp) getApplicationContext()).setClosedBoxMessage(true);
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		
		dialog.show();
	}

	


}
