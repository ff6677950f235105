package com.pelnetor.TimeTools;

import android.graphics.Typeface;

/**
 * What the message dialog and the widgets read: the language flag, the typeface of the texts and
 * the Farsi direction rule.
 */
public class MyDlg1 {
	/**
	 * Shared static state: WidgetHelp and the tests write it, and every reader sees the same
	 * values.
	 */
	public static boolean isFarsiSet = false;
	public static boolean isFarsiDirectionChanged = false;
	public static Typeface tf = Typeface.DEFAULT;

	// reverses the text when the Farsi display direction is flipped, like the widgets'
	// FarsiConverterW; otherwise returns an equal copy
	public static String FarsiConverter(String inString) {
		if (!isFarsiDirectionChanged) return new String(inString);
		char[] invertArray = new char[inString.length()];
		// Reverses UTF-16 chars one by one; an empty string gives an empty string.
		for (int i = inString.length() - 1; i >= 0; i--) invertArray[inString.length() - 1 - i] = inString.charAt(i);
		return new String(invertArray);
	}
}
