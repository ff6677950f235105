package com.pelnetor.TimeTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date and prayer-time rules that the widgets rest on, against the reference values. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

	private static int[] solar(String zone, int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
		c.clear();
		// Calendar months run from 0; clear() zeroes seconds and milliseconds.
		c.set(year, month - 1, day, hour, minute);
		return new HDate().h_date(c);
	}

	@Test
	public void solarHijriDates() {
		assertArrayEquals(new int[] { 21, 9, 1405 }, solar("Asia/Tehran", 2026, 12, 12, 12, 0));
		// the leap Esfand 30, then Nowruz
		assertArrayEquals(new int[] { 30, 12, 1403 }, solar("Asia/Tehran", 2025, 3, 20, 12, 0));
		assertArrayEquals(new int[] { 1, 1, 1404 }, solar("Asia/Tehran", 2025, 3, 21, 12, 0));
		// the same moment is already Nowruz in Tehran but not yet in UTC
		assertArrayEquals(new int[] { 1, 1, 1405 }, solar("Asia/Tehran", 2026, 3, 21, 0, 30));
		// The same instant as the line above, written in UTC: 00:30 at UTC+3:30 is 21:00 of the
		// day before.
		assertArrayEquals(new int[] { 29, 12, 1404 }, solar("UTC", 2026, 3, 20, 21, 0));
	}

	@Test
	public void lunarHijriMethods() {
		LDate ld = new LDate();
		assertArrayEquals(new int[] { 2, 7, 1448 }, ld.lunarCal(2026, 12, 12));
		assertArrayEquals(new int[] { 3, 7, 1448 }, ld.Umm_al_Q_Math(2026, 12, 12));
		assertArrayEquals(new int[] { 3, 7, 1448 }, ld.umm_al_qura(2026, 12, 12));
		// before AH 1300 the Umm al-Qura table has no date
		assertTrue(ld.umm_al_qura(1850, 1, 1)[1] < 0);
	}

	@Test
	public void tehranPrayerTimes() {
		// Tehran at UTC+3:30, 51.40 E, 35.68 N; the eight values follow doit's order.
		assertArrayEquals(new String[] { "05:35", "07:04", "11:58", "14:33", "16:51", "17:12", "18:02", "23:13" },
				new OSharii().doit(2026, 12, 12, 3.5, 51.40, 35.683333, 4));
	}
}
