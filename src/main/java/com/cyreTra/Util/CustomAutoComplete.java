package com.cyreTra.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView used as a combo box: whatever its text, the drop-down
 * (opened by the screens with showDropDown) lists every item of the adapter.
 */
public class CustomAutoComplete extends AutoCompleteTextView
{
	public CustomAutoComplete(Context context)
	{
		super(context);
	}

	public CustomAutoComplete(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomAutoComplete(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter()
	{
		return true;
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode)
	{
		// the text never narrows the list
		super.performFiltering("", keyCode);
	}
}
