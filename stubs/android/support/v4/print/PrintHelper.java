/*
 * Stand-in for the support library's android.support.v4.print.PrintHelper (not in support-v4:r7).
 * printBitmap hands the bitmap to the platform PrintManager (API 19+) as a one-page photo document,
 * scaled into the page's printable area: SCALE_MODE_FIT shows the whole image, the default fills
 * the area and crops what overflows.
 */
package android.support.v4.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PrintHelper
{
	public static final int SCALE_MODE_FIT = 1;

	private static final int SCALE_MODE_FILL = 2;

	private final Context context;

	private int scaleMode = SCALE_MODE_FILL;

	public PrintHelper(Context context)
	{
		this.context = context;
	}

	public void setScaleMode(int scaleMode)
	{
		this.scaleMode = scaleMode;
	}

	public void printBitmap(final String jobName, final Bitmap bitmap)
	{
		final int fittingMode = scaleMode;
		PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
		PrintAttributes.MediaSize mediaSize = bitmap.getWidth() > bitmap.getHeight() ? PrintAttributes.MediaSize.ISO_A4.asLandscape() : PrintAttributes.MediaSize.ISO_A4.asPortrait();
		PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
		printManager.print(jobName, new PrintDocumentAdapter()
		{
			private PrintAttributes attributes;

			@Override
			public void onLayout(PrintAttributes oldPrintAttributes, PrintAttributes newPrintAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle)
			{
				attributes = newPrintAttributes;
				PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
				layoutResultCallback.onLayoutFinished(info, !newPrintAttributes.equals(oldPrintAttributes));
			}

			@Override
			public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor fileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback)
			{
				PrintedPdfDocument pdfDocument = new PrintedPdfDocument(context, attributes);
				try
				{
					PdfDocument.Page page = pdfDocument.startPage(1);
					RectF content = new RectF(page.getInfo().getContentRect());
					float scaleX = content.width() / bitmap.getWidth();
					float scaleY = content.height() / bitmap.getHeight();
					float scale = fittingMode == SCALE_MODE_FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					matrix.postTranslate(content.left + (content.width() - bitmap.getWidth() * scale) / 2, content.top + (content.height() - bitmap.getHeight() * scale) / 2);
					page.getCanvas().clipRect(content);
					page.getCanvas().drawBitmap(bitmap, matrix, null);
					pdfDocument.finishPage(page);
					FileOutputStream out = new FileOutputStream(fileDescriptor.getFileDescriptor());
					pdfDocument.writeTo(out);
					out.close();
					writeResultCallback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
				}
				catch (IOException e)
				{
					writeResultCallback.onWriteFailed(e.getMessage());
				}
				finally
				{
					pdfDocument.close();
				}
			}
		}, attributes);
	}
}
