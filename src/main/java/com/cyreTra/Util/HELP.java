/*
 * Static helpers for an Android app, inherited on top of NOTE and called from screens and
 * receivers. They read the web service base URL from the local Authen table and cache it, filter
 * out rapid repeat clicks, and apply Roboto fonts across a view tree. They also check
 * connectivity, show one-button dialogs, convert dates and colors, send SMS with toast feedback,
 * turn pushed or texted messages into a notification plus a popup screen, measure the screen and
 * pack reservation data into a "[$]"-separated string. Two static fields carry state between
 * calls: the cached URL in URL_Api and the last accepted click time in dateBackup.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.BroadcastReceiver.I_ReceiverC2DM;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_iUPC.A4_trip_list_messages_popup;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.Reservation_BS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * **********************************************************************
 * HELP - Class is support methods For this application.
 */
@SuppressLint("SimpleDateFormat")
public class HELP extends NOTE {

    /**
     * Single-character marker that getTextCallPhone substitutes for each "[$]" so the loop there
     * can find phone-number boundaries one char at a time.
     */
    public static String SymbolApp = "\ufffd";
    /**
     * Cache for URL_Api(Context); the empty string means "not loaded yet".
     */
    private static String URL_Api = "";
    public static String URL_Default = "https://ipadaccessverification.example/service.svc/";
    /**
     * Fixed id, so each notify call replaces the notification that displayNotification posted
     * before.
     */
    private static int NOTIFICATION_ID = 999;
    /**
     * Time of the last click that isClicked let through; null until the first call.
     */
    private static Date dateBackup;

    /**
     * Returns the cached URL when it is set; otherwise reads the WebService column of the first
     * Authen row, strips newlines and appends "/". If the table has no row the cache stays empty,
     * so the query runs again on the next call.
     */
    public static String URL_Api(Context context) {
        if (URL_Api.equals("")) {
            Database database = Database.getDBAdapterInstance(context);
            database.open();
            Cursor c = database.selectRecordsFromDB("Select * from Authen", null);
            if (c != null && c.moveToFirst()) {
                URL_Api = c.getString(c.getColumnIndex("WebService")).replace("\n", "") + "/";
            }
            if (c != null)
                c.close();
            database.close();
        }
        return URL_Api;
    }

    /**
     * Debounce: the first call records the time and returns false. A call within 1500 ms of the
     * recorded time returns true and does not move the window. Example: calls at 0, 1000 and 2000
     * ms return false, true, false, because 2000 - 0 > 1500 resets the window.
     */
    public static boolean isClicked() {
        boolean isClicked;
        if (dateBackup == null) {
            dateBackup = new Date();
            isClicked = false;
        } else {
            long diff = (new Date().getTime()) - dateBackup.getTime();
            if (diff <= 1500) {
                isClicked = true;
            } else {
                dateBackup = new Date();
                isClicked = false;
            }
        }
        return isClicked;
    }

    /**
     * Loads the Roboto font asset matching the given style.
     */
    private static Typeface getTypeface(Context context, boolean isBold, boolean isItalic) {
        // Regular is the fallback when neither flag is set; bold together with italic picks the
        // combined file.
        String fileRegular = "fonts/Roboto-Regular.ttf";
        if (isBold && isItalic) {
            fileRegular = "fonts/Roboto-BoldItalic.ttf";
        } else if (isBold) {
            fileRegular = "fonts/Roboto-Bold.ttf";
        } else if (isItalic) {
            fileRegular = "fonts/Roboto-Italic.ttf";
        }
        return Typeface.createFromAsset(context.getAssets(), fileRegular);
    }

    /**
     * Setting Fonts
     *
     * @param viewGroup current window.
     */
    public static void setFonts(Context context, ViewGroup viewGroup) {
        // Walks the tree depth first and nests into child ViewGroups. Each text view keeps the
        // bold and italic bits of its current typeface but gets the matching Roboto asset.
        if (viewGroup != null) {
            View v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                v = viewGroup.getChildAt(i);
                if (v != null) {
                    try {
                        if (v instanceof TextView) {
                            TextView txt = ((TextView) v);
                            txt.setTypeface(getTypeface(context, txt.getTypeface().isBold(), txt.getTypeface().isItalic()));
                        } else if (v instanceof Button) {
                            Button btn = ((Button) v);
                            btn.setTypeface(getTypeface(context, btn.getTypeface().isBold(), btn.getTypeface().isItalic()));
                        } else if (v instanceof EditText) {
                            EditText edt = ((EditText) v);
                            edt.setTypeface(getTypeface(context, edt.getTypeface().isBold(), edt.getTypeface().isItalic()));
                        } else if (v instanceof CheckBox) {
                            CheckBox ckb = ((CheckBox) v);
                            ckb.setTypeface(getTypeface(context, ckb.getTypeface().isBold(), ckb.getTypeface().isItalic()));
                        } else if (v instanceof RadioButton) {
                            RadioButton rbn = ((RadioButton) v);
                            rbn.setTypeface(getTypeface(context, rbn.getTypeface().isBold(), rbn.getTypeface().isItalic()));
                        } else if (v instanceof ViewGroup) {
                            setFonts(context, (ViewGroup) v);
                        }
                    } catch (Exception e) { /* ignore */}
                }
            }
        }
    }

    /**
     * Checking Internet connection
     *
     * @return true is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any reported network is CONNECTED.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        // Reached only when nothing is connected; the user sees an error dialog before the method
        // returns false.
        MsgBox_Simple(context, "Error", "The Internet connection appears to be offline.", "OK");
        return false;
    }


    /**
     * Display Pop up without any menu
     *
     * @param title   title of Error
     * @param Message Message that user need to know
     * @param btnName button stay
     */
    public static void MsgBox_Simple(Context context, String title, String Message, String btnName) {

        // Reuses the two-button cancel-order layout. Only one button stays visible, and its click
        // cancels the dialog.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel_order);
        dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;    // Type of Animation when open pop up
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
        TextView tvLine = (TextView) dialog.findViewById(R.id.tvLine1);

        Button btnYes = (Button) dialog.findViewById(R.id.btnNo);
        Button btnNo = (Button) dialog.findViewById(R.id.btnYes);

        if (title == null)
            title = "";
        tvTitle.setText(title);
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
        new CustomLinkMovementMethod(context);
        // The link movement method lets the tel: link built by getTextCallPhone react to taps.
        tvMessage.setMovementMethod(CustomLinkMovementMethod.getInstance());
        if (Message != null) {
            tvMessage.setText(getTextCallPhone(Message));
        }
        btnYes.setText(btnName);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvLine.setVisibility(View.GONE);
        btnNo.setVisibility(View.GONE);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Key code 4 is KeyEvent.KEYCODE_BACK. Returning false still passes the event on
                // to the default handling.
                if (event.getKeyCode() == 4) {
                    dialog.cancel();
                }
                return false;
            }
        });
        dialog.show();
    }

    public static String UDID(Context context) {
        // Returns the value the system holds under the ANDROID_ID key for this device.
        return Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("DefaultLocale")
    public static boolean isFile(String url) {
        // Case-insensitive suffix test against five extensions; "photo.Jpg" matches, while
        // "photo.jpg?x=1" does not.
        return url.toUpperCase().endsWith(".JPG") || url.toUpperCase().endsWith(".JPEG") || url.toUpperCase().endsWith(".PNG") || url.toUpperCase().endsWith(".APK") || url.toUpperCase().endsWith(".TXT");
    }

    public static String convertStreamToString(InputStream is) {

        StringBuilder sb = new StringBuilder();
        // readLine strips line terminators, so the returned text has all lines joined with no
        // separators.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read error the text read so far is returned. The stream is closed in every
            // case.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String convertDateToString(Date Date, String DateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormat);
        return formatter.format(Date);
    }

    public static Date convertStringToDate(String Date, String DateFormat) {
        Date dateReturn;
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormat);
        try {
            dateReturn = formatter.parse(Date);
        } catch (Exception ex) {
            // Any parse failure, including a null input, yields null instead of an exception.
            dateReturn = null;
        }
        return dateReturn;
    }

    public static String convertStringDateToStringDateNewFormat(String Date, String DateFormatOLD, String DateFormatNEW) {
        // An empty input short-circuits to an empty result without parsing.
        if (Date.equals(""))
            return "";
        else
            return convertDateToString(convertStringToDate(Date, DateFormatOLD), DateFormatNEW);
    }

    public static int getForeColor(String valor) {
        // An empty string counts as 0. Color.rgb forces alpha to 255, so "16711680" (0xFF0000)
        // gives opaque red and "" gives opaque black.
        int intValor = Integer.parseInt(valor.equals("") ? "0" : valor);
        int[] result = getColor(intValor);
        return Color.rgb(result[0], result[1], result[2]);
    }

    public static int[] getColor(int argbDEC) {
        int[] ret = new int[3];

        ret[0] = Color.red(argbDEC);
        ret[1] = Color.green(argbDEC);
        ret[2] = Color.blue(argbDEC);
        return ret;
    }

    @TargetApi(16)
    public static void setBackground(Button view, StateListDrawable drawable) {
        // setBackground exists from API 16; below 17 this uses the older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 17) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }

    }

    public static GradientDrawable getBackColor(String valor) {
        int[] rgb = new int[]{0, 0, 0, 0};

        // The value must be a decimal integer string; other text throws NumberFormatException.
        rgb[0] = Integer.parseInt(valor);
        int[] result = getColor(rgb[0]);

        // Channels are passed in the order blue, green, red. Every gradient stop and the 1 px
        // stroke use this same color, so the result draws as a solid fill.
        rgb[0] = Color.rgb(result[2], result[1], result[0]);


        rgb[1] = Color.rgb(result[2], result[1], result[0]);
        rgb[2] = Color.rgb(result[2], result[1], result[0]);
        rgb[3] = Color.rgb(result[2], result[1], result[0]);

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, rgb);
        gd.setStroke(1, Color.rgb(result[2], result[1], result[0]));
        gd.getPadding(new Rect(1, 1, 1, 1));
        gd.setState(new int[]{0, 0});

        return gd;
    }

    public static void sendSMS(final Context context, String phone, String message) {
        // Both PendingIntents broadcast a fixed action, and the receivers below match those action
        // names.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_SENT"), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_DELIVERED"), 0);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent receivedIntent) {
                // Each receiver unregisters on its first broadcast, so it reports only once per
                // sendSMS call.
                context.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // The context must be an Activity, because the receiver casts it to get
                        // the base context for the toast.
                        Toast.makeText(((Activity) context).getBaseContext(), "SMS sent", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(((Activity) context).getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(((Activity) context).getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(((Activity) context).getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(((Activity) context).getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter("SMS_SENT"));

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent receivedIntent) {
                context.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(((Activity) context).getBaseContext(), "SMS delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(((Activity) context).getBaseContext(), "SMS not delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter("SMS_DELIVERED"));

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phone, null, message, sentPI, deliveredPI);
    }

    public static void ReceiverC2DM(Context context, Intent intent) {
        Log.d("HELP.ReceiverC2DM", "Handling C2DM notification");
        String msg = intent.getStringExtra("message");
        // The notification is posted first, then the popup activity opens with the same text under
        // the "message" extra.
        displayNotification(msg, context);
        Intent intent1 = new Intent();
        intent1.putExtra("message", msg);
        intent1.setClass(context, A4_trip_list_messages_popup.class);
        // NEW_TASK lets a non-Activity context, such as a broadcast receiver's, start the screen.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

    /**
     * Same flow as ReceiverC2DM, but the text is passed in directly; the phone argument is not
     * read.
     */
    public static void ReceiverSMS(Context context, String msg, String phone) {
        Log.d("HELP.ReceiverSMS", "Handling C2DM notification");
        displayNotification(msg, context);
        Intent intent1 = new Intent();
        intent1.putExtra("message", msg);
        intent1.setClass(context, A4_trip_list_messages_popup.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

    public static void displayNotification(String message, Context context) {
        // "[!]" in the raw text stands for ":"; it is restored before the text is split and shown.
        String msg = message.replace("[!]", ":");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Put ID on Handle Message
        try {
            ((MyApp) context.getApplicationContext()).setHandleMessage(msg.split(":")[2].split("_")[1]);
        } catch (Exception ex) {
            MyLog.e("Error Set TripID to HandleMessage", ex.toString());
        }

        Intent intentC2DM = new Intent(context, I_ReceiverC2DM.class);
        // Tapping the notification opens I_ReceiverC2DM.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentC2DM, Intent.FLAG_ACTIVITY_NEW_TASK);
        long when = System.currentTimeMillis();
        String title = context.getResources().getString(R.string.app_name);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_launcher_main)
                .setTicker(msg)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msg)
                .build();
        // Default sound and lights are added on top of the builder settings before posting.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(NOTIFICATION_ID, notification);
    }

    public static boolean isTelephone(Context context) {

        // Reports whether the device declares telephony, for example to decide if SMS or calls can
        // be offered.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        } else {
            return false;
        }
    }

    public static Spanned getTextCallPhone(String Message) {

        // The phone number is the text enclosed between "[$]" markers; it becomes a tel: link
        Message = Message.replace("[$]", SymbolApp);
        char[] c = Message.toCharArray();
        boolean IMS = false;
        String Text = "";
        // All marked segments are concatenated into Text, so the replacement finds its match in
        // the message only when there is one marked pair.
        for (int f = 0; f < c.length; f++) {
            if (c[f] == SymbolApp.charAt(0))
                IMS = !IMS;
            if (IMS)
                Text = Text + c[f];
        }
        Text = Text + SymbolApp;
        Message = Message.replace(Text, String.format("<a href='tel:%s'>%s</a>", un_PhoneFormat(Text), Text));
        Message = Message.replace(SymbolApp, "");
        Log.w("PHONE NUMBER HTML", Message);

        return Html.fromHtml(Message);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getDateTimeByAddress(Context context, String Address) {
        Date dt = new Date();
        // With no usable address the device's current time is used and the service is not called.
        if (Address != null && !Address.trim().equals(""))
            dt = Connect.getTimeZone(Address, context);
        return dt;
    }

    public static boolean checkPUDateTime(Context context, Date tripPUDate, Date dtNow) {
        boolean Result = true;
        MyApp myApp = (MyApp) context.getApplicationContext();
        // Minimum lead is AllowToBook hours in milliseconds. With AllowToBook 2 the limit is
        // 7,200,000 ms, so a pickup 90 minutes ahead (5,400,000 ms) fails and the error dialog is
        // shown.
        long timeDiff = tripPUDate.getTime() - dtNow.getTime();
        if (timeDiff < (myApp.getLoginP().getAllowToBook() * 60 * 60 * 1000)) {
            Result = false;
            // The server message marks the hour count with "@Hours@". It is turned into %s so
            // String.format can insert the number.
            String Msg = myApp.getLoginP().getiLivery_PickupDateIsNotAllowingMessage().replace("@Hours@", "%s");
            // With no server message, a built-in text is used in singular form for exactly one
            // hour.
            if (Msg.equals("")) {
                Msg = "Pickup DateTime must be more than %s hours from now.";
                if (myApp.getLoginP().getAllowToBook() == 1)
                    Msg = "Pickup DateTime must be more than %s hour from now.";
            }
            creatMsgBox(context, "Error", String.format(Msg, myApp.getLoginP().getAllowToBook()), "OK");
        }
        return Result;
    }

    public static String getVersionApp(Context context) {
        String Version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("cyreTra", e.toString());
        }
        // The prefix is always present, so a lookup failure returns "Version " with nothing after
        // it.
        return "Version " + Version;
    }

    public static String getVersion(Context context) {
        String Version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("cyreTra", e.toString());
        }
        return Version;
    }

    public static String setIterationTime(String strDateTime) {
        boolean flag = (strDateTime.toUpperCase().endsWith("AM") || strDateTime.toUpperCase().endsWith("PM"));
        // Text already ending in AM or PM is returned unchanged. Otherwise 24-hour input is
        // reformatted, so time "14:30" becomes "02:30 PM".
        return flag ? strDateTime : NOTE.convertStringDateToStringDateNewFormat(strDateTime, "MM/dd/yyyy HH:mm", "MM/dd/yyyy hh:mm a");

    }

    @SuppressLint("NewApi")
    public static int getWidth(Context context) {
        int Size = 0;
        Point size = new Point();
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // Display.getSize needs API 11; older devices use the deprecated getWidth.
        if (Build.VERSION.SDK_INT >= 11) {
            w.getDefaultDisplay().getSize(size);
            Size = size.x;
        } else {
            Size = w.getDefaultDisplay().getWidth();
        }
        return Size;
    }

    @SuppressLint("NewApi")
    public static int getHeight(Context context) {
        int Size = 0;
        Point size = new Point();
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // Same version split as getWidth, but for height.
        if (Build.VERSION.SDK_INT >= 11) {
            w.getDefaultDisplay().getSize(size);
            Size = size.y;
        } else {
            Size = w.getDefaultDisplay().getHeight();
        }
        return Size;
    }

    public static float isInches(Context context) {
        // Determine device screen size
        float WidthInches = (float) getHeight(context)
                / context.getResources().getDisplayMetrics().ydpi;
        float HeightInches = (float) getWidth(context)
                / context.getResources().getDisplayMetrics().xdpi;
        float DiagonalInches = (float) Math.sqrt(WidthInches * WidthInches
                + HeightInches * HeightInches);

        Log.w("SCREEN Inches :", DiagonalInches + " inches ");

        return DiagonalInches;
    }

    public static int dayOfTheWeek(Date dt) {

        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // Calendar numbering runs from Sunday = 1 to Saturday = 7.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Packs twelve reservation fields into one "[$]"-separated string. They are the first
     * passenger's customer id, the app customer id, the account (only when pay method is "4"), the
     * vehicle type, the first stop's arrival airport and city/state/zip, and the last stop's
     * departure airport and city/state/zip. The stop list must not be empty.
     */
    public static String dataZoneRates(Context context) {
        MyApp myApp = ((MyApp) context.getApplicationContext());
        Reservation_BS Reservation_BS2 = myApp.getReservation_BS();
        String in =
                ((Reservation_BS2.getPassenger_List().size() > 0 ? Reservation_BS2.getPassenger_List().get(0).getCustomerID() + "[$]" : "" + "[$]"))
                        + myApp.getsCustomerID() + "[$]"
                        + (Reservation_BS2.getPaymentHistory().getPayMethod().equals("4") ? Reservation_BS2.getPaymentHistory().getCustomerAcct() : "") + "[$]"
                        + Reservation_BS2.getVehicleType().getVehicle_type() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(0).getArrAirportCode() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(0).getCity() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(0).getState() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(0).getZipCode() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(Reservation_BS2.getPUDO_List().size() - 1).getDepAirportCode() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(Reservation_BS2.getPUDO_List().size() - 1).getCity() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(Reservation_BS2.getPUDO_List().size() - 1).getState() + "[$]"
                        + Reservation_BS2.getPUDO_List().get(Reservation_BS2.getPUDO_List().size() - 1).getZipCode();

        return in;
    }

    public static String getFormatDateTime(Context context) {
        // The context is not read; this is the same 12-hour pattern setIterationTime produces.
        return "MM/dd/yyyy hh:mm a";
    }
}
