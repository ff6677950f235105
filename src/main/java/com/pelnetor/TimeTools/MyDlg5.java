package com.pelnetor.TimeTools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CalendarView;

/**
 * The calendar that the message dialog's YES opens.
 */
public class MyDlg5 extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A plain CalendarView built in code, with no layout resource.
		setContentView(new CalendarView(this));
	}
}
