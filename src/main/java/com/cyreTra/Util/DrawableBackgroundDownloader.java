package com.cyreTra.Util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads the provider's images into ImageViews in the background.
 * An image is read from its file under the app's files directory; when the file is missing (or the image
 * must be renewed) it is downloaded from the provider's site, whose address is the provider's web service
 * URL with "service.svc" replaced by the image folder, and saved in that file.
 * kind: 0 = vehicle type image, 1 = vehicle type image to download anew (once for this loader),
 * 2 = chauffeur image.
 */
public class DrawableBackgroundDownloader
{

	/** Server folder and local folder of the vehicle type images (Connect.DownLoad_Image saves them there too) */
	private static final String SERVER_FOLDER_VEHICLE_TYPE = "VehicleTypeImages";
	private static final String LOCAL_FOLDER_VEHICLE_TYPE = "VehicleTypes";
	/** Server and local folder of the chauffeur images (as Connect.getBitmapEmployee) */
	private static final String FOLDER_EMPLOYEE = "EmployeeImages";

	private Context context;
	private final Map<String, Drawable> mCache = Collections.synchronizedMap(new HashMap<String, Drawable>());
	private final Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Set<String> mRenewed = Collections.synchronizedSet(new HashSet<String>());
	private final ArrayList<TaskLoadDrawable> mTasks = new ArrayList<TaskLoadDrawable>();

	public DrawableBackgroundDownloader(Context context)
	{
		this.context = context;
	}

	/** Forget the loaded images and stop the loads in progress */
	public void Reset()
	{
		for (TaskLoadDrawable task : mTasks)
		{
			task.cancel(true);
		}
		mTasks.clear();
		mImageViews.clear();
		mCache.clear();
		mRenewed.clear();
	}

	/** Show the image fileName (of the given kind) in imageView; the placeholder shows until it is loaded */
	public void loadDrawable(String fileName, ImageView imageView, Drawable placeholder, int kind)
	{
		ImageSource[] sources = { getSource(fileName, kind) };
		load(imageView, placeholder, sources);
	}

	/**
	 * Show the image fileName of the server folder subFolder in imageView; when it cannot be had, show
	 * fallbackFileName of the given kind instead.
	 */
	public void loadDrawable_New(String fileName, String fallbackFileName, ImageView imageView, Drawable placeholder,
			int kind, String subFolder)
	{
		ImageSource[] sources = { new ImageSource(subFolder, subFolder, fileName, kind == 1),
				getSource(fallbackFileName, kind) };
		load(imageView, placeholder, sources);
	}

	private ImageSource getSource(String fileName, int kind)
	{
		if (kind == 2)
		{
			return new ImageSource(FOLDER_EMPLOYEE, FOLDER_EMPLOYEE, fileName, false);
		}
		return new ImageSource(SERVER_FOLDER_VEHICLE_TYPE, LOCAL_FOLDER_VEHICLE_TYPE, fileName, kind == 1);
	}

	private void load(ImageView imageView, Drawable placeholder, ImageSource[] sources)
	{
		if (imageView == null)
		{
			return;
		}
		String key = "";
		for (ImageSource source : sources)
		{
			key += source.getPath() + "|";
		}
		mImageViews.put(imageView, key);

		// already loaded
		Drawable drawable = mCache.get(key);
		if (drawable != null)
		{
			imageView.setImageDrawable(drawable);
			return;
		}

		imageView.setImageDrawable(placeholder);
		TaskLoadDrawable task = new TaskLoadDrawable(imageView, key, sources);
		mTasks.add(task);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Where an image is: folder on the server, folder in the app's files, file name */
	private class ImageSource
	{
		String serverFolder;
		String localFolder;
		String fileName;
		boolean isRenew;

		ImageSource(String serverFolder, String localFolder, String fileName, boolean isRenew)
		{
			this.serverFolder = serverFolder;
			this.localFolder = localFolder;
			this.fileName = fileName;
			this.isRenew = isRenew;
		}

		String getPath()
		{
			return context.getFilesDir().getPath() + "/" + localFolder + "/" + fileName;
		}
	}

	private class TaskLoadDrawable extends AsyncTask<Void, Void, Drawable>
	{

		private ImageView imageView;
		private String key;
		private ImageSource[] sources;

		TaskLoadDrawable(ImageView imageView, String key, ImageSource[] sources)
		{
			this.imageView = imageView;
			this.key = key;
			this.sources = sources;
		}

		@Override
		protected Drawable doInBackground(Void... params)
		{
			for (ImageSource source : sources)
			{
				if (isCancelled())
				{
					return null;
				}
				if (source.fileName == null || source.fileName.trim().equals(""))
				{
					continue;
				}
				Drawable drawable = getDrawable(source);
				if (drawable != null)
				{
					mCache.put(key, drawable);
					return drawable;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Drawable drawable)
		{
			mTasks.remove(this);
			// the view may show another image by now (recycled list rows)
			if (drawable != null && key.equals(mImageViews.get(imageView)))
			{
				imageView.setImageDrawable(drawable);
			}
		}

		@Override
		protected void onCancelled()
		{
			mTasks.remove(this);
		}
	}

	/** The image from its file, downloading it first when the file is missing or must be renewed */
	private Drawable getDrawable(ImageSource source)
	{
		String path = source.getPath();
		File file = new File(path);
		boolean isRenew = source.isRenew && !mRenewed.contains(path);
		if (!file.exists() || isRenew)
		{
			if (downloadImage(source, file))
			{
				mRenewed.add(path);
			}
			else if (!file.exists())
			{
				return null;
			}
		}
		Bitmap bitmap = Connect.getBitmapByPath(context, path);
		if (bitmap == null)
		{
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * The provider's web service URL, read with a connection of its own: MyApp.getURL reopens the shared
	 * Database, which would close it under the screens' tasks reading it at the same time
	 */
	private String getProviderURL()
	{
		Database db = new Database(context);
		db.open();
		Cursor c = db.selectRecordsFromDB("select WebServiceURL from Provider", null);
		String url = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		db.close();
		return url;
	}

	/** Download the image from the provider's site into the file; false when it cannot be had */
	private boolean downloadImage(ImageSource source, File file)
	{
		try
		{
			String sUrl = getProviderURL();
			if (sUrl == null || !sUrl.contains("service.svc"))
			{
				return false;
			}
			sUrl = sUrl.replace("service.svc", source.serverFolder + "/") + source.fileName.replace(" ", "%20");
			MyLog.w("URL Download Image", sUrl);

			HttpClient httpClient = Connect.getNewHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(sUrl));
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != 200 || entity == null)
			{
				if (entity != null)
				{
					entity.consumeContent();
				}
				return false;
			}
			byte[] bytes = EntityUtils.toByteArray(entity);

			File folder = file.getParentFile();
			if (folder != null && !folder.exists())
			{
				folder.mkdirs();
			}
			FileOutputStream stream = new FileOutputStream(file);
			stream.write(bytes);
			stream.flush();
			stream.close();
			return true;
		}
		catch (Exception e)
		{
			MyLog.e("DrawableBackgroundDownloader", e.toString());
			return false;
		}
	}
}
