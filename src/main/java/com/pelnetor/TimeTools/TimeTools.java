package com.pelnetor.TimeTools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

/**
 * The launcher activity, also opened by a tap on a widget: sets the language and opens the
 * message dialog.
 */
public class TimeTools extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			new WidgetHelp().setControls1w();
		} catch (IOException e) {
		}
		startActivity(new Intent(this, Dlg1ComboMess.class));
		// Finished at once, so only the dialog stays on the back stack.
		finish();
	}
}
