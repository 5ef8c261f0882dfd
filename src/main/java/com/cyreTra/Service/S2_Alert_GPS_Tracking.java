/*
 * Runs as a started, unbound background service that polls every 30 seconds for the status and
 * position of the chauffeur on the trip held in the application object, and speaks progress
 * updates with text-to-speech. Each timer tick posts to a Handler, which starts a TaskProcess that
 * calls a web service off the main thread. Its onPostExecute parses the reply into DataChauffeur
 * and, for "On The Way" or "Customer In Car", starts a second TaskProcess that fetches a route to
 * the pickup or dropoff text and then speaks time and distance. "Arrived" is spoken without a
 * route. Fields shared across ticks skip repeated route requests and space out announcements.
 */
package com.cyreTra.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.maps.model.LatLng;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.RouteMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class S2_Alert_GPS_Tracking extends Service
{
    /**
     * Created in Init and shut down in onDestroy, so any tick that reaches voiceAlert relies on
     * onStartCommand having run first.
     */
    private TextToSpeech mTts;
    private Timer timer;
    /**
     * Set only in onDestroy; the timer is cancelled on its next tick, not at once.
     */
    private boolean stopTimer;
    /**
     * Built when the service is constructed, which happens on the main thread, so runnables posted
     * from the timer thread run there and the AsyncTask is started from that thread.
     */
    private Handler handler = new Handler();
    private int seconds;
    private double Distance;
    private ChauffeurPosition DataChauffeur;

    /**
     * Request kinds passed to TaskProcess and echoed back as the text before the separator, so
     * onPostExecute can tell which request a result belongs to.
     */
    private int GET_CHAUFFEUR_POSITION = 1;
    private int GET_CHAUFFEUR_POSITION_EN = 3;
    private int GET_ROUTE = 2;

    /**
     * Last origin, as "latitude,longitude", and destination text sent for a route; an unchanged
     * pair suppresses a new route request.
     */
    private String backupLatLong = "";
    private String backupAddress = "";
    public LatLng Point_B_PUDO;

    /**
     * Countdown threshold in seconds: an announcement is due when the route duration drops below
     * it, and 0 means no threshold has been set yet.
     */
    public int totalSeconds;
    private int Hour;
    private int Minute;
    private int Second;

    public S2_Alert_GPS_Tracking(){}

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only raises the flag; TimerRefresh sees it and cancels the timer on its next run.
        stopTimer = true;
        mTts.shutdown();
        MyLog.i("Alert Destroy", "Destroy .................................");
    }

    @Override
    public void onStart(Intent intent, int startid)
    {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Runs on every start command, so mTts is rebuilt each time while the null check in Init
        // keeps a single timer.
        Init(getApplicationContext(), intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    /**
     * Creates the speech engine with US English and, on the first call only, a timer whose first
     * tick runs at once and then every 30 seconds.
     */
    private void Init(Context context, Intent intent)
    {

        mTts = new TextToSpeech(context, null);
        mTts.setLanguage(Locale.US);

        if(timer == null)
        {
            timer = new Timer();
            timer.schedule(new TimerRefresh(timer), 0 ,30 * 1000); // 30 Seconds
        }
    }

    private class TimerRefresh extends TimerTask
    {
        public TimerRefresh(Timer timer)
        {
        }

        public void run()
        {
            // Once the service is destroyed, purge and cancel stop further ticks; the current tick
            // does no work.
            if(stopTimer)
            {
                timer.purge();
                timer.cancel();
            }
            else
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        final MyApp app = ((MyApp)S2_Alert_GPS_Tracking.this.getApplicationContext());

                        try
                        {
                            // Polls only while alerts are on and a trip id is set; any exception
                            // from the app object is swallowed so that the tick ends quietly and
                            // the timer keeps its schedule.
                            if (app.getAlertOnOff()
                                    && !app.getTripID_For_Service_Alert().equals(""))
                            {
                                new TaskProcess().execute(GET_CHAUFFEUR_POSITION_EN);
                            }
                        }
                        catch(Exception ex)
                        {
                        }
                    }
                });
            }
        }
    }

    private class TaskProcess extends AsyncTask<Integer, String, String>
    {
        /**
         * Per instance, so it starts null in every new task; only the GET_ROUTE task that fetched
         * a route can use it in voiceAlert.
         */
        private RouteMap Route;

        @Override
        protected String doInBackground(Integer... params)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            String MethodName = "";

            final MyApp app = ((MyApp)S2_Alert_GPS_Tracking.this.getApplicationContext());
            final Location myLocation = app.getBestMyLocation();
            String customerID = app.getsCustomerID();
            String UIUD = app.getUIUD();
            String URL = app.getURL(S2_Alert_GPS_Tracking.this);

            if(params[0] == GET_CHAUFFEUR_POSITION)
            {
                MethodName = "getGPSPosition";
                map.put("sUIUD", UIUD);
                map.put("sUserID", customerID);
                map.put("sTripID", app.getTripID_For_Service_Alert());

                // With no known location, zeros are sent; both formats use seven decimals, a
                // trailing space and the default locale.
                if(myLocation == null)
                {
                    map.put("sLongitude", String.format("%.7f ", 0d));
                    map.put("sLatitude", String.format("%.7f ", 0d));
                }
                else
                {
                    map.put("sLongitude", String.format("%.7f ", myLocation.getLongitude()));
                    map.put("sLatitude", String.format("%.7f ", myLocation.getLatitude()));
                }
            }
            else if(params[0] == GET_CHAUFFEUR_POSITION_EN)
            {
                MethodName = "getGPSPositionEN";

                // Same fields as the plain request, joined with the "[[ENCRYPT]]" marker after
                // each one, then passed through NOTE.encryptEN and sent under one key with a
                // "102_" prefix.
                String paramEN = UIUD + "[[ENCRYPT]]";
                paramEN += customerID + "[[ENCRYPT]]";
                paramEN += app.getTripID_For_Service_Alert() + "[[ENCRYPT]]";

                if(myLocation == null)
                {
                    paramEN += String.format("%.7f ", 0d) + "[[ENCRYPT]]";
                    paramEN += String.format("%.7f ", 0d) + "[[ENCRYPT]]";
                }
                else
                {
                    paramEN += String.format("%.7f ", myLocation.getLongitude()) + "[[ENCRYPT]]";
                    paramEN += String.format("%.7f ", myLocation.getLatitude()) + "[[ENCRYPT]]";
                }

                map.put("TokenizedParams", "102_" + NOTE.encryptEN(paramEN));
            }
            else if(params[0] == GET_ROUTE)
            {
                MethodName = "";

                double Latitude = 0, Longtitude = 0;

                // Chauffeur coordinates win; vehicle coordinates are the fallback. If both
                // latitudes are 0, Latitude stays 0, no destination is picked below and no route
                // is fetched.
                if(DataChauffeur.getLatitude_Chauffeur() != 0)
                {
                    Latitude = DataChauffeur.getLatitude_Chauffeur();
                    Longtitude = DataChauffeur.getLongitude_Chauffeur();
                }
                else if(DataChauffeur.getLatitude_Vehicle() != 0)
                {
                    Latitude = DataChauffeur.getLatitude_Vehicle();
                    Longtitude = DataChauffeur.getLongitude_Vehicle();
                }

                String Location = "";

                // "Customer In Car" routes to the dropoff text and "On The Way" to the pickup
                // text; any other status leaves Location empty.
                if(DataChauffeur.getStatusDescription().equals("Customer In Car") && Latitude != 0)
                {
                    Location = DataChauffeur.getDropoffDesc();
                }
                else if(DataChauffeur.getStatusDescription().equals("On The Way") && Latitude != 0)
                {
                    Location = DataChauffeur.getPickupDesc();
                }

                if(!Location.equals(""))
                {
                    // Skips the request when neither origin nor destination changed; Route then
                    // stays null in this task, so it returns "false" and nothing is spoken on that
                    // tick.
                    if(!backupLatLong.equals(Latitude + "," + Longtitude)
                        || !backupAddress.equals(Location))
                    {
                        backupLatLong = Latitude + "," + Longtitude;
                        backupAddress = Location;

                        Route = Connect.getRoute(S2_Alert_GPS_Tracking.this, Latitude, Longtitude, Location);
                    }
                }

                if(Route != null)
                    Point_B_PUDO = new LatLng(Route.getToLatitude(), Route.getToLongtitude());

                // A missing route clears the shared time and distance so stale values are not
                // kept.
                if(Route == null)
                {
                    seconds = 0;
                    Distance = 0;

                    return params[0] + "\ufffd" + "false";
                }
                else
                {
                    return params[0] + "\ufffd" + "true";
                }
            }

            // Both position requests fall through to here; GET_ROUTE always returns earlier.
            return params[0] + "\ufffd" + Connect.WebService(URL, MethodName, map);
        }

        @Override
        protected void onPostExecute(String result)
        {
            String[] arrayresult = result.split("\ufffd");

            // An empty reply or one with no separator is ignored.
            if(arrayresult.length > 1 && arrayresult[1].equals("") == false)
            {
                if(arrayresult[0].equals("" + GET_CHAUFFEUR_POSITION))
                {
                    // This branch and the next handle the two request kinds the same way; a null
                    // status ends processing.
                    DataChauffeur = Parse.ChauffeurPosition(arrayresult[1]);

                    if(DataChauffeur.getStatusDescription() == null)
                    {
                        return;
                    }
                    else if(DataChauffeur.getStatusDescription().equals("Customer In Car")
                        || DataChauffeur.getStatusDescription().equals("On The Way")) // on the way and customer in car
                    {
                        TaskProcess taskProcess = new TaskProcess();
                        taskProcess.execute(GET_ROUTE); // need calc distance and time
                    }
                    else if(DataChauffeur.getStatusDescription().equals("Arrived"))
                    {
                        voiceAlert(DataChauffeur.getStatusDescription());
                    }
                }
                else if(arrayresult[0].equals("" + GET_CHAUFFEUR_POSITION_EN))
                {
                    DataChauffeur = Parse.ChauffeurPosition(arrayresult[1]);

                    if(DataChauffeur.getStatusDescription() == null)
                    {
                        return;
                    }
                    else if(DataChauffeur.getStatusDescription().equals("Customer In Car")
                            || DataChauffeur.getStatusDescription().equals("On The Way")) // on the way and customer in car
                    {
                        TaskProcess taskProcess = new TaskProcess();
                        taskProcess.execute(GET_ROUTE); // need calc distance and time
                    }
                    else if(DataChauffeur.getStatusDescription().equals("Arrived"))
                    {
                        voiceAlert(DataChauffeur.getStatusDescription());
                    }
                }
                else if(arrayresult[0].equals("" + GET_ROUTE))
                {
                    if(arrayresult[1].equals("true"))
                    {
                        // Reached only after this task fetched a route, so Route is non-null when
                        // voiceAlert reads it.
                        voiceAlert(DataChauffeur.getStatusDescription());
                    }
                }
            }
        } // end - onPostExecute

        /**
         * Called on the position task for "Arrived", where Route is null, which is why that branch
         * never touches Route.
         */
        private void voiceAlert(String sStatus)
        {
            final MyApp app = ((MyApp)S2_Alert_GPS_Tracking.this.getApplicationContext());

            if(app.getAlertOnOff() == false)
                return;

            if(sStatus.equals("Arrived"))
            {
                // Resets the countdown so the first estimate of a later trip is spoken at once.
                totalSeconds = 0;
                String pickupMSG = app.getLoginP().getPassengerAlertDistanceMsgArr();

                mTts.speak(pickupMSG, TextToSpeech.QUEUE_FLUSH, null);

                MyLog.i("Alert String", pickupMSG);
            }
            else
            {
                // Route length in metres converted to miles, e.g. 1609 m gives about 1.0 mile.
                Distance = Route.getLength() * 0.000621371; // 1 meter = 0.000621371 miles
                seconds = Route.getDuration();

                // First estimate after a reset: seconds + 1 makes totalSeconds > seconds true, so
                // it is spoken immediately.
                if(totalSeconds == 0)
                    totalSeconds = seconds + 1;

                // Splits the duration, e.g. 3725 s gives 1 hour, 2 minutes, 5 seconds and the text
                // "1 hour 2 minutes 5 seconds ".
                Hour = seconds / 3600;
                Minute = ( seconds % 3600 ) / 60;
                Second = seconds - (Hour * 3600) - (Minute * 60);

                if(sStatus.equals("Customer In Car") || sStatus.equals("On The Way"))
                {
                    boolean bSpeak = false;

                    // The app's voice flag forces one announcement regardless of the countdown and
                    // is then cleared.
                    if(totalSeconds > seconds || app.isVoiceVehicle() == true)
                    {
                        app.setVoiceVehicle(false);
                        bSpeak = true;
                    }

                    if(bSpeak == true)
                    {
                        String pickupMSG = app.getLoginP().getPassengerAlertDistanceMsgOTW();
                        // The template's "[Time]" and, below, "[Miles]" placeholders become %s so
                        // String.format fills them in turn.
                        pickupMSG = pickupMSG.replace("[Time]", "%s");

                        String tempHour = Hour + " hour ";

                        if(Hour > 1)
                            tempHour = Hour + " hours ";
                        else if(Hour == 0)
                            tempHour = "";

                        String tempMinute = Minute + " minute ";

                        if(Minute > 1)
                            tempMinute = Minute + " minutes ";
                        else if(Minute == 0)
                            tempMinute = "";

                        String tempSecond = Second + " second ";

                        if(Second > 1)
                            tempSecond = Second + " seconds ";
                        else if(Second == 0)
                            tempSecond = "";

                        String msgTime = "";

                        // Sets the next threshold by tier: e.g. at 1500 s the next announcement
                        // waits until the duration is below 1200 s; at 300 s, below 240 s.
                        if (seconds > 600) // >10 minutes
                        {
                            totalSeconds = seconds - (60 * 5); // try more 5 minute
                            msgTime = String.format(pickupMSG, tempHour+tempMinute+tempSecond);

                            String strDistance = (String.format("%.1f miles ", Distance));

                            msgTime = msgTime.replace("[Miles]", "%s");
                            msgTime = String.format(msgTime, strDistance );
                        }
                        else if (seconds > 60) // > 1 minute and < 10 minutes
                        {
                            totalSeconds = seconds - 60;
                            msgTime = String.format(pickupMSG, tempHour+tempMinute+tempSecond);

                            String strDistance = (String.format("%.1f miles ", Distance));

                            msgTime = msgTime.replace("[Miles]", "%s");
                            msgTime = String.format(msgTime, strDistance );
                        }
                        else if (seconds > 15) // > 15 seconds
                        {
                            // From 16 to 60 seconds the hour part is dropped and the next
                            // threshold is 15 seconds lower.
                            totalSeconds = seconds - 15;
                            msgTime = String.format(pickupMSG, tempMinute+tempSecond);

                            String strDistance = (String.format("%.1f miles ", Distance));

                            msgTime = msgTime.replace("[Miles]", "%s");
                            msgTime = String.format(msgTime, strDistance );
                        }
                        else
                        {
                            // At 15 seconds or less, -1000 stops the countdown check from firing
                            // again for any non-negative duration; only the voice flag or an
                            // "Arrived" reset brings it back.
                            totalSeconds = -1000;
                            msgTime = String.format(pickupMSG, tempMinute+tempSecond);

                            String strDistance = (String.format("%.1f miles ", Distance));

                            msgTime = msgTime.replace("[Miles]", "%s");
                            msgTime = String.format(msgTime, strDistance );
                        }

                        // The threshold has already moved above even when nothing is spoken
                        // because distance or time is zero.
                        if(Distance > 0 && seconds > 0)
                        {
                            mTts.setPitch(1.3f);
                            mTts.setSpeechRate(0.8f);

                            mTts.speak(msgTime, TextToSpeech.QUEUE_FLUSH, null);

                            MyLog.i("Alert String", msgTime);
                        }
                    }
                }
            }
        }

    } // end - class TaskProcess
}
