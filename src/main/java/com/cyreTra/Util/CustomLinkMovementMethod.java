/*
 * Intercepts taps on links in a TextView and, when the tap lands on a URL span, shows a
 * confirmation dialog whose right button places a call to that URL. The context is a static field
 * shared by all instances, and every constructor call overwrites it. The singleton returned by
 * getInstance is built during class initialisation, when that field is still null. It therefore
 * relies on some later construction to supply the context used by the dialog and the call intent.
 */
package com.cyreTra.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
	
	private static String TAG = "CustomLinkMovementMethod";
	
	private static Context context;
	
	private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod(context);

	public CustomLinkMovementMethod(Context context) {
		CustomLinkMovementMethod.context = context;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		// Only a finger lift is checked for links, and other actions go to the default handling.
		if (action == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// The touch point is converted into text coordinates: for example, x = 120 with left
			// padding 20 and scrollX 30 gives 130.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			// The text offset under the touch is found by locating the line from y and then the
			// character from x on that line.
			int off = layout.getOffsetForHorizontal(line, x);

			// A zero-width range returns only the spans that cover that exact offset.
			URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

			if (link.length != 0) {
				// If spans overlap, only the first one returned is used.
				final String url = link[0].getURL();
				
				OnEventDialogInterface onEventDialog = new OnEventDialogInterface() {
					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {
						View.OnClickListener listener = new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Only the right button places the call; both close the dialog.
								if (v == btnRight) {
									// The span's URL is parsed as is, so it is expected to be a
									// tel: URI that ACTION_CALL can dial.
									Intent callIntent = new Intent(android.content.Intent.ACTION_CALL,Uri.parse(url));
									((Activity) context).startActivityForResult(callIntent,3333);
								}

								dialog.cancel();
							}
						};
						
						btnLeft.setOnClickListener(listener);
						btnRight.setOnClickListener(listener);
					}
				};
				
				// The dialog shows the number without its "tel:" prefix, and true consumes the
				// touch.
				NOTE.MsgBox_Chuan(context, 0, "", Gravity.CENTER, url.replace("tel:", ""), "Cancel", "Call", onEventDialog);
				return true;
			}
		}

		return super.onTouchEvent(widget, buffer, event);
	}
	
	public static MovementMethod getInstance() {
		return linkMovementMethod;
	}
}
