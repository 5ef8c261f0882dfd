/*
 * Builds the contents of a map marker's info balloon and fills them from a CustomOverlayItem each
 * time the balloon is shown. setupView inflates the layout and caches its child views and the
 * context, so it has to run before setBalloonData, which reads those fields. setBalloonData sets
 * the texts, shows or hides the call image, sets the marker background and loads the photo through
 * Connect. It also wires a tap on the photo that opens it in a dialog. The isBusy flag is shared
 * between that tap handler and the dialog's cancel listener.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Main_iUPC.R;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A view representing a MapView marker information balloon.
 */
public class CustomBalloonOverlayView<Item extends OverlayItem> extends BalloonOverlayView<CustomOverlayItem> {
    /**
     * Set when the enlarged-photo dialog opens and cleared only by that dialog's cancel listener,
     * so repeated taps while it is open do nothing.
     */
    protected boolean isBusy;

    /**
     * Create a new BalloonOverlayView.
     *
     * @param context           - The activity context.
     * @param balloonBottomOffset - The bottom padding (in pixels) to be applied
     *                              when rendering this view.
     */
    public CustomBalloonOverlayView(Context context, int balloonBottomOffset) {
        super(context, balloonBottomOffset);
    }

    private TextView tvMarker;

    private TextView title;

    private TextView snippet;

    private ImageView image;

    private ImageView image_2;

    private Context context;

    @Override
    protected void setupView(Context context, final ViewGroup parent) {

        // Inflate the layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent as the root attaches the inflated layout to it, so the findViewById calls
        // below search inside the balloon.
        View v1 = inflater.inflate(R.layout.balloon_overlay_example2, parent);

        // Setup the view.
        tvMarker = (TextView) v1.findViewById(R.id.tvMarker);
        title = (TextView) v1.findViewById(R.id.balloon_item_title);
        snippet = (TextView) v1.findViewById(R.id.balloon_item_snippet);
        image = (ImageView) v1.findViewById(R.id.balloon_item_image);
        image_2 = (ImageView) v1.findViewById(R.id.balloon_item_image_2);
        // Kept for the bitmap load and for the dialog that setBalloonData opens later.
        this.context = context;
    }

    @Override
    protected void setBalloonData(CustomOverlayItem item, ViewGroup parent) {
        // The listener is replaced on every bind, so a reused balloon never keeps the previous
        // item's call handler.
        image.setOnClickListener(item.getOnClick_Call());
        // Map the data to the view.
        title.setText(item.getTitle());
        snippet.setText(item.getSnippet());

        // An ID of 0 hides the call image and any other value shows it; an item with ID 5, for
        // example, gets VISIBLE.
        if (item.getID() == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }

        // Zero means no marker resource, and then the background is left as the previously bound
        // item set it.
        if (item.getID_Marker()!=0){
            tvMarker.setBackgroundResource(item.getID_Marker());
        }

        // Link image url
        if (!item.getURL_Image().equals("")) {

            // The photo is loaded inside this call and returned as a Bitmap, before the balloon is
            // filled.
            Bitmap bitmap = Connect.getBitmapEmployee(context, item.getURL_Image());
            // The drawable is created even when the bitmap is null, but it is only used in the
            // non-null branch.
            BitmapDrawable locationImage = new BitmapDrawable(bitmap);
            if (bitmap != null) {
                image_2.setVisibility(View.VISIBLE);
                image_2.setImageDrawable(locationImage);
                image_2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The guard stays set until the dialog is cancelled.
                        if (!isBusy) {
                            isBusy = true;
                            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    isBusy = false;
                                }
                            };
                            // The dialog reads the drawable currently held by image_2, so it shows
                            // whatever photo the latest bind set.
                            NOTE.MsgBoxImage1(context, image_2.getDrawable(), onCancelListener);
                        }
                    }
                });
            } else {
                image_2.setVisibility(View.GONE);
                // Clearing the listener stops a photo-less balloon from opening an earlier item's
                // photo.
                image_2.setOnClickListener(null);
            }

        } else {
            image_2.setVisibility(View.GONE);
        }
    }


    /**
     * Takes the first parameter as a URL, opens its content as a stream and decodes it into a
     * Bitmap. A malformed URL or any other exception is printed and gives null.
     */
    private class FetchImageTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                URL aURL = new URL(params[0]);
                InputStream is = (InputStream) aURL.getContent();
                return BitmapFactory.decodeStream(is);

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();


            }

            return null;
        }
    }


}
