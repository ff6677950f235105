/*
 * Places each of the three widgets through ShadowAppWidgetManager, which runs the provider's
 * update into the given layout, then reads the views back and compares them with HDate, LDate and
 * OSharii computed for the same day. Clock ticks are simulated by firing the shadow alarm and
 * idling the main looper. The widgets read static settings in MyDlg1, MyDlg3 and the providers, so
 * setUp restores them before every test.
 */
package com.pelnetor.TimeTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The three widgets as the host places them, their clock tick, their tap and the set-up screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private Application app;
	private ShadowAppWidgetManager widgets;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Method 4 and the false flags are the defaults the assertions expect; lunar setting 0 is
		// the one checked against LDate.lunarCal.
		MyDlg1.isFarsiSet = false;
		MyDlg3.timeCalcMethod = 4;
		ImagesWidgetProvider.farsiFlagW = false;
		ImagesWidgetProvider.isFarsiDirectionChangedW = false;
		ImagesWidgetProvider.lunarCalMethodW = 0;
		ImagesWidgetProvider2.lunarCalMethodW2 = 0;
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private static int shown(View widget, int id) {
		return widget.findViewById(id).getVisibility();
	}

	/**
	 * The resource id the shown image was made from, so two renders can be compared by drawable.
	 */
	private static int image(View widget) {
		return shadowOf(((ImageView) widget.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}

	private void tick(ScheduledAlarm alarm) {
		// Firing only queues the alarm's broadcast; idling the main looper runs it and the redraw
		// before the views are read.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachWidgetShowsTodaysWeekdayAndDate() {
		Calendar today = Calendar.getInstance();
		// Today is taken in the default time zone, and the weekday is formatted in US English to
		// match the English widget.
		String weekday = new SimpleDateFormat("EEEE", Locale.US).format(today.getTime());
		String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
		String year = String.valueOf(today.get(Calendar.YEAR));
		View date = widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider1.class, R.layout.widget3));
		assertEquals(weekday, text(date, R.id.lcw0));
		// The date widget puts its Gregorian date on several lines, so only the day at the start
		// and the year at the end are checked.
		assertTrue(text(date, R.id.lcw1).startsWith(day + "\n") && text(date, R.id.lcw1).endsWith("\n" + year));
		assertEquals("Solar\nUpon Reg.", text(date, R.id.lcw2));
		assertEquals("Lunar\nUpon Reg.", text(date, R.id.lcw3));

		// Expected times use the Tehran coordinates and method 4; the zone in hours is
		// (ZONE_OFFSET + DST_OFFSET) / 3,600,000, e.g. 12,600,000 ms for +3:30 gives 3.5. Index 2
		// is Dhuhr, 6 Isha, 7 Midnight.
		String[] prayer = new OSharii().doit(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH), (today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 3600000.0,
				51.40, 35.683333333, 4);
		View image = widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider.class, R.layout.widget));
		View clock = widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider2.class, R.layout.widget1));
		for (View large : new View[] { image, clock }) {
			assertEquals(weekday, text(large, R.id.dayWw));
			assertEquals(day, text(large, R.id.dayGw1));
			assertEquals(year, text(large, R.id.dayGw3));
			assertEquals(prayer[2], text(large, R.id.noonw2));
			assertEquals(prayer[7], text(large, R.id.Midnightw2));
			assertEquals("Upon Reg.", text(large, R.id.morningPw2));
			// Under method 4 the Isha and Asr rows are hidden and Midnight is shown; method 3
			// below flips all three.
			assertEquals(View.GONE, shown(large, R.id.Ishaw));
			assertEquals(View.GONE, shown(large, R.id.Asrw));
			assertEquals(View.VISIBLE, shown(large, R.id.Midnightw));
		}
		assertEquals("Upon Reg.", text(image, R.id.clock));
		assertEquals("12", text(clock, R.id.clock1));

		// New widgets are placed so that they are drawn with the changed method.
		MyDlg3.timeCalcMethod = 3;
		for (View large : new View[] { widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider.class, R.layout.widget)),
				widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider2.class, R.layout.widget1)) }) {
			assertEquals(prayer[6], text(large, R.id.Ishaw2));
			assertEquals(View.VISIBLE, shown(large, R.id.Ishaw));
			assertEquals(View.VISIBLE, shown(large, R.id.Asrw));
			assertEquals(View.GONE, shown(large, R.id.Midnightw));
		}
	}

	@Test
	public void clockTickRedrawsWithNextImageUntilLastWidgetGoes() {
		int id = widgets.createWidget(ImagesWidgetProvider.class, R.layout.widget);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(1000, alarm.getIntervalMs());
		int before = image(widgets.getViewFor(id));
		tick(alarm);
		int after = image(widgets.getViewFor(id));
		// Each tick must show a different image, one of the four rl drawables.
		assertNotEquals(before, after);
		assertTrue(after == R.drawable.rl1 || after == R.drawable.rl2 || after == R.drawable.rl3 || after == R.drawable.rl4);

		// The disable broadcast is delivered straight to the provider, as the host sends it when
		// the last widget of that kind is removed; afterwards no alarm may remain.
		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	@Config(qualifiers = "fa")
	public void clockTickFollowsPersianDevice() {
		int id = widgets.createWidget(ImagesWidgetProvider2.class, R.layout.widget1);
		int date = widgets.createWidget(ImagesWidgetProvider1.class, R.layout.widget3);
		// The test expects the first render in English and the Farsi label only after a tick.
		assertEquals("Christian", text(widgets.getViewFor(id), R.id.dayGwText));
		tick(alarms.peekNextScheduledAlarm());
		View widget = widgets.getViewFor(id);
		assertEquals("\ufee3\ufef4\ufefc\ufea9\ufeef", text(widget, R.id.dayGwText));
		// Every weekday character must be a space or lie at or above U+FB50, where the Arabic
		// Presentation Forms blocks begin.
		for (char c : text(widget, R.id.dayWw).toCharArray()) assertTrue(c == ' ' || c >= '\ufb50');
		assertTrue(text(widgets.getViewFor(date), R.id.lcw2).endsWith("\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1"));

		// A method change must show on the next tick without placing the widget again.
		MyDlg3.timeCalcMethod = 3;
		tick(alarms.peekNextScheduledAlarm());
		widget = widgets.getViewFor(id);
		assertEquals(View.VISIBLE, shown(widget, R.id.Ishaw));
		assertEquals("\ufee7\ufee4\ufe8e\ufeaf \ufecb\ufeb8\ufe8e\ufe80", text(widget, R.id.Ishaw1));
	}

	@Test
	public void directionFlagReversesShownFarsi() {
		ImagesWidgetProvider.farsiFlagW = true;
		int id = widgets.createWidget(ImagesWidgetProvider.class, R.layout.widget);
		String weekday = text(widgets.getViewFor(id), R.id.dayWw);
		// The weekday is captured before the flag is set; after a tick it must read in exactly
		// reversed character order.
		ImagesWidgetProvider.isFarsiDirectionChangedW = true;
		tick(alarms.peekNextScheduledAlarm());
		assertEquals(new StringBuilder(weekday).reverse().toString(), text(widgets.getViewFor(id), R.id.dayWw));
	}

	@Test
	public void lunarFieldsFollowChosenMethod() {
		Calendar today = Calendar.getInstance();
		int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH) + 1, d = today.get(Calendar.DAY_OF_MONTH);
		int[] solar = new HDate().h_date(today);
		int[][] lunar = { new LDate().lunarCal(y, m, d), new LDate().umm_al_qura(y, m, d) };
		for (int method = 0; method < 2; method++) {
			// Setting 0 is checked against LDate.lunarCal and setting 2 against LDate.umm_al_qura.
			ImagesWidgetProvider.lunarCalMethodW = 2 * method;
			// Created only to read its month-name arrays, indexed by month minus one.
			ImagesWidgetProvider provider = new ImagesWidgetProvider();
			View widget = widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider.class, R.layout.widget));
			assertEquals(String.valueOf(solar[0]), text(widget, R.id.dayHw1));
			assertEquals(provider.HLmonthStr[solar[1] - 1], text(widget, R.id.dayHw2));
			assertEquals(String.valueOf(solar[2]), text(widget, R.id.dayHw3));
			assertEquals(String.valueOf(lunar[method][0]), text(widget, R.id.dayLw1));
			assertEquals(provider.LLmonthStr[lunar[method][1] - 1], text(widget, R.id.dayLw2));
			assertEquals(String.valueOf(lunar[method][2]), text(widget, R.id.dayLw3));
		}
	}

	@Test
	public void tapOpensTimeToolsToConfigure() {
		View widget = widgets.getViewFor(widgets.createWidget(ImagesWidgetProvider1.class, R.layout.widget3));
		// The click fires the widget's pending intent, which Robolectric records on the
		// application.
		widget.findViewById(R.id.WidgetLayout1).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(TimeTools.class.getName(), started.getComponent().getClassName());
		assertEquals("ConfigureWidget", started.getAction());
	}

	@Test
	public void setUpScreenReturnsIdAndSchedulesUpdates() {
		int id = widgets.createWidget(ImagesWidgetProvider2.class, R.layout.widget1);
		Intent open = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		Activity setUp = Robolectric.buildActivity(ImagesWidgetConfiguration2.class, open).setup().get();
		assertTrue(setUp.isFinishing());
		// The screen must finish at once with RESULT_OK and hand back the same widget id.
		assertEquals(Activity.RESULT_OK, shadowOf(setUp).getResultCode());
		assertEquals(id, shadowOf(setUp).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		ScheduledAlarm update = updateAlarm();
		assertEquals(1000, update.getIntervalMs());
		// The id sits in the intent's data URI; since Intent.filterEquals compares data, each
		// widget gets its own PendingIntent.
		assertEquals("images_widget://widget/id/" + id, shadowOf(update.operation).getSavedIntent().getDataString());

		int before = image(widgets.getViewFor(id));
		tick(update);
		assertNotEquals(before, image(widgets.getViewFor(id)));
	}

	@Test
	public void setUpScreenWithoutExtrasJustCloses() {
		Activity bare = Robolectric.buildActivity(ImagesWidgetConfiguration2.class).setup().get();
		assertTrue(bare.isFinishing());
		assertNull(updateAlarm());
	}

	private ScheduledAlarm updateAlarm() {
		// The update alarm is told apart by its ELAPSED_REALTIME type; the first match is
		// returned, or null when none is scheduled.
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (alarm.getType() == AlarmManager.ELAPSED_REALTIME) return alarm;
		}
		return null;
	}
}
