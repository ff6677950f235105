package com.pelnetor.TimeTools;

/**
 * The prayer-time method that the widgets follow; 4 is the Tehran method.
 */
public class MyDlg3 {
	/**
	 * Read at each widget redraw, so a change shows on the next clock tick.
	 */
	public static int timeCalcMethod = 4;
}
