package com.pelnetor.TimeTools;

import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import java.util.Calendar;

/**
 * Solar Hijri (Iranian) dates.
 */
public class HDate {
	// returns {day, month 1-12, year} of c's moment in c's time zone
	public int[] h_date(Calendar c) {
		// Rebuilt from c's zone ID so the day rolls over at midnight in c's zone, not the
		// device's.
		android.icu.util.Calendar solar = android.icu.util.Calendar.getInstance(
				TimeZone.getTimeZone(c.getTimeZone().getID()), new ULocale("fa_IR@calendar=persian"));
		solar.setTimeInMillis(c.getTimeInMillis());
		// ICU months run from 0, hence the +1.
		return new int[] { solar.get(android.icu.util.Calendar.DAY_OF_MONTH),
				solar.get(android.icu.util.Calendar.MONTH) + 1, solar.get(android.icu.util.Calendar.YEAR) };
	}
}
