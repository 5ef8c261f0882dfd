/*
 * Shows the passengers from MyApp as swipeable pages, each with a name, a mobile number and a
 * photo. onCreate takes the list returned by MyApp and starts TaskProcess, which downloads a
 * profile image on a worker thread for each passenger that has none yet. onPostExecute then may
 * drop passengers without an image and calls LoadData. LoadData builds the pager and its
 * indicator, so the adapter exists only after the downloads end. The activity, the task and the
 * adapter all use the same list, and the task sets images on its PassengerInfo objects from the
 * background thread.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.List;

public class A4_trip_list_passenger_image extends A0_Activity_Setting implements
		View.OnClickListener {

	private Button btnClose;
	private AdapterPassengerImage adapterPI;

	private ViewPager mPager;
	private PageIndicator mIndicator;

	/**
	 * Action code for TaskProcess. doInBackground and onPostExecute branch on it, and it is also
	 * the first field of the result string.
	 */
	private String LOAD_BITMAP = "0";
	private ArrayList<PassengerInfo> arrPassengerInfo = new ArrayList<PassengerInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a4_trip_list_passenger_image);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getComponent();
		// Must be set before the task starts, because doInBackground walks this list.
		arrPassengerInfo = ((MyApp) getApplicationContext()).getPassengerList();

		new TaskProcess().execute(LOAD_BITMAP);

	}

	private void getComponent() {

		TextView tvTitle = ((TextView) findViewById(R.id.tvTitle));
		tvTitle.setText("Passenger Images");
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		((Button) findViewById(R.id.btn_top_1)).setVisibility(View.INVISIBLE);
		btnClose = ((Button) findViewById(R.id.btn_top_2));
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setText("Close");

		btnClose.setOnClickListener(this);
	}

	private void LoadData() {

		adapterPI = new AdapterPassengerImage(arrPassengerInfo);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(adapterPI);
		// The offscreen limit equals the page count, so every page is built once and none is
		// destroyed while swiping.
		mPager.setOffscreenPageLimit(adapterPI.getCount());

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == btnClose)
			onBackPressed();
	}

	private class AdapterPassengerImage extends PagerAdapter {

		private List<PassengerInfo> PassengersList;

		public AdapterPassengerImage(ArrayList<PassengerInfo> PassengersList) {
			this.PassengersList = PassengersList;
		}

		@Override
		public int getCount() {
			return this.PassengersList.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses a child already in the container at this index and reads its holder from the
			// tag. Otherwise it inflates a new page and stores the holder as its tag.
			View rowView = container.getChildAt(position);
			ViewPassengerImage viewPassengerImage;
			if (rowView == null) {
				viewPassengerImage = new ViewPassengerImage(rowView);

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(
						R.layout.a4_trip_list_passenger_image_item, container,
						false);
				viewPassengerImage.tv1 = (TextView) rowView.findViewById(R.id.tv1);
				viewPassengerImage.tv2 = (TextView) rowView.findViewById(R.id.tv2);
				viewPassengerImage.imgView = (ImageView) rowView.findViewById(R.id.imgView);
				rowView.setTag(viewPassengerImage);

			} else {
				viewPassengerImage = (ViewPassengerImage) rowView.getTag();
			}

			// A null entry leaves the page texts as inflated. A passenger whose download failed
			// keeps whatever the ImageView already shows.
			PassengerInfo p = this.PassengersList.get(position);
			if (p != null) {
				viewPassengerImage.tv1.setText(p.getName());
				viewPassengerImage.tv2.setText(p.getMobile());
				if (p.getPassengerImage() != null)
					viewPassengerImage.imgView.setImageBitmap(p.getPassengerImage());
			}
			container.addView(rowView);
			return rowView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object returned by instantiateItem is the page view itself, which
			// isViewFromObject relies on, so it can be removed directly.
			container.removeView((View) object);
		}

		private class ViewPassengerImage {
			private TextView tv1;
			private TextView tv2;
			private ImageView imgView;
			private View v;

			public ViewPassengerImage(View v) {
				this.v = v;
			}
		}
	}


	private class TaskProcess extends AsyncTask<String, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Cancelling here skips onPostExecute, so the pager is never built. onCancelled
			// dismisses the dialog once the background work returns.
			if (!NOTE.isNetworkAvailable(A4_trip_list_passenger_image.this))
				this.cancel(true);

			ProgressBar = new MyProcessBar(A4_trip_list_passenger_image.this, R.style.myDialogNoBackground);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			Log.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = "";
			String URL = ((MyApp) getApplicationContext())
					.getURL(A4_trip_list_passenger_image.this);

			if (params[0].equals(LOAD_BITMAP)) {
				// Becomes true as soon as any download in this run returns a bitmap. Passengers
				// that already had an image do not count.
				boolean isLoadBitmap = false;
				for (PassengerInfo passengerInfo : arrPassengerInfo) {
					if(passengerInfo.getPassengerImage() == null) {
						try {
							// The service URL loses "service.svc" and gains
							// ProfileImages/<customerID>.jpg, so ".../api/service.svc" with
							// customer 42 becomes ".../api/ProfileImages/42.jpg". Each failure is
							// caught per passenger, so the loop goes on.
							Bitmap bmp = Connect.DownLoadImageByURL(URL.replace("service.svc", "") + "ProfileImages/" + passengerInfo.getCustomerID() + ".jpg", A4_trip_list_passenger_image.this, passengerInfo.getCustomerID()+ ".jpg");
							passengerInfo.setPassengerImage(bmp);

							if(bmp != null && !isLoadBitmap) {
								isLoadBitmap = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// action and outcome joined by a separator character
				Result = params[0] + "\ufffd" + isLoadBitmap;
			}

			return Result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing())
				ProgressBar.dismiss();

			// Acts only on a result made of the action, the separator and a non-blank flag. An
			// empty Result splits into one element and does nothing.
			String[] output = result.split("\ufffd");
			if (output.length > 1 && !output[1].trim().equals("")) {
				if (output[0].equals(LOAD_BITMAP)) {
					// Passengers without an image are removed only when at least one image
					// arrived. The loop runs backwards so a removal does not shift indexes still
					// to be visited. If nothing arrived, every passenger stays.
					if (output[1].equals("true")) {
						for (int i = arrPassengerInfo.size()-1; i >= 0; i--) {
							if (arrPassengerInfo.get(i).getPassengerImage() == null)
								arrPassengerInfo.remove(i);
						}
					}

					LoadData();
				}
			}
		}
	}


}
