/*
 * Runs the launcher, the message dialog and three widgets under Robolectric and prints every
 * visible text and image below each, one line per view. It then fires the next scheduled alarm as
 * a clock tick and prints only widget lines not seen before, so the output shows what one tick
 * redraws.
 */
package com.pelnetor.TimeTools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app in its host, Robolectric, and prints what it shows: `mvn -B test -Dtest=Start`.
 * The host's part only: it launches, places widgets and fires the clock alarm; no assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		// a phone in Tehran: the widgets show prayer times in the device's time zone
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
		System.out.println("== device time zone Asia/Tehran");
		Application app = RuntimeEnvironment.getApplication();
		Activity launcher = Robolectric.buildActivity(TimeTools.class).setup().get();
		Intent opened = shadowOf(launcher).getNextStartedActivity();
		System.out.println("== launcher opened " + opened.getComponent().getShortClassName());
		Activity dialog = Robolectric.buildActivity(Dlg1ComboMess.class, opened).setup().get();
		print(dialog.getWindow().getDecorView());

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Providers and layouts pair by index; createWidget runs the provider's update into that
		// layout and returns the new widget's id.
		Class<?>[] providers = { ImagesWidgetProvider.class, ImagesWidgetProvider1.class, ImagesWidgetProvider2.class };
		int[] layouts = { R.layout.widget, R.layout.widget3, R.layout.widget1 };
		int[] ids = new int[3];
		List<List<String>> before = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// The array holds Class<?>, so this cast is unchecked.
			@SuppressWarnings("unchecked")
			Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) providers[i];
			ids[i] = widgets.createWidget(provider, layouts[i]);
			System.out.println("== widget " + provider.getSimpleName());
			before.add(print(widgets.getViewFor(ids[i])));
		}

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// peekNextScheduledAlarm gives the earliest alarm; idling the main looper lets its
		// broadcast and the redraw finish before reading.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== after one clock tick, what changed");
		for (int i = 0; i < 3; i++) {
			List<String> after = lines(widgets.getViewFor(ids[i]), new ArrayList<>());
			// Lines are compared by membership, so a line that only moved or repeats is not
			// printed, nor is one that vanished.
			for (String line : after) {
				if (!before.get(i).contains(line)) System.out.println(providers[i].getSimpleName() + " " + line);
			}
		}
	}

	private static List<String> print(View root) {
		List<String> lines = lines(root, new ArrayList<>());
		for (String line : lines) System.out.println("  " + line);
		return lines;
	}

	/** The shown texts and images below root, one "id: value" a line. */
	private static List<String> lines(View view, List<String> out) {
		// INVISIBLE and GONE views are skipped with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) return out;
		// Views without an id (View.NO_ID is -1) get an empty name, as they have no resource
		// entry.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// TextView is tested before ViewGroup; a TextView with empty text adds nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines become " | " so a multi-line text stays one entry.
			out.add(name + ": " + ((TextView) view).getText().toString().replace("\n", " | "));
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// A drawable not made from a resource gives a non-positive id, printed as ?.
			out.add(name + ": image " + (res > 0 ? view.getResources().getResourceEntryName(res) : "?"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lines(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}
}
