package com.pelnetor.TimeTools;

import java.io.IOException;
import java.util.Locale;

/**
 * Settings the widgets refresh on every clock tick.
 */
public class WidgetHelp {
	// the dialog and the widgets follow the device's language: Persian ("fa") gives Farsi
	public void setControls1w() throws IOException {
		// Reads the default locale on every call, so a language change applies on the next call.
		MyDlg1.isFarsiSet = "fa".equals(Locale.getDefault().getLanguage());
	}
}
