package com.cyreTra.Main_iUPC;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's print spooler for the tests (Robolectric has none): PrintManager.print hands it the
 * job, which it lays out as the print dialog would.
 */
@Implements(PrintManager.class)
public class PrintSpooler
{
	/** the jobs printed: their names and their documents as laid out */
	static final List<String> jobs = new ArrayList<String>();
	static final List<PrintDocumentInfo> documents = new ArrayList<PrintDocumentInfo>();

	@Implementation
	protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes)
	{
		jobs.add(printJobName);
		documentAdapter.onStart();
		documentAdapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback()
		{
			@Override
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed)
			{
				documents.add(info);
			}
		}, null);
		return null;
	}

	@Resetter
	public static void reset()
	{
		jobs.clear();
		documents.clear();
	}
}
