/*
 * Starts the launcher under Robolectric, follows the intent it records to the message dialog, and
 * checks the dialog's texts and how its two buttons answer touches, in English and Farsi. The
 * launcher, the dialog and the converter read MyDlg1's static flags, so each test starts from
 * reset values.
 */
package com.pelnetor.TimeTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher, the message dialog and its two buttons, in English and Farsi. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	/**
	 * The flags are static and outlive a test in the same JVM; without this, the direction flag
	 * set by the converter test would reverse texts in a later test.
	 */
	@Before
	public void reset() {
		MyDlg1.isFarsiSet = false;
		MyDlg1.isFarsiDirectionChanged = false;
	}

	/** Starts TimeTools as the launcher does and opens the dialog that it asks for. */
	private Activity launchDialog() {
		// setup() runs the launcher's onCreate, which starts the dialog and calls finish(), so
		// both the recorded intent and the finishing state can be checked.
		Activity start = Robolectric.buildActivity(TimeTools.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertTrue(start.isFinishing());
		assertEquals(Dlg1ComboMess.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Dlg1ComboMess.class, next).setup().get();
	}

	private static void touch(Button button, int action) {
		long now = SystemClock.uptimeMillis();
		// One event per call lets a test look at the button between press and release; (5, 5) is
		// in the button's own coordinates.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	private static int colour(Button button) {
		// The test expects a GradientDrawable background; any other kind throws ClassCastException
		// here.
		return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void englishDialogYesOpensCalendar() {
		Activity dialog = launchDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.messTxt0)).getText().toString()
				.startsWith("What is in this page"));
		Button yes = dialog.findViewById(R.id.button_ok_comb);
		assertEquals("YES", yes.getText().toString());
		assertEquals("No", ((Button) dialog.findViewById(R.id.button_no_comb)).getText().toString());

		int normal = colour(yes);
		// A press must change the colour and start an animation; release must restore the first
		// colour.
		touch(yes, MotionEvent.ACTION_DOWN);
		assertTrue(colour(yes) != normal);
		assertNotNull(yes.getAnimation());
		touch(yes, MotionEvent.ACTION_UP);
		assertEquals(normal, colour(yes));
		// Nothing is started at release; the launch must wait until the main looper's clock has
		// run 300 ms.
		assertNull(shadowOf(dialog).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(MyDlg5.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void noClosesDialogAndOpensNothing() {
		Activity dialog = launchDialog();
		Button no = dialog.findViewById(R.id.button_no_comb);
		touch(no, MotionEvent.ACTION_DOWN);
		assertNotNull(no.getAnimation());
		touch(no, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(dialog.isFinishing());
		assertNull(shadowOf(dialog).getNextStartedActivity());
	}

	/**
	 * The fa qualifier makes Persian the device language, which the launcher reads into
	 * MyDlg1.isFarsiSet.
	 */
	@Test
	@Config(qualifiers = "fa")
	public void persianDeviceOpensFarsiDialog() {
		Activity dialog = launchDialog();
		assertTrue(MyDlg1.isFarsiSet);
		assertEquals("\ufe91\ufee0\ufeea", ((Button) dialog.findViewById(R.id.button_ok_comb)).getText().toString());
		assertEquals("\ufea7\ufef4\ufeae", ((Button) dialog.findViewById(R.id.button_no_comb)).getText().toString());
	}

	@Test
	public void farsiConverterReversesOnlyWithDirectionFlag() {
		// Without the direction flag the text comes back unchanged; with it the characters come
		// last to first, and an empty string stays empty since the loop never runs.
		assertEquals("\ufe91\ufee0\ufeea", MyDlg1.FarsiConverter("\ufe91\ufee0\ufeea"));
		MyDlg1.isFarsiDirectionChanged = true;
		assertEquals("\ufeea\ufee0\ufe91", MyDlg1.FarsiConverter("\ufe91\ufee0\ufeea"));
		assertEquals("", MyDlg1.FarsiConverter(""));
	}
}
