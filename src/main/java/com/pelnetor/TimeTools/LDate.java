package com.pelnetor.TimeTools;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.IslamicCalendar;
import android.icu.util.IslamicCalendar.CalculationType;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * Lunar Hijri dates of a Gregorian date (month 1-12), each as {day, month 1-12, year}.
 */
public class LDate {
	// the arithmetic (civil, tabular) calendar
	public int[] lunarCal(int year, int month, int day) {
		return hijri(CalculationType.ISLAMIC_CIVIL, year, month, day);
	}

	// the astronomical calculation
	public int[] Umm_al_Q_Math(int year, int month, int day) {
		return hijri(CalculationType.ISLAMIC, year, month, day);
	}

	// the Umm al-Qura table; it covers AH 1300 to 1600 only, outside it the month is -1 (no date)
	public int[] umm_al_qura(int year, int month, int day) {
		int[] date = hijri(CalculationType.ISLAMIC_UMALQURA, year, month, day);
		// Checked on the year ICU returns, so a date outside the table keeps its day and year and
		// only the month becomes -1.
		if (date[2] < 1300 || date[2] > 1600) date[1] = -1;
		return date;
	}

	private static int[] hijri(CalculationType type, int year, int month, int day) {
		GregorianCalendar gregorian = new GregorianCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
		// clear() drops the current time of day, so the instant is exactly midnight GMT of the
		// given date.
		gregorian.clear();
		gregorian.set(year, month - 1, day);
		// Also GMT, so the lunar date is read at the same midnight and does not shift with the
		// device's zone.
		IslamicCalendar lunar = new IslamicCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
		lunar.setCalculationType(type);
		lunar.setTimeInMillis(gregorian.getTimeInMillis());
		return new int[] { lunar.get(Calendar.DAY_OF_MONTH), lunar.get(Calendar.MONTH) + 1, lunar.get(Calendar.YEAR) };
	}
}
