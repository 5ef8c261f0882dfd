package com.cyreTra.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Database.MaintainDatabaseUlitis;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.PickerItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import BuildApp.AppInfo;

/**
 * NOTE - the app's static helpers (JSON, dates, dialogs, encryption, company checks...).
 * HELP extends NOTE; the five statics HELP hides are declared here with HELP's signatures.
 */
public class NOTE
{
	/*-------------------------------------- Result codes (distinct from -1, 0 and 1) --------------------------------*/
	public static final int RESULT_BACK_ONLY = 2;
	public static final int BOOK_SUCCESSFULLY = 3;
	public static final int RESULT_BACK_GET_RATE = 4;
	public static final int RESULT_BACK_MENU = 5;

	/** JsonName of the countries list in the Json table (see A5_Profile_Address_Add_Edit) */
	public static final int COUNTRIES = 3;

	private static final String TAG = "NOTE";
	private static final String SYMBOL_SPLIT = "\ufffd";

	private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String AES_KEY = "cyreTraAES128Key";
	private static final String AES_IV = "cyreTraInitVectr";
	private static final Pattern BASE64_TEXT = Pattern.compile("[A-Za-z0-9+/]+={0,2}");

	private static final String LAST_DATE_FORMAT = "yyyy/MM/dd hh:mm a";

	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public interface OnTaskCompleted
	{
		void UpdateDone(boolean isDone);
	}

	/** Downloads a picture and shows it in the ImageView */
	public static class ShowImageFromURL extends AsyncTask<String, Void, Bitmap>
	{
		private ImageView imageView;

		public ShowImageFromURL(ImageView imageView)
		{
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls)
		{
			Bitmap bitmap = null;
			InputStream in = null;
			try
			{
				in = new URL(urls[0]).openStream();
				bitmap = BitmapFactory.decodeStream(in);
			}
			catch (Exception e)
			{
				MyLog.e("NOTE.ShowImageFromURL", e.toString());
			}
			finally
			{
				try
				{
					if (in != null)
						in.close();
				}
				catch (Exception e)
				{
					MyLog.e("NOTE.ShowImageFromURL", e.toString());
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			if (result != null && imageView != null)
				imageView.setImageBitmap(result);
		}
	}

	public static String SymbolSplit()
	{
		return SYMBOL_SPLIT;
	}

/**----------------------------------------------------------------------------------------------
 * 									JSON
 *---------------------------------------------------------------------------------------------*/
	public static String getNullString(JSONObject json, String key)
	{
		return getNullString(json, key, "");
	}

	public static String getNullString(JSONObject json, String key, String defaultValue)
	{
		if (json == null || key == null || !json.has(key) || json.isNull(key))
			return defaultValue;
		return json.optString(key, defaultValue);
	}

	public static int getNullInteger(JSONObject json, String key)
	{
		return getNullInteger(json, key, 0);
	}

	public static int getNullInteger(JSONObject json, String key, int defaultValue)
	{
		if (json == null || key == null || !json.has(key) || json.isNull(key))
			return defaultValue;
		return json.optInt(key, defaultValue);
	}

	public static double getNullDouble(JSONObject json, String key)
	{
		if (json == null || key == null || !json.has(key) || json.isNull(key))
			return 0;
		return json.optDouble(key, 0);
	}

	public static boolean getNullBoolean(JSONObject json, String key)
	{
		if (json == null || key == null || !json.has(key) || json.isNull(key))
			return false;
		String value = json.optString(key, "").trim();
		return value.equalsIgnoreCase("true") || value.equals("1");
	}

	/** Never null: an empty object when the text is not a JSON object */
	public static JSONObject convertStringToJsonObject(String json)
	{
		try
		{
			return new JSONObject(json);
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.convertStringToJsonObject", e.toString());
			return new JSONObject();
		}
	}

	/** A top-level array, or the "Table" array of a DataSet object; null otherwise */
	public static JSONArray convertJsonStringToJsonArray(String json)
	{
		if (json == null)
			return null;
		String text = json.trim();
		try
		{
			if (text.startsWith("["))
				return new JSONArray(text);
			if (text.startsWith("{"))
				return convertJsonObjToJsonArray(new JSONObject(text), "Table");
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.convertJsonStringToJsonArray", e.toString());
		}
		return null;
	}

	/** The array under key (a single object becomes a one-element array); null when missing */
	public static JSONArray convertJsonObjToJsonArray(JSONObject json, String key)
	{
		if (json == null || key == null || !json.has(key) || json.isNull(key))
			return null;
		Object value = json.opt(key);
		if (value instanceof JSONArray)
			return (JSONArray) value;
		if (value instanceof JSONObject)
		{
			JSONArray array = new JSONArray();
			array.put(value);
			return array;
		}
		return null;
	}

	/** Never null: an empty object when there is no object at index */
	public static JSONObject convertJsonArrayToJsonObj(JSONArray array, int index)
	{
		JSONObject json = null;
		if (array != null)
			json = array.optJSONObject(index);
		return json == null ? new JSONObject() : json;
	}

/**----------------------------------------------------------------------------------------------
 * 									DATE
 *---------------------------------------------------------------------------------------------*/
	public static String convertDateToString(Date Date, String DateFormat)
	{
		if (Date == null)
			return "";
		SimpleDateFormat formatter = new SimpleDateFormat(DateFormat, Locale.US);
		return formatter.format(Date);
	}

	public static Date convertStringToDate(String Date, String DateFormat)
	{
		Date dateReturn;
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat(DateFormat, Locale.US);
			dateReturn = formatter.parse(Date);
		}
		catch (Exception ex)
		{
			dateReturn = null;
		}
		return dateReturn;
	}

	public static String convertStringDateToStringDateNewFormat(String Date, String DateFormatOLD, String DateFormatNEW)
	{
		if (Date == null || Date.equals(""))
			return "";
		return convertDateToString(convertStringToDate(Date, DateFormatOLD), DateFormatNEW);
	}

	public static Date getDateFromCurrentDate_AddMinutes(int minutes)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTime();
	}

	public static Date getDateFromCurrentDate_AddDays(int days)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	public static String pad(int c)
	{
		if (c >= 0 && c < 10)
			return "0" + c;
		return String.valueOf(c);
	}

/**----------------------------------------------------------------------------------------------
 * 									DIALOGS
 *---------------------------------------------------------------------------------------------*/
	/** The project's dialog: R.layout.dialog_cancel_order in R.style.myDialog */
	private static Dialog createDialog(Context context)
	{
		Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;	// Type of Animation when open pop up
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return dialog;
	}

	private static void setDialogTitle(Dialog dialog, int gravity, String title)
	{
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		if (title == null)
			title = "";
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		if (gravity != 0)
			tvTitle.setGravity(gravity);
	}

	/** A message holding a phone number between [$] markers gets a tel: link, as in MsgBox_Simple */
	private static void setDialogMessage(Context context, Dialog dialog, int gravity, String message)
	{
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
		if (message == null)
			message = "";
		if (message.contains("[$]") || message.contains(SYMBOL_SPLIT))
		{
			new CustomLinkMovementMethod(context);
			tvMessage.setMovementMethod(CustomLinkMovementMethod.getInstance());
			tvMessage.setText(HELP.getTextCallPhone(message.replace("\n", "<br>")));
		}
		else
		{
			tvMessage.setText(message);
		}
		if (gravity != 0)
			tvMessage.setGravity(gravity);
	}

	/** Left button = btnNo, right button = btnYes; a button without text is hidden (and the line with it) */
	private static void setDialogButtons(Dialog dialog, String leftText, String rightText)
	{
		Button btnLeft = (Button) dialog.findViewById(R.id.btnNo);
		Button btnRight = (Button) dialog.findViewById(R.id.btnYes);
		View tvLine = dialog.findViewById(R.id.tvLine1);
		boolean hasLeft = leftText != null && !leftText.equals("");
		boolean hasRight = rightText != null && !rightText.equals("");
		btnLeft.setText(hasLeft ? leftText : "");
		btnRight.setText(hasRight ? rightText : "");
		btnLeft.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
		btnRight.setVisibility(hasRight ? View.VISIBLE : View.GONE);
		tvLine.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
	}

	private static View.OnClickListener cancelListener(final Dialog dialog)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		};
	}

	/**
	 * Display Pop up without any menu
	 *
	 * @param title   title of Error
	 * @param Message Message that user need to know
	 * @param btnName button stay
	 */
	public static void MsgBox_Simple(Context context, String title, String Message, String btnName)
	{
		final Dialog dialog = createDialog(context);
		setDialogTitle(dialog, 0, title);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
		new CustomLinkMovementMethod(context);
		tvMessage.setMovementMethod(CustomLinkMovementMethod.getInstance());
		if (Message != null)
			tvMessage.setText(HELP.getTextCallPhone(Message));
		setDialogButtons(dialog, btnName, null);
		((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(cancelListener(dialog));
		dialog.show();
	}

	/** One-button information box */
	public static void creatMsgBox(Context context, String title, String message, String btnName)
	{
		creatMsgBox(context, 0, title, message, btnName, null);
	}

	public static void creatMsgBox(Context context, int gravity, String title, String message, String btnName, DialogInterface.OnShowListener onShowListener)
	{
		final Dialog dialog = createDialog(context);
		setDialogTitle(dialog, 0, title);
		setDialogMessage(context, dialog, gravity, message);
		setDialogButtons(dialog, btnName, null);
		((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(cancelListener(dialog));
		if (onShowListener != null)
			dialog.setOnShowListener(onShowListener);
		dialog.show();
	}

	/** Plain message; may be called off the UI thread */
	public static void MsgBox(final Context context, final String title, final String message, final String btnName)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					creatMsgBox(context, title, message, btnName);
				}
				catch (Exception e)
				{
					MyLog.e("NOTE.MsgBox", e.toString());
				}
			}
		});
	}

	/** Two buttons; the dialog closes after the button's listener ran (a null listener just closes it) */
	public static void creatMsgBoxYesNo1(Context context, String title, String message, String leftText, final View.OnClickListener leftListener,
			String rightText, final View.OnClickListener rightListener)
	{
		final Dialog dialog = createDialog(context);
		setDialogTitle(dialog, 0, title);
		setDialogMessage(context, dialog, 0, message);
		setDialogButtons(dialog, leftText, rightText);
		((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(closeAfter(dialog, leftListener));
		((Button) dialog.findViewById(R.id.btnYes)).setOnClickListener(closeAfter(dialog, rightListener));
		dialog.show();
	}

	/** Two buttons; the listeners close the dialog they get through callback.returnDialog (a null listener just closes it) */
	public static void creatMsgBoxYesNo1(Context context, String title, String message, String leftText, View.OnClickListener leftListener,
			String rightText, View.OnClickListener rightListener, OnClickYesNoDialogInterface callback)
	{
		final Dialog dialog = createDialog(context);
		setDialogTitle(dialog, 0, title);
		setDialogMessage(context, dialog, 0, message);
		setDialogButtons(dialog, leftText, rightText);
		((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(leftListener != null ? leftListener : cancelListener(dialog));
		((Button) dialog.findViewById(R.id.btnYes)).setOnClickListener(rightListener != null ? rightListener : cancelListener(dialog));
		if (callback != null)
			callback.returnDialog(dialog);
		dialog.show();
	}

	private static View.OnClickListener closeAfter(final Dialog dialog, final View.OnClickListener listener)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onClick(v);
				dialog.cancel();
			}
		};
	}

	/** Standard 2-button dialog; the callback wires the buttons (each closes the dialog until then) */
	public static void MsgBox_Chuan(Context context, int titleGravity, String title, int messageGravity, String message,
			String leftText, String rightText, OnEventDialogInterface callback)
	{
		final Dialog dialog = createDialog(context);
		setDialogTitle(dialog, titleGravity, title);
		setDialogMessage(context, dialog, messageGravity, message);
		setDialogButtons(dialog, leftText, rightText);
		Button btnLeft = (Button) dialog.findViewById(R.id.btnNo);
		Button btnRight = (Button) dialog.findViewById(R.id.btnYes);
		btnLeft.setOnClickListener(cancelListener(dialog));
		btnRight.setOnClickListener(cancelListener(dialog));
		if (callback != null)
			callback.returnDialong_ButtonLeftRight(dialog, btnLeft, btnRight);
		dialog.show();
	}

	/** Question with two answers; one of them must be chosen */
	public static void MsgBoxYesNo(Context context, String title, String message, final DialogInterface.OnClickListener leftListener,
			final DialogInterface.OnClickListener rightListener, String leftText, String rightText)
	{
		final Dialog dialog = createDialog(context);
		setDialogTitle(dialog, 0, title);
		setDialogMessage(context, dialog, 0, message);
		setDialogButtons(dialog, leftText, rightText);
		((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				if (leftListener != null)
					leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			}
		});
		((Button) dialog.findViewById(R.id.btnYes)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				if (rightListener != null)
					rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Vehicle picture popup */
	public static void MsgBoxImage(Context context, Drawable drawable, DialogInterface.OnCancelListener onCancelListener)
	{
		showImage(context, drawable, onCancelListener, 0.9f);
	}

	/** Chauffeur / passenger picture popup */
	public static void MsgBoxImage1(Context context, Drawable drawable, DialogInterface.OnCancelListener onCancelListener)
	{
		showImage(context, drawable, onCancelListener, 0.7f);
	}

	private static void showImage(Context context, Drawable drawable, DialogInterface.OnCancelListener onCancelListener, float widthRatio)
	{
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// a copy, so that the drawable stays attached to the view it came from
		Drawable copy = drawable;
		if (drawable != null && drawable.getConstantState() != null)
			copy = drawable.getConstantState().newDrawable(context.getResources());
		imageView.setImageDrawable(copy);
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
		dialog.setContentView(imageView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		imageView.setOnClickListener(cancelListener(dialog));
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
	}

	/** "Cancel this order?" on the sub-screens of a reservation (BS_*); YES clears it and goes back to the summary */
	public static void DialogCancelOrder(final Activity activity, final int BookType)
	{
		final MyApp store = (MyApp) activity.getApplicationContext();
		if (store.isCancelOrder())
			return;

		String msg = store.getMessBookReturnAirport();
		if (msg == null || msg.equals(""))
		{
			msg = "Returning to Main Menu will clear all Reservation Data, are you sure?";
			if (BookType == 4)
				msg = "Returning to Get Rates will clear all Reservation Data, are you sure?";
			else if (BookType == 1 || BookType == 2 || BookType == 3 || BookType == 7)
				msg = "Returning to Trip List will clear all Reservation Data, are you sure?";
		}
		showCancelOrder(activity, msg, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				store.setReservation_BS(null);
				store.setReservation_Backup(null);
				store.setCancelOrder(false);
				if (BookType != 4)
					store.setExitMakeReservation(true);
				store.setShowWarningCreditCard(true);
				store.setMessBookReturnAirport("");
				activity.setResult(1);
				activity.finish();
			}
		});
	}

	/**
	 * Same for the Book-Now (BN_*) screens: YES closes the chain with RESULT_CANCELED, and A3_menu
	 * then cancels the request (ReservationNow.ReqCurrID) and clears Reservation_BN / ReservationNow.
	 */
	public static void DialogCancelOrder_VOD(final Activity activity, final int BookType)
	{
		final MyApp store = (MyApp) activity.getApplicationContext();
		if (store.isCancelOrder())
			return;

		showCancelOrder(activity, "Do you want to cancel 'Pick Me Up Now'?", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				store.setCancelOrder(false);
				if (BookType != 4)
					store.setExitMakeReservation(true);
				store.setShowWarningCreditCard(true);
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			}
		});
	}

	private static void showCancelOrder(Activity activity, String message, final View.OnClickListener onYes)
	{
		final MyApp store = (MyApp) activity.getApplicationContext();
		final Dialog dialog = createDialog(activity);
		setDialogTitle(dialog, 0, "Warning");
		setDialogMessage(activity, dialog, 0, message);
		setDialogButtons(dialog, "No", "Yes");
		store.setCancelOrder(true);
		((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(cancelListener(dialog));
		((Button) dialog.findViewById(R.id.btnYes)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
				onYes.onClick(v);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				store.setCancelOrder(false);
			}
		});
		dialog.show();
	}

	/** Wheel picker of PickerItems; Select puts the chosen PickerItem in target's tag, then the dialog is cancelled */
	public static void DialogArrayList(Context context, String title, String cancelText, String selectText, final EditText target,
			final ArrayList<PickerItem> items, DialogInterface.OnCancelListener onCancelListener, String currentValue)
	{
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnBack.setText(cancelText);
		btnDone.setText(selectText);
		btnDone.setVisibility(View.VISIBLE);

		final String[] data = new String[items.size()];
		int selected = 0;
		for (int i = 0; i < items.size(); i++)
		{
			data[i] = items.get(i).getText();
			if (currentValue != null && (currentValue.equals(items.get(i).getValue()) || currentValue.equals(items.get(i).getText())))
				selected = i;
		}
		final int currentIndex = selected;
		// the wheel writes the current text in this holder's tag; target keeps its tag until Select
		final View holder = new View(context);
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		linearWheel.addView(U003_Wheel_String.StringData(context, data, holder, currentIndex));

		btnBack.setOnClickListener(cancelListener(dialog));
		btnDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int index = currentIndex;
				Object text = holder.getTag();
				if (text != null)
				{
					for (int i = 0; i < data.length; i++)
					{
						if (text.equals(data[i]))
						{
							index = i;
							break;
						}
					}
				}
				if (index < items.size())
					target.setTag(items.get(index));
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
	}

/**----------------------------------------------------------------------------------------------
 * 									NETWORK, GPS, SERVICES, MAINTENANCE
 *---------------------------------------------------------------------------------------------*/
	/**
	 * Checking Internet connection
	 *
	 * @return true is connected.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		if (isNetworkAvailable_NoSMS(context))
			return true;
		MsgBox_Simple(context, "Error", "The Internet connection appears to be offline.", "OK");
		return false;
	}

	/** Same check, without the message box */
	public static boolean isNetworkAvailable_NoSMS(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null)
			{
				for (int i = 0; i < netInfo.length; i++)
				{
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return false;
	}

	/** Location enabled? If not, offers the location settings and returns false */
	public static boolean isGPSAvailable(final Context context)
	{
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
			return true;

		creatMsgBoxYesNo1(context, "", "Location services are turned off. Do you want to turn them on?", "Cancel", null, "Settings",
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
		return false;
	}

	/** Starts the service and remembers its Intent in MyApp's registry */
	public static void startMyService(Context context, Class<?> service)
	{
		Intent intent = new Intent(context, service);
		context.startService(intent);
		getServices(context).put(service.getName(), intent);
	}

	public static void stopMyService(Context context, Class<?> service)
	{
		Intent intent = getServices(context).remove(service.getName());
		if (intent == null)
			intent = new Intent(context, service);
		context.stopService(intent);
	}

	/** Stops every service in MyApp's registry (logout) */
	public static void stopAllMyService(Context context)
	{
		HashMap<String, Intent> services = getServices(context);
		for (Intent intent : services.values())
		{
			context.stopService(intent);
		}
		services.clear();
	}

	private static HashMap<String, Intent> getServices(Context context)
	{
		MyApp myApp = (MyApp) context.getApplicationContext();
		if (myApp.getHmService() == null)
			myApp.setHmService(new HashMap<String, Intent>());
		return myApp.getHmService();
	}

	/** Downloads the maintenance lists into the Json table, then Login.LastDateUpdateMaintain */
	public static void UpdateMaintain_NEW1(Context context, OnTaskCompleted onTaskCompleted)
	{
		new TaskUpdateMaintain(context, onTaskCompleted).execute();
	}

	private static class TaskUpdateMaintain extends AsyncTask<Void, Void, Boolean>
	{
		// JsonName (as in A5_Profile_Address_Add_Edit / BS_2_Add_Edit_Location_Airport), sRequestType, sValue
		private static final String[][] LISTS = {
				{ "0", "LOCATION", "CATEGORY" },
				{ "2", "CITYSTATEZIP", "" },
				{ "3", "COUNTRY", "" },
				{ "4", "AIRPORT", "" },
				{ "6", "AIRLINE", "" } };

		private Context context;
		private OnTaskCompleted onTaskCompleted;

		TaskUpdateMaintain(Context context, OnTaskCompleted onTaskCompleted)
		{
			this.context = context;
			this.onTaskCompleted = onTaskCompleted;
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			if (!isNetworkAvailable_NoSMS(context))
				return false;
			boolean isDone = true;
			try
			{
				MyApp myApp = (MyApp) context.getApplicationContext();
				String sUIUD = myApp.getsUIUD();
				String sUserID = myApp.getsUserID();
				String sURL = myApp.getURL(context);

				for (String[] list : LISTS)
				{
					String paramEncrypt = sUIUD + "[[ENCRYPT]]";
					paramEncrypt += list[1] + "[[ENCRYPT]]";
					paramEncrypt += sUserID + "[[ENCRYPT]]";
					paramEncrypt += list[2] + "[[ENCRYPT]]";
					HashMap<String, String> httpParams = new HashMap<String, String>();
					httpParams.put("TokenizedParams", "102_" + encryptEN(paramEncrypt));
					String strResult = Connect.WebService(sURL, "getDataListForEN", httpParams);

					JSONArray jsonArray = null;
					if (strResult != null && !strResult.trim().equals(""))
						jsonArray = convertJsonStringToJsonArray(strResult);
					if (jsonArray == null)
					{
						MyLog.w("NOTE.UpdateMaintain_NEW1", list[1] + " " + list[2] + ": no data");
						isDone = false;
						continue;
					}

					Database db = new Database(context);
					db.open();
					ContentValues cv = new ContentValues();
					cv.put("JsonName", list[0]);
					cv.put("JsonData", strResult);
					cv.put("JsonCount", "" + jsonArray.length());
					long iResult = db.updateRecordsInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, cv, "JsonName = '" + list[0] + "'", null);
					if (iResult == 0)
						db.insertRecordInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, cv);
					db.close();
				}

				if (isDone)
				{
					Database db = new Database(context);
					db.open();
					ContentValues cv = new ContentValues();
					cv.put("LastDateUpdateMaintain", convertDateToString(new Date(), LAST_DATE_FORMAT));
					db.updateRecordsInDB("Login", cv, "id = 1", null);
					db.close();
				}
			}
			catch (Exception e)
			{
				MyLog.e("NOTE.UpdateMaintain_NEW1", e.toString());
				isDone = false;
			}
			return isDone;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (onTaskCompleted != null)
				onTaskCompleted.UpdateDone(result != null && result);
		}
	}

/**----------------------------------------------------------------------------------------------
 * 									STRINGS
 *---------------------------------------------------------------------------------------------*/
	/** 10 digits become (xxx) xxx-xxxx; anything else is returned unchanged */
	public static String PhoneFormat(String phone)
	{
		if (phone == null)
			return "";
		String digits = phone.replaceAll("[^0-9]", "");
		if (digits.length() != 10)
			return phone;
		return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
	}

	/** Digits only (a leading + is kept) */
	public static String un_PhoneFormat(String phone)
	{
		if (phone == null)
			return "";
		String digits = phone.replaceAll("[^0-9]", "");
		if (phone.trim().startsWith("+"))
			return "+" + digits;
		return digits;
	}

	/** XXXXXXXXXXXX1234 */
	public static String hiddenNumberCreditCard(String number)
	{
		if (number == null)
			return "";
		if (number.length() <= 4)
			return number;
		StringBuilder hidden = new StringBuilder();
		for (int i = 0; i < number.length() - 4; i++)
		{
			hidden.append('X');
		}
		return hidden.append(number.substring(number.length() - 4)).toString();
	}

	/** Removes every character of characters from text */
	public static String RemoveCharacters(String text, String characters)
	{
		if (text == null)
			return "";
		if (characters == null)
			return text;
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			if (characters.indexOf(text.charAt(i)) < 0)
				result.append(text.charAt(i));
		}
		return result.toString();
	}

	/** Accents dropped, typographic quotes and dashes made plain, any other non-ASCII character becomes '?' */
	public static String Convert_UTF8_To_ASCII(String text)
	{
		if (text == null)
			return "";
		String normalized = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < normalized.length(); i++)
		{
			char c = normalized.charAt(i);
			if (c < 128)
				result.append(c);
			else if (c == '\u2018' || c == '\u2019')
				result.append('\'');
			else if (c == '\u201c' || c == '\u201d')
				result.append('"');
			else if (c == '\u2013' || c == '\u2014')
				result.append('-');
			else if (c == '\u2026')
				result.append("...");
			else if (c == '\u00a0')
				result.append(' ');
			else
				result.append('?');
		}
		return result.toString();
	}

	/** " - name" after an airport / airline code, nothing without a name */
	public static String getFixStringAirport(String name)
	{
		if (name == null || name.trim().equals(""))
			return "";
		return " - " + name;
	}

	private static final String[][] STATES = {
			{ "Alabama", "AL" }, { "Alaska", "AK" }, { "Arizona", "AZ" }, { "Arkansas", "AR" }, { "California", "CA" },
			{ "Colorado", "CO" }, { "Connecticut", "CT" }, { "Delaware", "DE" }, { "District of Columbia", "DC" },
			{ "Florida", "FL" }, { "Georgia", "GA" }, { "Hawaii", "HI" }, { "Idaho", "ID" }, { "Illinois", "IL" },
			{ "Indiana", "IN" }, { "Iowa", "IA" }, { "Kansas", "KS" }, { "Kentucky", "KY" }, { "Louisiana", "LA" },
			{ "Maine", "ME" }, { "Maryland", "MD" }, { "Massachusetts", "MA" }, { "Michigan", "MI" }, { "Minnesota", "MN" },
			{ "Mississippi", "MS" }, { "Missouri", "MO" }, { "Montana", "MT" }, { "Nebraska", "NE" }, { "Nevada", "NV" },
			{ "New Hampshire", "NH" }, { "New Jersey", "NJ" }, { "New Mexico", "NM" }, { "New York", "NY" },
			{ "North Carolina", "NC" }, { "North Dakota", "ND" }, { "Ohio", "OH" }, { "Oklahoma", "OK" }, { "Oregon", "OR" },
			{ "Pennsylvania", "PA" }, { "Puerto Rico", "PR" }, { "Rhode Island", "RI" }, { "South Carolina", "SC" },
			{ "South Dakota", "SD" }, { "Tennessee", "TN" }, { "Texas", "TX" }, { "Utah", "UT" }, { "Vermont", "VT" },
			{ "Virginia", "VA" }, { "Washington", "WA" }, { "West Virginia", "WV" }, { "Wisconsin", "WI" }, { "Wyoming", "WY" } };

	/** US state name (Address.getAdminArea) to its 2-letter code; anything else unchanged */
	public static String getState(String adminArea)
	{
		if (adminArea == null)
			return "";
		for (String[] state : STATES)
		{
			if (state[0].equalsIgnoreCase(adminArea.trim()))
				return state[1];
		}
		return adminArea;
	}

	public static boolean isEmailValid(String email)
	{
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

/**----------------------------------------------------------------------------------------------
 * 									ENCRYPTION (AES/CBC/PKCS5Padding, Base64 NO_WRAP)
 *---------------------------------------------------------------------------------------------*/
	private static Cipher getCipher(int mode) throws Exception
	{
		Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}

	/** TokenizedParams of the *EN web methods */
	public static String encryptEN(String plain)
	{
		if (plain == null)
			plain = "";
		try
		{
			byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.encryptEN", e.toString());
			return "";
		}
	}

	/** Card data: AES when useAES (LoginP.isEncryptData), otherwise the text as it is */
	public static String encrypt(String plain, boolean useAES)
	{
		if (plain == null)
			return "";
		if (!useAES)
			return plain;
		return encryptEN(plain);
	}

	/** Decrypts what encrypt made; anything that is not such a text comes back unchanged */
	public static String decrypt(String cipherText)
	{
		if (cipherText == null)
			return "";
		String text = cipherText.trim();
		if (text.length() == 0 || text.length() % 4 != 0 || !BASE64_TEXT.matcher(text).matches())
			return cipherText;
		try
		{
			byte[] encrypted = Base64.decode(text, Base64.NO_WRAP);
			if (encrypted.length == 0 || encrypted.length % 16 != 0)
				return cipherText;
			byte[] plain = getCipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
		}
		catch (Exception e)
		{
			return cipherText;
		}
	}

/**----------------------------------------------------------------------------------------------
 * 									PAYMENT
 *---------------------------------------------------------------------------------------------*/
	private static String getFeaturesOption(Context context)
	{
		try
		{
			LoginP loginP = ((MyApp) context.getApplicationContext()).getLoginP();
			String option = loginP.getiLivery_FeaturesOption();
			return option == null ? "" : option;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private static boolean isFeatureOn(String featuresOption, int index)
	{
		return featuresOption.length() > index && featuresOption.charAt(index) == '1';
	}

	/** Card name, number (Luhn), expiry MM/yyyy not past, CVV (when required); shows the message and returns false on failure */
	public static boolean ValidatePaymentInfo(Context context, String CardName, String CardNumber, String ExpDate, String CardType, String CVV)
	{
		String error = checkPaymentInfo(context, CardName, CardNumber, ExpDate, CVV);
		if (error.equals(""))
			return true;
		creatMsgBox(context, "", error, "OK");
		return false;
	}

	/** Same, plus billing street and zip when FeaturesOption char 6 is '1' */
	public static boolean ValidatePaymentInfoSt(Context context, String CardName, String CardNumber, String ExpDate, String CardType, String CVV,
			String Street, String Zip)
	{
		String error = checkPaymentInfo(context, CardName, CardNumber, ExpDate, CVV);
		if (error.equals("") && isFeatureOn(getFeaturesOption(context), 6))
		{
			if (Street == null || Street.trim().length() == 0)
				error = "Card billing street address could not be blank!";
			else if (Zip == null || Zip.trim().length() == 0)
				error = "Zip/Postal code could not be blank!";
		}
		if (error.equals(""))
			return true;
		creatMsgBox(context, "", error, "OK");
		return false;
	}

	private static String checkPaymentInfo(Context context, String CardName, String CardNumber, String ExpDate, String CVV)
	{
		if (CardName == null || CardName.trim().length() == 0)
			return "Card name could not be blank!";
		if (!isCardNumberValid(CardNumber))
			return "Please check your Card number.";
		int expiry = getExpiry(ExpDate);
		if (expiry < 0)
			return "Please check your Card expiration date.";
		Calendar now = Calendar.getInstance();
		if (expiry < now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1)
			return "Your card has expired.";
		if (isFeatureOn(getFeaturesOption(context), 7))
		{
			if (CVV == null || CVV.trim().length() == 0)
				return "CVV could not be blank!";
			if (!CVV.trim().matches("[0-9]{3,4}"))
				return "Please check your CVV.";
		}
		return "";
	}

	/** 12 to 19 digits (spaces and dashes allowed) passing the Luhn check */
	private static boolean isCardNumberValid(String number)
	{
		if (number == null)
			return false;
		String digits = number.replaceAll("[ -]", "");
		if (!digits.matches("[0-9]{12,19}"))
			return false;
		int sum = 0;
		boolean doubleIt = false;
		for (int i = digits.length() - 1; i >= 0; i--)
		{
			int d = digits.charAt(i) - '0';
			if (doubleIt)
			{
				d *= 2;
				if (d > 9)
					d -= 9;
			}
			sum += d;
			doubleIt = !doubleIt;
		}
		return sum % 10 == 0;
	}

	/** yyyyMM of an expiry MM/yyyy (also M/yyyy, MM/yy, MM/dd/yyyy); -1 when it is not one */
	private static int getExpiry(String expDate)
	{
		if (expDate == null)
			return -1;
		String[] parts = expDate.trim().split("/");
		if (parts.length != 2 && parts.length != 3)
			return -1;
		String month = parts[0].trim();
		String year = parts[parts.length - 1].trim();
		if (!month.matches("[0-9]{1,2}") || !year.matches("[0-9]{2}|[0-9]{4}"))
			return -1;
		int m = Integer.parseInt(month);
		int y = Integer.parseInt(year);
		if (y < 100)
			y += 2000;
		if (m < 1 || m > 12)
			return -1;
		return y * 100 + m;
	}

	/** false (with a message) when LoginP.PaymethodRestriction holds ";payMethod," */
	public static boolean checkPaymethodRestriction(Context context, String payMethod)
	{
		String restriction = "";
		try
		{
			restriction = ((MyApp) context.getApplicationContext()).getLoginP().getPaymethodRestriction();
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.checkPaymethodRestriction", e.toString());
		}
		if (restriction == null || restriction.equals("") || !restriction.contains(";" + payMethod + ","))
			return true;
		creatMsgBox(context, "", "This payment method is not allowed. Please choose another payment method.", "OK");
		return false;
	}

/**----------------------------------------------------------------------------------------------
 * 									UI AND SYSTEM
 *---------------------------------------------------------------------------------------------*/
	/** The app font (Roboto from the assets), keeping each view's bold / italic; the views keep their own text colour */
	public static void setTextFont(Context context, int color, TextView... views)
	{
		for (TextView view : views)
		{
			if (view == null)
				continue;
			try
			{
				Typeface current = view.getTypeface();
				boolean isBold = current != null && current.isBold();
				boolean isItalic = current != null && current.isItalic();
				view.setTypeface(getTypeface(context, isBold, isItalic));
			}
			catch (Exception e)
			{
				MyLog.e("NOTE.setTextFont", e.toString());
			}
		}
	}

	private static Typeface getTypeface(Context context, boolean isBold, boolean isItalic)
	{
		String file = "fonts/Roboto-Regular.ttf";
		if (isBold && isItalic)
			file = "fonts/Roboto-BoldItalic.ttf";
		else if (isBold)
			file = "fonts/Roboto-Bold.ttf";
		else if (isItalic)
			file = "fonts/Roboto-Italic.ttf";
		synchronized (typefaces)
		{
			Typeface typeface = typefaces.get(file);
			if (typeface == null)
			{
				typeface = Typeface.createFromAsset(context.getAssets(), file);
				typefaces.put(file, typeface);
			}
			return typeface;
		}
	}

	public static void setTextColorForListControl(int color, TextView... views)
	{
		for (TextView view : views)
		{
			if (view != null)
				view.setTextColor(color);
		}
	}

	public static void setBackgroundColorForListControl(int color, View... views)
	{
		for (View view : views)
		{
			if (view != null)
				view.setBackgroundColor(color);
		}
	}

	public static void setTextUpperCaseForListControl(View... views)
	{
		for (View view : views)
		{
			if (view instanceof TextView)
				((TextView) view).setAllCaps(true);
		}
	}

	/** resId is a colour selector (R.drawable.text_color_...) */
	public static void setTextButtonDrawable(Context context, Button button, int resId)
	{
		button.setTextColor(context.getResources().getColorStateList(resId, context.getTheme()));
	}

	public static float convertDpToPixel(float dp, Context context)
	{
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int convertFromDipsToPixel(Context context, float dips)
	{
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftKeyboard(Activity activity)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null)
			view = activity.getWindow().getDecorView();
		if (imm != null && view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Releases the drawables of a view tree (onDestroy) */
	public static void unbindDrawables(View view)
	{
		if (view == null)
			return;
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			((ImageView) view).getDrawable().setCallback(null);
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				unbindDrawables(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}

	/** 0: screen height, otherwise screen width (pixels) */
	public static int getScreenSize(Context context, int which)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return which == 0 ? metrics.heightPixels : metrics.widthPixels;
	}

	/** The text of an asset file, "" on error */
	public static String getAssets(Context context, String fileName)
	{
		InputStream in = null;
		try
		{
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.getAssets", e.toString());
			return "";
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
				MyLog.e("NOTE.getAssets", e.toString());
			}
		}
	}

	/** JPEG into MyApp.getURL_Save_File()/fileName */
	public static boolean Save_Picture_to_SDCard(Context context, String fileName, Bitmap bitmap)
	{
		FileOutputStream out = null;
		try
		{
			File folder = new File(((MyApp) context.getApplicationContext()).getURL_Save_File());
			if (!folder.exists())
				folder.mkdirs();
			out = new FileOutputStream(new File(folder, fileName));
			boolean isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return isSaved;
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.Save_Picture_to_SDCard", e.toString());
			return false;
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (Exception e)
			{
				MyLog.e("NOTE.Save_Picture_to_SDCard", e.toString());
			}
		}
	}

	/** The flag at index of LoginP.cyreTraVODLoadSequence, "0" when there is none */
	public static String getVODSequence(Context context, int index)
	{
		String sequence = "";
		try
		{
			sequence = ((MyApp) context.getApplicationContext()).getLoginP().getCyreTraVODLoadSequence();
		}
		catch (Exception e)
		{
			MyLog.e("NOTE.getVODSequence", e.toString());
		}
		if (sequence == null || index < 0 || index >= sequence.length())
			return "0";
		return String.valueOf(sequence.charAt(index));
	}

/**----------------------------------------------------------------------------------------------
 * 									COMPANY CHECKS (authen code of this installation)
 *---------------------------------------------------------------------------------------------*/
	private static boolean isAuthenCode(Context context, String code)
	{
		String authenCode = "";
		try
		{
			authenCode = ((MyApp) context.getApplicationContext()).getAuthenCode();
		}
		catch (Exception e)
		{
			authenCode = "";
		}
		if (authenCode == null || authenCode.equals(""))
			authenCode = AppInfo.authen_code;
		return code != null && code.equals(authenCode);
	}

	public static boolean isABC(Context context)
	{
		return isAuthenCode(context, AppInfo.ABC_Mobile);
	}

	public static boolean isAJL(Context context)
	{
		return isAuthenCode(context, AppInfo.AJL_Dallas);
	}

	public static boolean isAmerican(Context context)
	{
		return isAuthenCode(context, AppInfo.ALS);
	}

	public static boolean isBCW(Context context)
	{
		return isAuthenCode(context, AppInfo.BCW_Mobile);
	}

	public static boolean isBoston(Context context)
	{
		return isAuthenCode(context, AppInfo.Boston_Car);
	}

	public static boolean isCarDiff(Context context)
	{
		return isAuthenCode(context, AppInfo.CarDiff);
	}

	public static boolean isCarey(Context context)
	{
		return isAuthenCode(context, AppInfo.Carey_Atlanta);
	}

	public static boolean isCelebrity(Context context)
	{
		return isAuthenCode(context, AppInfo.Celebrity);
	}

	public static boolean isConcierge(Context context)
	{
		return isAuthenCode(context, AppInfo.CL_INC);
	}

	public static boolean isCTA(Context context)
	{
		return isAuthenCode(context, AppInfo.CTA_Worldwide);
	}

	public static boolean isCWW(Context context)
	{
		return isAuthenCode(context, AppInfo.CWW_Mobile);
	}

	public static boolean isDolphin(Context context)
	{
		return isAuthenCode(context, AppInfo.Dolphin);
	}

	public static boolean isEagle(Context context)
	{
		return isAuthenCode(context, AppInfo.Eagle);
	}

	public static boolean isELC(Context context)
	{
		return isAuthenCode(context, AppInfo.ELC);
	}

	public static boolean isElite(Context context)
	{
		return isAuthenCode(context, AppInfo.Elite_Limousine);
	}

	public static boolean isESS_Mobile(Context context)
	{
		return isAuthenCode(context, AppInfo.ESS_Mobile);
	}

	public static boolean isGHLWorldwide(Context context)
	{
		return isAuthenCode(context, AppInfo.GHL_Worldwide);
	}

	public static boolean isGlobal(Context context)
	{
		return isAuthenCode(context, AppInfo.GA_Limo);
	}

	public static boolean isGlobalLimo(Context context)
	{
		return isAuthenCode(context, AppInfo.Global_Limo);
	}

	public static boolean isGrandAvenue(Context context)
	{
		return isAuthenCode(context, AppInfo.Grand_Avenue);
	}

	public static boolean isGreene(Context context)
	{
		return isAuthenCode(context, AppInfo.GREENE_WT);
	}

	public static boolean isHY(Context context)
	{
		return isAuthenCode(context, AppInfo.Ride_Hys);
	}

	public static boolean isILimo(Context context)
	{
		return isAuthenCode(context, AppInfo.iLimo);
	}

	public static boolean isKLS(Context context)
	{
		return isAuthenCode(context, AppInfo.KLS_Worldwide);
	}

	public static boolean isLaCosta(Context context)
	{
		return isAuthenCode(context, AppInfo.LCL_Mobile);
	}

	public static boolean isLimoLivery(Context context)
	{
		return isAuthenCode(context, AppInfo.Livery_OnDemand);
	}

	public static boolean isMetroCars(Context context)
	{
		return isAuthenCode(context, AppInfo.Metro_Cars);
	}

	public static boolean isMoment(Context context)
	{
		return isAuthenCode(context, AppInfo.Moment_Driver);
	}

	public static boolean isMyA1(Context context)
	{
		return isAuthenCode(context, AppInfo.MyA1);
	}

	public static boolean isPontarelli(Context context)
	{
		return isAuthenCode(context, AppInfo.Pontarelli_Limousine);
	}

	public static boolean isPremier(Context context)
	{
		return isAuthenCode(context, AppInfo.Transportation);
	}

	public static boolean isPremierLimo(Context context)
	{
		return isAuthenCode(context, AppInfo.Premier_Limo);
	}

	public static boolean isPRESTIGE(Context context)
	{
		return isAuthenCode(context, AppInfo.PRESTIGE);
	}

	public static boolean isSentinelLimo(Context context)
	{
		return isAuthenCode(context, AppInfo.SentinelLimo);
	}

	public static boolean isSignature(Context context)
	{
		return isAuthenCode(context, AppInfo.Signature_TG);
	}

	public static boolean isThink(Context context)
	{
		return isAuthenCode(context, AppInfo.THINKLimo);
	}

	public static boolean isTristar(Context context)
	{
		return isAuthenCode(context, AppInfo.Tristar);
	}

	public static boolean isUPC(Context context)
	{
		return isAuthenCode(context, AppInfo.UPC);
	}

	public static boolean isVipLimos(Context context)
	{
		return isAuthenCode(context, AppInfo.VIP_Limos);
	}

	public static boolean isZBest(Context context)
	{
		return isAuthenCode(context, AppInfo.ZBest);
	}
}
