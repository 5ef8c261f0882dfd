/*
 * Sends JSON POST requests to the app's web service and GET requests to Google's geocoding and
 * directions APIs and to GeoNames, saves downloaded images under the app's files directory, and
 * posts a passenger image as multipart form data. Every Apache request gets its client from
 * getNewHttpClient, and each Google URL starts from webAPI's host and goes through urlBusiness for
 * a signature or key. Batched image downloads share the static DataListener: DownLoad_Image sets
 * the expected count before starting one TaskDownloadImage per entry, and every DownLoadImage call
 * reports back to it. Many methods relax StrictMode so network calls can run on the calling
 * thread.
 */
package com.cyreTra.Connect;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.A4_TripDetail_FullData_Listener;
import com.cyreTra.Util.GoogleBusiness;
import com.cyreTra.Util.GoogleParser;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.MySSLSocketFactory;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.RouteMap;
import com.cyreTra.Util.StringFormatCustomer;
import com.cyreTra.Util.publishProgress;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connect {

	/** where Google's web APIs and GeoNames are reached: "" for their own hosts, else the address that serves them instead */
	public static String URL_WebAPI = "";

	public static String webAPI(String host) {
		return URL_WebAPI.equals("") ? host : URL_WebAPI;
	}

	/** static Varial */
	private static int Time;
	/**
	 * Counts calls to WebService and WebService_Background in the cycle 1, 2, 3, 4, 1, ...: at 4
	 * it is set to 0 and then incremented, so after any call its value lies between 1 and 4.
	 */
	private static int TimeDebug;

	/** convertStreamToString */
	public static String convertStreamToString(InputStream is) {
		// Reads the stream line by line with the platform default charset and joins the lines with
		// no separator, so a body of "a\nb" comes back as "ab". A read error is printed and the
		// text read so far is returned; the stream is closed in finally either way.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/** WebService */
	public static String WebService(String url, String nameMethob, Map<String, String> Parameters) {
		// The request goes to url + "/" + nameMethob, so a base of "A" and a method of "B" give
		// "A/B", with buildParameter(Parameters) as the JSON body. Protocol, JSON and I/O errors
		// are logged and leave result empty, so callers get "" rather than an exception.
		String sURl = "";
		String parameter = "";
		String result = "";
		try {
			/** initialize */
			sURl = url + "/" + nameMethob;
			parameter = buildParameter(Parameters);
			result = process(sURl, parameter);
		} catch (ClientProtocolException e) {
			MyLog.e(sURl, "- parameter:" + parameter + "- Result:- Error" + e.toString());
		} catch (JSONException e) {
			MyLog.e(sURl, "- parameter:" + parameter + "- Result:- Error" + e.toString());
		} catch (IOException e) {
			MyLog.e(sURl, "- parameter:" + parameter + "- Result:- Error" + e.toString());
		}

		/** sRespond */
		if (result == null || result.equals("")) {
			result = "";
		}

		/** Debug */
		if (result.length() <= 3500) {
			MyLog.w(sURl, "- Parameter:" + parameter + "- Result:" + result);
		} else {
			// Logs a long result in pieces: the first covers characters 0 to 3498, and each later
			// piece starts 3500 further on from 3499. The loop breaks when Index reaches 3500 * 19
			// - 1 = 66499, so at most 19 pieces are logged in all; an 8000-character result gives
			// pieces starting at 0, 3499 and 6999.
			int Index = 3499;
			MyLog.w(sURl, "- Parameter:" + parameter + "- Result:" + result.substring(0, 3499));
			while (Index < result.length()) {
				if (Index == 3500 * 19 - 1) {
					break;
				}
				int indexEnd = Index + 3500;
				if (indexEnd > result.length()) {
					MyLog.w(sURl, result.substring(Index, result.length() - 1));
				} else {
					MyLog.w(sURl, result.substring(Index, indexEnd));
				}
				Index = Index + 3500;
			}
		}

		/** No respond */
		if (result.equals("")) {
			// Retries by recursion only while Time is below zero, raising it by one each time, so
			// a negative Time sets how many extra attempts an empty answer gets. Any non-empty
			// result resets Time to 0, and at 0 an empty answer is returned as "" with no retry.
			if (Time < 0) {
				Time++;
				return WebService(url, nameMethob, Parameters);
			}
		} else
			Time = 0;
		if (TimeDebug == 4)
			TimeDebug = 0;
		TimeDebug++;
		return result;
	}

	/** WebService */
	public static String WebService_Background(String url, String nameMethob, String Parameters) {
		// Same flow as WebService, except that Parameters is sent as the body exactly as given,
		// with no buildParameter step, so the caller must supply the complete JSON text. It shares
		// the Time and TimeDebug counters with WebService.
		String sURl = "";
		String result = "";

		try {
			/** initialize */
			sURl = url + "/" + nameMethob;
			result = process(sURl, Parameters);
		} catch (ClientProtocolException e) {
			MyLog.e(sURl, "- parameter:" + Parameters + "- Result:- Error" + e.toString());
		} catch (JSONException e) {
			MyLog.e(sURl, "- parameter:" + Parameters + "- Result:- Error" + e.toString());
		} catch (IOException e) {
			MyLog.e(sURl, "- parameter:" + Parameters + "- Result:- Error" + e.toString());
		}

		/** sRespond */
		if (result == null || result.equals("")) {
			result = "";
		}

		/** Debug */
		if (result.length() <= 3500) {
			MyLog.w(sURl, "- Parameter:" + Parameters + "- Result:" + result);
		} else {
			// Same chunked logging as WebService: the first piece is 3499 characters and at most
			// 19 pieces are written.
			int Index = 3499;
			MyLog.w(sURl, "- Parameter:" + Parameters + "- Result:" + result.substring(0, 3499));
			while (Index < result.length()) {
				if (Index == 3500 * 19 - 1) {
					break;
				}
				int indexEnd = Index + 3500;
				if (indexEnd > result.length()) {
					MyLog.w(sURl, result.substring(Index, result.length() - 1));
				} else {
					MyLog.w(sURl, result.substring(Index, indexEnd));
				}
				Index = Index + 3500;
			}
		}

		/** No respond */
		if (result.equals("")) {
			// Because Time is shared, a non-empty answer here also resets the retry count that
			// WebService uses.
			if (Time < 0) {
				Time++;
				return WebService_Background(url, nameMethob, Parameters);
			}
		} else
			Time = 0;
		if (TimeDebug == 4)
			TimeDebug = 0;
		TimeDebug++;
		return result;
	}

	/** WebService */
	public static String process(String sURl, String parameter) throws JSONException, ClientProtocolException,
			IOException, OutOfMemoryError {
		// Sends parameter as a UTF-8 JSON POST on a fresh client from getNewHttpClient and returns
		// the whole body as one string. Errors propagate to the caller; WebService and
		// WebService_Background catch them.
		String result = "";
		HttpPost post = new HttpPost(sURl);

		post.setHeader("Accept", "application/json");
		post.setHeader("Content-type", "application/json; charset=UTF-8");
		StringEntity params = new StringEntity(parameter, "utf-8");
		post.setEntity(params);
		HttpClient client = getNewHttpClient();
		HttpResponse response = (BasicHttpResponse) client.execute(post);

		// The body is read in full before returning; convertStreamToString has already closed the
		// stream by the time this close runs.
		InputStream is = response.getEntity().getContent();
		result = convertStreamToString(is);
		is.close();

		return result;
	}

	/** Return getNewHttpClient */
	public static HttpClient getNewHttpClient() {
		try {
			// Loading a new KeyStore with a null stream and a null password gives an empty store,
			// which MySSLSocketFactory receives for the https scheme.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			MySSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// Both connecting and waiting for data time out after 60000 ms, that is 60 seconds.
			HttpConnectionParams.setConnectionTimeout(params, 60000);
			HttpConnectionParams.setSoTimeout(params, 60000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// http goes over plain sockets on port 80 and https through MySSLSocketFactory on port
			// 443; ThreadSafeClientConnManager lets one client serve several threads.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any failure in the setup above falls back to a DefaultHttpClient with default
			// parameters and schemes, so both paths return a client and the method never returns
			// null.
			return new DefaultHttpClient();
		}
	}

	/** buildParameter webservice */
	public static String buildParameter(Map<String, String> map) {
		// Builds a JSON object with one string member per map entry, each value first passed
		// through NOTE.Convert_UTF8_To_ASCII; JSONObject handles the quoting. A put that throws
		// JSONException is logged and only that entry is left out, and an empty map gives "{}".
		Set<Entry<String, String>> values = map.entrySet();
		Iterator<Entry<String, String>> iterator = values.iterator();
		JSONObject object = new JSONObject();

		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			try {
				String Value = NOTE.Convert_UTF8_To_ASCII(entry.getValue());
				object.put(entry.getKey(), Value);
			} catch (JSONException e) {
				MyLog.e("buildParameter", e.toString());
			}
		}
		return object.toString();
	}

	/** buildParameter webservice */
	public static String buildParameterJSON(Map<String, String> map) {
		// Writes the same pairs as JSON text by concatenation: each entry adds "key":"value", and
		// the trailing comma is swapped for a closing brace, so entries A and B give
		// {"A":"a","B":"b"} in the map's iteration order, where a and b are the converted values.
		// Keys and converted values are inserted as they are.
		Set<Entry<String, String>> values = map.entrySet();
		Iterator<Entry<String, String>> iterator = values.iterator();
		String sParameter = "{";
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			String EN_Param = NOTE.Convert_UTF8_To_ASCII(entry.getValue());
			sParameter += '"' + entry.getKey() + '"' + ':' + '"' + EN_Param + '"' + ',';
		}
		sParameter = sParameter.substring(0, sParameter.length() - 1) + '}';
		return sParameter;
	}

	/** return Bitmap from URL */
	@SuppressLint("NewApi")
	@TargetApi(9)
	public static Bitmap DownLoadImageByURL(String imageURL, Context context, String FileName) {
		// Downloads imageURL in full, writes the bytes to context.getFilesDir() + FileName and
		// decodes that file with getImage. The two are joined with no separator, so a FileName
		// such as "/logo.png" is needed to land inside the files directory. Any exception is
		// logged and null is returned.
		Bitmap bitmap = null;
		try {
			// From API 11 on, network access on the main thread throws
			// NetworkOnMainThreadException; permitting everything in StrictMode lets this run on
			// whichever thread calls it, and the policy stays changed for that thread afterwards.
			if (android.os.Build.VERSION.SDK_INT > 10) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			HttpClient httpClient = getNewHttpClient();
			HttpGet httpget = new HttpGet(imageURL);
			HttpResponse httpResponse = httpClient.execute(httpget);

			HttpEntity entity = httpResponse.getEntity();
			byte[] response = EntityUtils.toByteArray(entity);

			final FileOutputStream stream = new FileOutputStream(context.getFilesDir() + FileName);
			stream.write(response);

			stream.flush();
			stream.close();
			bitmap = getImage(context.getFilesDir() + FileName);
			MyLog.w("URL Download Image", imageURL);
		} catch (Exception e) {
			MyLog.d("SoByte Error: ", e.toString());
		}

		return bitmap;
	}

	/** Get Bitmap from internal file */
	public static Bitmap getBitmapLogo(Context context, String FileName) {
		// Looks in files/cyreTraCompanyLogo first and downloads only when nothing decodes there.
		// Spaces are stripped from FileName, so "My Logo.png" is stored and fetched as
		// "MyLogo.png".
		Bitmap bmp = null;
		FileName = FileName.replace(" ", "");
		try {
			String pathBitmap = context.getFilesDir().getPath() + "/cyreTraCompanyLogo/" + FileName;
			bmp = getBitmapByPath(context, pathBitmap);
			if (bmp == null) {
				MyApp myapp = (MyApp) context.getApplicationContext();
				String sUrl = myapp.getURL(context);
				// The service URL's "service.svc" becomes "cyreTraCompanyLogo/", so the logo is
				// fetched from that folder beside the service; if no bitmap results, the folder
				// name is swapped for "CompanyLogos" and tried once more. Both attempts save to
				// the same local path.
				sUrl = sUrl.replace("service.svc", "cyreTraCompanyLogo/");
				DownLoadImage(context, sUrl + FileName, FileName, "cyreTraCompanyLogo");
				bmp = getBitmapByPath(context, pathBitmap);

				if (bmp == null) {
					sUrl = sUrl.replace("cyreTraCompanyLogo", "CompanyLogos");
					DownLoadImage(context, sUrl + FileName, FileName, "cyreTraCompanyLogo");
					bmp = getBitmapByPath(context, pathBitmap);
				}
			}
		} catch (Exception e) {
			MyLog.e("Unload Image", e.toString());
		}

		return bmp;
	}

	/** Download the logo, then read the Bitmap from the internal file */
	public static Bitmap getBitmapLogoDown(Context context, String sUrl, String FileName) {
		// Unlike getBitmapLogo, this always downloads first, overwriting any saved copy, and
		// starts from the sUrl passed in rather than the app's service URL; the same CompanyLogos
		// fallback follows.
		Bitmap bmp = null;
		FileName = FileName.replace(" ", "");
		try {
			String pathBitmap = context.getFilesDir().getPath() + "/cyreTraCompanyLogo/" + FileName;
			sUrl = sUrl.replace("service.svc", "cyreTraCompanyLogo/");
			DownLoadImage(context, sUrl + FileName, FileName, "cyreTraCompanyLogo");
			bmp = getBitmapByPath(context, pathBitmap);

			if (bmp == null) {
				sUrl = sUrl.replace("cyreTraCompanyLogo", "CompanyLogos");
				DownLoadImage(context, sUrl + FileName, FileName, "cyreTraCompanyLogo");
				bmp = getBitmapByPath(context, pathBitmap);
			}
		} catch (Exception e) {
			MyLog.e("Unload Image", e.toString());
		}

		return bmp;
	}

	/** Get Bitmap from internal file */
	public static Bitmap getBitmapEmployee(Context context, String FileName) {
		// Same cache-then-download flow as getBitmapLogo, using the EmployeeImages folder, but
		// FileName keeps its spaces and there is no second folder to fall back to.
		Bitmap bmp = null;
		try {
			String pathBitmap = context.getFilesDir().getPath() + "/EmployeeImages/" + FileName;
			bmp = getBitmapByPath(context, pathBitmap);

			if (bmp == null) {
				MyApp myapp = (MyApp) context.getApplicationContext();
				String sUrl = myapp.getURL(context);
				sUrl = sUrl.replace("service.svc", "EmployeeImages/");
				DownLoadImage(context, sUrl + FileName, FileName, "EmployeeImages");
				bmp = getBitmapByPath(context, pathBitmap);
			}
		} catch (Exception e) {
			MyLog.e("Unload Image", e.toString());
		}

		return bmp;
	}

	/** Return Bitmap */
	public static Bitmap getBitmapByPath(Context context, String pathBitmap) {
		// Decodes the file downsampled toward 200 pixels: a first pass reads only the bounds, then
		// scale doubles while both halved sides stay at least 200. For 1000 x 800, scale goes 1,
		// then 2 (500, 400), then 4 (250, 200) and stops because 125 < 200, giving a 250 x 200
		// bitmap. A missing file, or one that does not decode, gives null.
		Bitmap bmp = null;
		File file = new File(pathBitmap);

		try {
			final int IMAGE_MAX_SIZE = 200;
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(file);
			BitmapFactory.decodeStream(fis, null, o);

			int scale = 1;
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o2.inJustDecodeBounds = false;
			FileInputStream fis2 = new FileInputStream(file);
			bmp = BitmapFactory.decodeStream(fis2, null, o2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bmp;
	}

	/** Processing onTrip, Download Image */
	public static boolean DownLoad_Image(Context context, HashMap<String, String> image,
			NOTE.OnTaskCompleted onTaskCompleted, String NameFolder) {
		// Starts one TaskDownloadImage per entry, where the key is the file name and the value the
		// URL, after telling DataListener to expect image.size() completions. setContext must come
		// first because it resets the shared count. The method returns true as soon as the tasks
		// are started, and an empty map starts no task and makes no listener call.
		DataListener.setContext(context, image.size(), onTaskCompleted);
		for (Map.Entry<String, String> entry : image.entrySet()) {
			HashMap<String, String> O = new HashMap<String, String>();
			O.put(entry.getKey().toString(), entry.getValue().toString());
			new TaskDownloadImage(context, NameFolder).execute(O);
		}
		return true;
	}

	/** Class Download Image At OnTrip */
	private static A4_TripDetail_FullData_Listener DataListener = new A4_TripDetail_FullData_Listener() {

		// One shared instance counts completions for the current batch: finishCASE raises Count,
		// and when Count equals MAX_COUNT_CALL, finishALL reports success and zeroes both
		// counters. Being static, it can track only one batch at a time.
		private NOTE.OnTaskCompleted listener;
		private int MAX_COUNT_CALL = 0;
		private int Count;

		@Override
		public void setContext(Context context, int MAX_COUNT_CALL, NOTE.OnTaskCompleted onTaskCompleted) {
			this.Count = 0;
			this.MAX_COUNT_CALL = MAX_COUNT_CALL;
			listener = onTaskCompleted;
		}

		@Override
		public void TimeCall() {
			Count++;
			// Fires once per batch: with 3 images, the third finishCASE calls finishALL, which
			// sets Count back to 0.
			if (Count == MAX_COUNT_CALL) {
				finishALL();
			}
		}

		@Override
		public void finishCASE() {
			TimeCall();
		}

		@Override
		public void finishALL() {
			this.Count = 0;
			this.MAX_COUNT_CALL = 0;
			listener.UpdateDone(true);
			MyLog.w("Down Image", "Successfully");
		}

		@Override
		public void Exit() {
			// A single failed download reports UpdateDone(false) at once, without waiting for the
			// others in the batch.
			this.Count = 0;
			this.MAX_COUNT_CALL = 0;
			MyLog.w("Down Image", "Fail");
			listener.UpdateDone(false);
		}
	};

	/** Class AsyncTask Download Image */
	public static class TaskDownloadImage extends AsyncTask<HashMap<String, String>, String, String> {

		private MyProcessBar ProgressBar;
		private Context context;
		private String FolderName;

		/**
		 * The constructor is private, so tasks are created only inside Connect, by DownLoad_Image.
		 */
		private TaskDownloadImage(Context context, String NameFolder) {
			this.context = context;
			this.ProgressBar = new MyProcessBar(context, android.R.style.Theme_Translucent_NoTitleBar);
			this.ProgressBar.setCancelable(true);
			this.FolderName = NameFolder;
		}

		@Override
		protected void onPreExecute() {
			// Cancelling here means doInBackground never runs, so no download happens and
			// DataListener gets no call for this entry.
			if (!NOTE.isNetworkAvailable(context)) {
				cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(HashMap<String, String>... params) {
			// Each task receives a one-entry map built by DownLoad_Image; its key is used as the
			// file name and its value as the URL, and the image is saved under FolderName.
			for (Map.Entry<String, String> entry : params[0].entrySet()) {
				DownLoadImage(context, entry.getValue(), entry.getKey(), FolderName);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.isShowing();
		}
	}

	/** Delete All File Child */
	public static void recursiveDelete(File fileOrDirectory) {
		// Deletes children depth-first before the directory itself, since File.delete removes only
		// empty directories.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				recursiveDelete(child);

		fileOrDirectory.delete();
	}

	/** Download File Using ProgressBarPublish */
	@TargetApi(9)
	public static boolean DownLoadImage1(Context context, String ImageURL, String FileName,
			publishProgress ProgressBarPublish) {
		// Streams ImageURL to the path FileName in reads of up to 1 MiB, passing the bytes so far
		// and the Content-Length to ProgressBarPublish after each read when it isn't null. Returns
		// whether the file exists afterwards, and false when HELP.isFile(FileName) is false or any
		// exception occurs.
		try {
			if (android.os.Build.VERSION.SDK_INT > 10) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			int Tolal = 0;
			int MAX = 1024 * 1024;
			File file = new File(FileName);
			// mkdirs creates the target and its parents as directories; recursiveDelete then
			// removes the target itself, leaving the parent folders in place for the
			// FileOutputStream.
			file.mkdirs();
			// Spaces are sent as %20, so "a b.png" becomes "a%20b.png".
			ImageURL = ImageURL.replaceAll(" ", "%20");
			if (HELP.isFile(FileName)) {

				recursiveDelete(file);
				Log.d("Downloading ... ", ImageURL);

				HttpClient httpClient = getNewHttpClient();
				HttpGet httpget = new HttpGet(ImageURL);
				HttpResponse response = httpClient.execute(httpget);
				HttpEntity entity = response.getEntity();
				// The Content-Length header is needed: without it the [0] index throws and the
				// method returns false. Its value is the total passed to publishProgress_Update.
				int lenghtOfFile = Integer.parseInt(response.getHeaders("Content-Length")[0].getValue());
				if (entity != null) {
					InputStream is = entity.getContent();
					byte[] bytes = new byte[MAX];
					BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(file));

					Log.d("Downloading ... ", "xxx");
					int len = 0;
					// Reads until read returns 0 or -1; a 2.5 MiB body is reported in steps until
					// Tolal reaches 2621440.
					while (true) {
						len = is.read(bytes);
						if (len > 0) {
							outstream.write(bytes, 0, len);
							Tolal += len;
							if (ProgressBarPublish != null) {
								ProgressBarPublish.publishProgress_Update(Tolal, lenghtOfFile);
							}
						} else {
							break;
						}
					}
					outstream.flush();
					outstream.close();
					is.close();
					// A new client is made for each call, so shutting down its connection manager
					// releases this download's connections.
					httpClient.getConnectionManager().shutdown();
				}
				return file.exists();
			}
			return false;
		} catch (Exception e) {
			Log.e("SoByte Error: ", e.toString());
			return false;
		}
	}

	/** Download an image into a folder of the app's files directory */
	@TargetApi(9)
	public static void DownLoadImage(Context context, String ImageURL, String FileName, String NameFolder) {
		// Downloads one image into context.getFilesDir()/NameFolder/FileName, then reports to
		// DataListener: finishCASE on success and Exit on any exception. This happens on every
		// call, including those from getBitmapLogo and getBitmapEmployee, outside any
		// DownLoad_Image batch.
		try {
			// Removes '-' and spaces from the last path segment, so ".../My-Logo 1.png" is
			// requested as ".../MyLogo1.png"; replace changes every place that segment text
			// appears in the URL. The local FileName is kept as given.
			String[] name = ImageURL.split("/");
			String NameValidate = "";
			if (name.length > 0) {
				NameValidate = name[name.length - 1];
				NameValidate = NameValidate.replace("-", "");
				NameValidate = NameValidate.replace(" ", "");
			}
			ImageURL = ImageURL.replace(name[name.length - 1], NameValidate);

			MyLog.w("URL Download Image", ImageURL);

			if (android.os.Build.VERSION.SDK_INT > 10) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			HttpGet httpget = new HttpGet(ImageURL);
			HttpClient httpClient = getNewHttpClient();
			HttpResponse HttpRespond = httpClient.execute(httpget);
			HttpEntity entity = HttpRespond.getEntity();
			byte[] respond = EntityUtils.toByteArray(entity);

			String pathFileName = context.getFilesDir() + "/" + NameFolder;
			// mkdir creates only the last folder level; the files directory above it already
			// exists, and an existing folder is reused.
			File file = new File(pathFileName);
			if (file.exists() == false)
				file.mkdir();

			final FileOutputStream stream = new FileOutputStream(pathFileName + "/" + FileName);
			stream.write(respond);
			stream.flush();
			stream.close();

			// finishCASE runs on the UI thread when context is an Activity, so listener callbacks
			// can touch views; any other Context fails the cast and the call is made on the
			// current thread instead.
			try {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						DataListener.finishCASE();
					}
				});
			} catch (ClassCastException e) {
				DataListener.finishCASE();
			}
		} catch (Exception e) {
			MyLog.d("SoByte Error: ", e.toString());
			DataListener.Exit();
		}
	}

	/**
	 * Reverse-geocodes lat,lng through Google's geocoding API and returns formatted_address of the
	 * first result, or "" when the request, the JSON or the results array fails.
	 */
	@TargetApi(9)
	public static String getGeoPoint(String KindGEO, double lat, double lng, Context context) {
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		InputStream is = null;
		String result;
		String Address = "";
		try {
			// The coordinates are written as Java's default double text, so 10.5 and -20.25 give
			// latlng=10.5,-20.25; urlBusiness then adds the signature or key.
			String http = String.format(webAPI("https://maps.googleapis.com") + "/maps/api/geocode/json?latlng=%s,%s&sensor=false", lat + "", lng + "");
			http=urlBusiness(context,http);
			HttpClient client = getNewHttpClient();
			HttpResponse response = client.execute(new HttpGet(http));

			is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// Only a gzip Content-Encoding is unwrapped; the body is otherwise read as it arrives.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}

			result = convertStreamToString(is);
			is.close();

			JSONObject jsonObject = new JSONObject();
			jsonObject = new JSONObject(result);
			JSONArray array = (JSONArray) jsonObject.get("results");
			// getJSONObject(0) throws on an empty results array, and the catch turns that into the
			// empty address.
			JSONObject O = array.getJSONObject(0);
			Address = O.getString("formatted_address");

		} catch (Exception e) {
			MyLog.e("ERROR return GEO POINT", e.toString());
		}
		return Address;

	}

	/** Return RouteMap */
	public static RouteMap getRoute(Context c, double lat, double lng, String Adress) {
		// Builds a metric driving-directions URL from the coordinates to the URL-encoded address,
		// so 1.5, 2.5 and "Main St" give
		// origin=1.5,2.5&destination=Main%20St&sensor=false&units=metric&mode=driving. The URL is
		// signed by urlBusiness, and GoogleParser fetches and parses it; whatever parse returns,
		// null included, is passed back.
		StringBuffer urlString = new StringBuffer();
		urlString.append(webAPI("https://maps.googleapis.com") + "/maps/api/directions/json?");
		urlString.append("origin=");// from
		urlString.append(lat);
		urlString.append(',');
		urlString.append(lng);
		urlString.append("&destination=");// to
		urlString.append(Uri.encode(Adress));
		urlString.append("&sensor=false&units=metric&mode=driving");
		String url=urlBusiness(c,urlString.toString());
		GoogleParser parser = new GoogleParser(url.toString());

		RouteMap r = parser.parse();
		MyLog.i("Map Google", String.format("getRoute from %s,%s -> %s ", lat + "", lng + "", Adress));
		if (r == null) {
			return null;
		} else {
			return r;
		}
	}
	
	
	/**
	 * Signs the Google Maps URL with the client ID and crypto key of the login,
	 * or adds one of its API keys; shows a message when none is set.
	 */
	public static String urlBusiness(Context context,String url){
		
		// Uses the first credential set present, in this order: client ID with crypto key, both
		// required, via returnURL; then AlternateAPIKeyForClientID; then GoogleMapV3APIKeyForIOS
		// via returnURLAPIKey. With none set, a message box is shown and the URL is returned
		// unchanged. The application must be a MyApp, and all four values must be non-null because
		// equals is called on them.
		MyApp myapp = (MyApp) context.getApplicationContext();
		String Google_Business_ClientID=myapp.getLoginP().getGoogle_Business_ClientID();
		String Google_Business_Crypto_Key=myapp.getLoginP().getGoogle_Business_Crypto_Key();
		String AlternateAPIKeyForClientID=myapp.getLoginP().getAlternateAPIKeyForClientID();
		String GoogleMapV3APIKeyForIOS=myapp.getLoginP().getGoogleMapV3APIKeyForIOS();
		
		GoogleBusiness google=new GoogleBusiness();
		if(!Google_Business_ClientID.equals("") && !Google_Business_Crypto_Key.equals("")){
			url=google.returnURL(url,Google_Business_ClientID,Google_Business_Crypto_Key);
		}else{
			if (!AlternateAPIKeyForClientID.equals("")) {
				url=google.returnURLAPIKey(url,AlternateAPIKeyForClientID);
			}else{
				if (!GoogleMapV3APIKeyForIOS.equals("")) {
					url=google.returnURLAPIKey(url,GoogleMapV3APIKeyForIOS);
				}else{
					 NOTE.MsgBox(context, "", "A Google Maps license is required for this feature, but cannot be found.  Please contact Harbor Transit Systems for assistance.", "OK");
				}
			}
		}
		MyLog.e("URL",url);
		return url;
	}

	/**
	 * Pulls out a route from the given origin address to the destination address using the Google Directions API.
	 */
	public static RouteMap getRoute(Context context, String fromAddress, String toAddress) {
		// encode whitespace and drop commas for the query string
		String fromQuery = fromAddress.replaceAll("\\s", " ");
		// A tab or other whitespace becomes a space and commas go before encoding, so "12 Main
		// St,\tTown" turns into "12 Main St Town" and then "12%20Main%20St%20Town".
		fromQuery = Uri.encode(fromQuery.replace(",", ""));
		String toQuery = toAddress.replaceAll("\\s", " ");
		toQuery = Uri.encode(toQuery.replace(",", ""));

		// start to build the string to query the Google Directions API
		StringBuffer urlString = new StringBuffer();
		urlString.append(webAPI("https://maps.googleapis.com") + "/maps/api/directions/json?");
		urlString.append("origin=");// from
		urlString.append(fromQuery);
		urlString.append("&destination=");// to
		urlString.append(toQuery);
		urlString.append("&sensor=false&units=metric&mode=driving");


		String url=urlBusiness(context,urlString.toString());
		GoogleParser parser = new GoogleParser(url);

		RouteMap r = parser.parse();
		MyLog.i("Map Google", String.format("getRoute from %s -> %s ", fromAddress, toAddress));
		if (r == null) {
			return null;
		} else {
			return r;
		}
	}
	
	/** Return LatLng */
	@TargetApi(9)
	public static LatLng getGeoPoint(String Adress, Context context) {
		// Forward-geocodes an address to the first result's geometry.location and returns null on
		// any network, JSON or empty-result failure, so callers must test for null, as getTimeZone
		// does.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		InputStream is = null;
		JSONObject jsonObject;
		double lat = 0, lng = 0;
		try {
			
			// Dashes become spaces and angle brackets are dropped before encoding, so "5-7 <Main>
			// St" becomes "5 7 Main St" and then "5%207%20Main%20St".
			Adress = Adress.replace("-", " ");
			Adress = Adress.replace(">", "");
			Adress = Adress.replace("<", "");
			Adress = Uri.encode(Adress.replaceAll("\\s", " "));
			String http = String.format(webAPI("https://maps.googleapis.com") + "/maps/api/geocode/json?address=%s&sensor=false", Adress);
			http=urlBusiness(context,http);
			HttpClient client = getNewHttpClient();
			HttpResponse response = client.execute(new HttpGet(http));
			is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}

			int ch;
			StringBuilder sb = new StringBuilder();
			// The body is read one byte at a time, and each byte is appended as one char.
			while ((ch = is.read()) != -1)
				sb.append((char) ch);
			is.close();

			jsonObject = new JSONObject();
			jsonObject = new JSONObject(sb.toString());
			MyLog.i("KML file from Google", http);
			MyLog.i("KML file from Google", sb.toString());

			try {
				// Both values come from results[0].geometry.location; a missing key or an empty
				// array returns null rather than a point at 0,0.
				lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
						.getJSONObject("location").getDouble("lng");

				lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
						.getJSONObject("location").getDouble("lat");
			} catch (JSONException e) {
				MyLog.e("ERROR Parse JSON GEO POINT", e.toString());
				return null;
			}

		} catch (Exception e) {
			MyLog.e("ERROR return GEO POINT", e.toString());
			return null;
		}
		return new LatLng(lat, lng);
	}
	
	/** Return LatLng */
	@TargetApi(9)
	public static LatLng getGeoPoint_2(String Adress, Context context) {
		// Same lookup as getGeoPoint, but only whitespace is normalised before encoding: no dash
		// or angle-bracket clean-up, and the request URL is not logged.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		InputStream is = null;
		JSONObject jsonObject;
		double lat = 0, lng = 0;
		try {
			Adress = Uri.encode(Adress.replaceAll("\\s", " "));
			String http = String.format(webAPI("https://maps.googleapis.com") + "/maps/api/geocode/json?address=%s&sensor=false", Adress);
			http=urlBusiness(context,http);
			HttpClient client = getNewHttpClient();
			HttpResponse response = client.execute(new HttpGet(http));
			is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}

			int ch;
			StringBuilder sb = new StringBuilder();
			while ((ch = is.read()) != -1)
				sb.append((char) ch);
			is.close();

			jsonObject = new JSONObject();
			jsonObject = new JSONObject(sb.toString());
			MyLog.i("KML file from Google", sb.toString());

			try {
				lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
						.getJSONObject("location").getDouble("lng");

				lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
						.getJSONObject("location").getDouble("lat");
			} catch (JSONException e) {
				MyLog.e("ERROR Parse JSON GEO POINT", e.toString());
				return null;
			}

		} catch (Exception e) {
			MyLog.e("ERROR return GEO POINT", e.toString());
			return null;
		}
		return new LatLng(lat, lng);
	}

	/** UploadImagePassenger */
	@SuppressWarnings("deprecation")
	public static void UploadImagePassenger(Context context, Bitmap imagePassenger, String Name) {
		// Form fields sent after the image are Type1 and Type, both "3", and an empty
		// ImagePathSubFolder; HashMap iteration decides the order of these parts.
		HashMap<String, String> DataBase = new HashMap<String, String>();
		DataBase.put("Type1", "3");
		DataBase.put("Type", "3");
		DataBase.put("ImagePathSubFolder", "");

		MyApp myapp = (MyApp) context.getApplicationContext();
		String link = myapp.getURL(context);
		// The upload page is httpImagesPosting.aspx, at the location
		// StringFormatCustomer.getLinkFormWebservice derives from the service URL.
		link = StringFormatCustomer.getLinkFormWebservice(link) + "httpImagesPosting.aspx";

		final String attachmentName = "uploadedfile";
		final String attachmentFileName = Name;
		final String crlf = "\r\n";
		final String twoHyphens = "--";
		final String boundary = "---------------------------14737809831466499882746641449";

		try {
			URL url = new URL(link);
			// The cast requires link to be https; for any other scheme it throws a
			// ClassCastException, which none of the catch blocks below handles.
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			new MySSLSocketFactory(trustStore);
			conn.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			// Allow Inputs & Outputs.
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			// Enable POST method.
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Connection", "Keep-Alive");
			// Each part below opens with "--" plus this boundary and CRLF, and the body closes
			// with "--" + boundary + "--", as multipart/form-data requires.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

			// add image
			if (imagePassenger != null) {
				// With a null bitmap only the form fields are sent; otherwise the image part is
				// named uploadedfile_0 and carries Name as its file name.
				outputStream.writeBytes(twoHyphens + boundary + crlf);
				outputStream.writeBytes("Content-Disposition: attachment; name=\"" + attachmentName + "_" + 0 + "\" ;"
						+ " filename=\"" + attachmentFileName + "\"" + crlf);
				outputStream.writeBytes("Content-Type: application/octet-stream" + crlf);
				outputStream.writeBytes(crlf);

				FileOutputStream fos = null;
				// The bitmap is written as JPEG at quality 70 to a temporary cyreTra_temp.jpg, in
				// the app's external Pictures folder from API 29 on and in the external storage
				// root before that, then read back from the same path.
				if (android.os.Build.VERSION.SDK_INT >= 29) {
					fos = new FileOutputStream(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cyreTra_temp.jpg");
				} else {
					fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg");
				}
				imagePassenger.compress(Bitmap.CompressFormat.JPEG, 70, fos);
				fos.flush();
				fos.close();

				// Append image data.

				FileInputStream fileInputStream = null;
				try {
					if (android.os.Build.VERSION.SDK_INT >= 29) {
						fileInputStream = new FileInputStream(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cyreTra_temp.jpg"));
					} else {
						fileInputStream = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/cyreTra_temp.jpg"));
					}
				} catch (FileNotFoundException ex) {
				}

				// Copies the file in chunks of at most 1024 * 1024 bytes sized from available(): a
				// 300000-byte file goes as one 300000-byte chunk, after which available() is 0,
				// the 0-byte read returns 0 and the loop ends.
				int bytesAvailable = fileInputStream.available();
				int maxBufferSize = 1024 * 1024;
				int bufferSize = Math.min(bytesAvailable, maxBufferSize);

				byte[] buffer = new byte[bufferSize];
				int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

				while (bytesRead > 0) {
					outputStream.write(buffer, 0, bufferSize);
					bytesAvailable = fileInputStream.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				}

				outputStream.writeBytes(crlf);
				fileInputStream.close();
			}

			for (Entry<String, String> entry : DataBase.entrySet()) {
				outputStream.writeBytes(twoHyphens + boundary + crlf);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + crlf + crlf);
				outputStream.writeBytes(entry.getValue() + crlf);
			}
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + crlf);

			outputStream.flush();
			outputStream.close();
			// Asking for the response message makes the connection send the request and wait for
			// the server's reply.
			conn.getResponseMessage();
			conn.disconnect();
			MyLog.w("DEBUG", conn.getResponseMessage());
		} catch (MalformedURLException mue) {
			MyLog.e("DEBUG", "[MalformedURLException while sending a picture]");
		} catch (IOException ioe) {
			MyLog.e("DEBUG", "[IOException while sending a picture]");
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

	}

	/** Return Bitmap */
	public static Bitmap getImage(String path) {
		// Decodes the file at path through its file descriptor and returns null when it can't be
		// opened or decoded; the stream is closed in finally.
		File file = new File(path);
		file.mkdirs();

		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		// inPurgeable and inInputShareable let older Android versions free and re-decode pixel
		// memory, and inTempStorage gives the decoder a 32 KiB scratch buffer.
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		bfOptions.inTempStorage = new byte[32 * 1024];

		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Bitmap bm = null;

		try {
			if (fs != null)
				bm = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * Plain GET that returns the body as one string with its line breaks removed, unwrapping gzip
	 * when the server declares it, or "" on any failure.
	 */
	@SuppressLint("NewApi")
	public static String Connect(String http) {
		String result = "";
		try {
			if (android.os.Build.VERSION.SDK_INT > 10) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			InputStream is = null;
			HttpClient client = getNewHttpClient();
			HttpResponse response = client.execute(new HttpGet(http));

			is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}
			result = convertStreamToString(is);
		} catch (Exception e) {
			MyLog.e("Connect", e.toString());
		}
		return result;
	}

	/** Send a delete request for every trip in BackupTrip, then remove it from the table */
	public static void autoDeleteTrip(Context context) {
		// For each BackupTrip row, asks the server in that row's sURL to run deleteResDetailLine
		// with its sUIUD, sUserID and sTripID, the last sent as deviceTripID, then deletes the
		// row. The response is not checked, so the row is removed even when the call returned "".
		Database db = Database.getDBAdapterInstance(context);
		db.openDataBase();
		Cursor CR1 = db.selectRecordsFromDB("select * from BackupTrip", null);
		CR1.moveToFirst();
		while (CR1.isAfterLast() == false) {
			String sUIUD = CR1.getString(CR1.getColumnIndex("sUIUD"));
			String sUserID = CR1.getString(CR1.getColumnIndex("sUserID"));
			String sData = CR1.getString(CR1.getColumnIndex("sData"));
			String sTripID = CR1.getString(CR1.getColumnIndex("sTripID"));
			String sURL = CR1.getString(CR1.getColumnIndex("sURL"));

			HashMap<String, String> Parameter = new HashMap<String, String>();
			Parameter.put("sUIUD", sUIUD);
			Parameter.put("sUserID", sUserID);
			Parameter.put("deviceTripID", sTripID);

			Connect.WebService(sURL, "deleteResDetailLine", Parameter);

			// Rows are deleted by sData, so every row sharing that value is removed together.
			String[] arrarg = { String.valueOf(sData) };
			db.deleteRecordInDB("BackupTrip", "sData=?", arrarg);

			CR1.moveToNext();
		}
		CR1.close();
		db.close();
	}

	/** Send an encrypted delete request for every trip in BackupTrip, then remove it from the table */
	public static void autoDeleteTripEN(Context context) {
		Database db = Database.getDBAdapterInstance(context);
		db.openDataBase();
		Cursor CR1 = db.selectRecordsFromDB("select * from BackupTrip", null);
		CR1.moveToFirst();
		while (CR1.isAfterLast() == false) {
			String sUIUD = CR1.getString(CR1.getColumnIndex("sUIUD"));
			String sUserID = CR1.getString(CR1.getColumnIndex("sUserID"));
			String sData = CR1.getString(CR1.getColumnIndex("sData"));
			String sTripID = CR1.getString(CR1.getColumnIndex("sTripID"));
			String sURL = CR1.getString(CR1.getColumnIndex("sURL"));

			HashMap<String, String> Parameter = new HashMap<String, String>();
			// The token joins trip ID, user ID and UIUD in that order, each followed by the
			// marker: T, U and X give "T[[ENCRYPT]]U[[ENCRYPT]]X[[ENCRYPT]]", which NOTE.encryptEN
			// encrypts and "102_" prefixes.
			String parmStr = sTripID + "[[ENCRYPT]]" + sUserID + "[[ENCRYPT]]" + sUIUD + "[[ENCRYPT]]";
			parmStr = "102_" + NOTE.encryptEN(parmStr);
			Parameter.put("TokenizedParams", parmStr);
			Connect.WebService(sURL, "deleteResDetailLineEN", Parameter);

			String[] arrarg = { String.valueOf(sData) };
			db.deleteRecordInDB("BackupTrip", "sData=?", arrarg);

			CR1.moveToNext();
		}
		CR1.close();
		db.close();
	}

	/** Return the local time at the address from the GeoNames time zone service */
	@TargetApi(9)
	public static Date getTimeZone(String Adress, Context context) {
		// Geocodes the address first and falls back to the device's current time when that fails.
		// Otherwise it asks GeoNames for the time zone at that point and parses the "time" field
		// with the pattern yyyy-MM-dd HH:mm; any later failure also gives the current time.
		LatLng GEO = getGeoPoint(Adress, context);
		if (GEO == null)
			return new Date();
		double lat = GEO.latitude;
		double lng = GEO.longitude;

		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		InputStream is = null;
		Date date=new Date();
		try {
			// The host comes from webAPI, so a set URL_WebAPI replaces this host as well as
			// Google's.
			String http = String.format(webAPI("http://api.geonames.org") + "/timezoneJSON?lat=%s&lng=%s&username=YOUR_GEONAMES_USERNAME", lat + "", lng + "");
			HttpClient client = getNewHttpClient();
			HttpResponse response = client.execute(new HttpGet(http));

			is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}

			int ch;
			StringBuilder sb = new StringBuilder();
			while ((ch = is.read()) != -1)
				sb.append((char) ch);
			is.close();

			JSONObject jsonObject = new JSONObject();
			jsonObject = new JSONObject(sb.toString());
			MyLog.i(http, sb.toString());

			try {
				date=NOTE.convertStringToDate(jsonObject.getString("time"), "yyyy-MM-dd HH:mm");
			} catch (Exception e) {
				MyLog.e("ERROR Parse JSON GEO POINT", e.toString());
				date =new Date();
			}

		} catch (Exception e) {
			MyLog.e("ERROR getTimeZone", e.toString());
			date =new Date();
		}
		return date;
	}

	/**
	 * Builds an SSLContext whose trust manager accepts a server chain when its first certificate
	 * is within its validity dates and throws CertificateException otherwise; it lists no accepted
	 * issuers and does nothing in the client check. Returns null if the context cannot be set up.
	 */
	@SuppressLint("TrulyRandom")
	private static SSLContext httpsURLConnectionSSL() {
		try {
			// @formatter:off
			TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] certs, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
					try {
						certs[0].checkValidity();
					} catch (Exception e) {
						throw new CertificateException("Certificate not valid or trusted.");
					}
				}
			} };

			// @formatter:on
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustAllCerts, new SecureRandom());
			return sc;
		} catch (Exception e) {
			Log.e("httpsURLConnectionSSL", e.toString());
			return null;
		}
	}
}
