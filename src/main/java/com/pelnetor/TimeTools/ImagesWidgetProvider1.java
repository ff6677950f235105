/*
 * Runs a home-screen widget that shows today's weekday, its Gregorian day, month and year, and two
 * header lines, using either English or Farsi strings. onEnabled schedules a repeating one-second
 * alarm whose broadcast comes back through onReceive, which runs WidgetHelp.setControls1w and then
 * onUpdate for every instance of this provider. onDisabled cancels that alarm by rebuilding an
 * equal PendingIntent. onUpdate reads shared static settings from this class, MyDlg1 and MyDlg3,
 * and stores the current zone offset in TimeZoneW as it goes. Farsi text passes through
 * FarsiConverterW, which can reverse its characters.
 */
package com.pelnetor.TimeTools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.Calendar;

public class ImagesWidgetProvider1 extends AppWidgetProvider {
	
	
	/**
	 * Tag used by every Log.d call in this provider.
	 */
	private static final String LOG_TAG = "ImagesWidgetProvider";

	public static final String URI_SCHEME = "images_widget";
	
	/**
	 * Set as the action of the activity intent that opens TimeTools when the widget is tapped.
	 */
	public static String ACTION_WIDGET_CONFIGURE = "ConfigureWidget";
	/**
	 * Set on the broadcast aimed back at this provider; onReceive acts only on CLOCK_WIDGET_UPDATE
	 * and passes every other action only to super.onReceive.
	 */
	public static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";
	

	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0; the order must stay
	 * Sunday first.
	 */
	private static final String[] weekDayName = { "Sunday", "Monday",
			"Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	/**
	 * Same Sunday-first order as weekDayName; each entry goes through FarsiConverterW before it is
	 * shown.
	 */
	private static final String[] weekDayNameF = { "\ufef3\ufedc\ufeb8\ufee8\ufe92\ufeea",// Sunday
			"\ufea9\ufeed\ufeb7\ufee8\ufe92\ufeea",// Monday 
			"\ufeb3\ufeea \ufeb7\ufee8\ufe92\ufeea", // Tuesday
			"\ufb7c\ufeec\ufe8e\ufead\ufeb7\ufee8\ufe92\ufeea", // Wednesday
			"\ufb58\ufee8\ufe9e \ufeb7\ufee8\ufe92\ufeea",//  Thursday
			"\ufe9f\ufee4\ufecc\ufeea",// Friday		 
			"\ufeb7\ufee8\ufe92\ufeea" }; // Saturday 

	/**
	 * Either this flag or MyDlg1.isFarsiSet being true makes onUpdate use the Farsi arrays and
	 * headers.
	 */
	public static boolean farsiFlagW1 = false;
	/**
	 * Selects the LDate routine in getLunarCalW: 0, 1 or 2; any other value yields a zero-filled
	 * array.
	 */
	public static int lunarCalMethodW1 = 0;

	/**
	 * Overwritten by onUpdate in hours, as (ZONE_OFFSET + DST_OFFSET) / 3600000; for example
	 * 12600000 ms gives 3.5.
	 */
	public static double TimeZoneW = 0; // Time Zone
	public static double latw = 0, lngw = 0; // latitude and longitude

	public static boolean daylightSW1 = false;

	/**
	 * When true, FarsiConverterW reverses each Farsi string before it is placed in a view.
	 */
	public static boolean isFarsiDirectionChangedW1 = false;

	/**
	 * Built anew at the start of each onUpdate and shared by every widget id in that call, so all
	 * instances receive the same text.
	 */
	private RemoteViews remoteView;
	public static int widgetHitCounter = 0;

	/**
	 * Expects a 1-based month, which is why callers pass Calendar.MONTH + 1. If lunarCalMethodW1
	 * matches no case, the fresh new int[3] is returned, so element 1 is 0 and the callers' >= 0
	 * test still passes.
	 */
	public int[] getLunarCalW(int mGYear, int mGMonth, int mGDay) {
		LDate ld = new LDate();
		int[] lunarDate = new int[3];
		
		switch (lunarCalMethodW1) {
		case 0:
			lunarDate = ld.lunarCal(mGYear, mGMonth, mGDay);
			break;
		case 1:
			lunarDate = ld.Umm_al_Q_Math(mGYear, mGMonth, mGDay);
			break;
		case 2:
			lunarDate = ld.umm_al_qura(mGYear, mGMonth, mGDay);
			break;
		}
		return lunarDate;
	}

	/**
	 * Indexed with Calendar.MONTH + 1 - 1, that is the 0-based Calendar month, so January (0)
	 * gives "Jan.".
	 */
	String[] GLmonthStr = { "Jan.", "Feb.", "Mar.", "Apr.", "May", "Jun.",
			"Jul.", "Aug.", "Spt.", "Oct.", "Nov.", "Dec." };
	
	/**
	 * Same January-first order as GLmonthStr and indexed the same way, with each entry passed
	 * through FarsiConverterW.
	 */
	String[] GFmonthStr = { "\ufb8a\ufe8d\ufee7\ufeee\ufef3\ufeea",
			"\ufed3\ufeee\ufead\ufef3\ufeea", "\ufee3\ufe8e\ufead\ufeb1",
			"\ufe81\ufeed\ufead\ufef3\ufede", "\ufee3\ufef0",
			"\ufb8a\ufeed\ufe8b\ufee6", " \ufb8a\ufeed\ufe8b\ufef4\ufeea ",
			"\ufe81\ufb94\ufeee\ufeb3\ufe96",
			"\ufeb3\ufb59\ufe98\ufe8e\ufee3\ufe92\ufeae",
			"\ufe8d\ufedb\ufe98\ufe92\ufeae",
			"\ufee7\ufeee\ufe8d\ufee3\ufe92\ufeae",
			"\ufea9\ufeb3\ufe8e\ufee3\ufe92\ufeae" };

	String[] HLmonthStr = { "Farvardin", "Ordibehesht", "Khordad", "Tir",
			"Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Day", "Bahman",
			"Esfand" };

	String[] HFmonthStr = { "\ufed3\ufeae\ufeed\ufead\ufea9\ufef3\ufee6",
			"\ufe8d\ufead\ufea9\ufef3\ufe92\ufeec\ufeb8\ufe96",
			"\ufea7\ufeae\ufea9\ufe8d\ufea9", "\ufe97\ufef4\ufeae",
			"\ufee3\ufeae\ufea9\ufe8d\ufea9", "\ufeb7\ufeec\ufeae\ufef3\ufeee\ufead",
			"\ufee3\ufeec\ufeae", "\ufe81\ufe91\ufe8e\ufee5", "\ufe81\ufeab\ufead",
			"\ufea9\ufeef",
			"\ufe91\ufeec\ufee4\ufee6", "\ufe8d\ufeb3\ufed4\ufee8\ufeaa" };

	String[] LLmonthStr = { "Muharram", "Safar", "Rabia Awal", "Rabia Thani",
			"Jumaada Awal", "Jumaada Thani", "Rajab", "Sha'ban", "Ramadan",
			"Shawwal", "Dhul-Qi'dah", "Dhul-Hijjah" };

	String[] LFmonthStr = { "\ufee3\ufea4\ufeae\ufee1",
			"\ufeb3\ufed4\ufeae",
			"\ufead\ufe91\ufef4\ufeca \ufe8d\ufefb\ufeed\ufedd",
			"\ufead\ufe91\ufef4\ufeca \ufe8d\ufedf\ufe9c\ufe8e\ufee7\ufef0",
			"\ufe9f\ufee4\ufe8e\ufea9\ufeef \ufe8d\ufefb\ufeed\ufedd",
			"\ufe9f\ufee4\ufe8e\ufea9\ufeef \ufe8d\ufedf\ufe9c\ufe8e\ufee7\ufef0",
			"\ufead\ufe9f\ufe90", "\ufeb7\ufecc\ufe92\ufe8e\ufee5",
			"\ufead\ufee3\ufec0\ufe8e\ufee5", "\ufeb7\ufeee\ufe8d\ufedd",
			"\ufeab\ufeef \ufe8d\ufedf\ufed8\ufecc\ufeaa\ufee9",
			"\ufeab\ufeef \ufe8d\ufedf\ufea3\ufea0\ufeea"};

	/**
	 * Must be the same string in createClockTickIntent and in the onReceive check, or the ticks
	 * are ignored.
	 */
	public static String CLOCK_WIDGET_UPDATE = "com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE";

	/**
	 * Builds the pending intent that delivers the clock tick broadcast.
	 */
	private PendingIntent createClockTickIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		// a broadcast with no component or package reaches no manifest receiver on API 26 and later
		intent.setPackage(context.getPackageName());
		// Request code 0 and an intent of the same action and package make every call return the
		// same PendingIntent, which is what lets onDisabled cancel the alarm set in onEnabled.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pending;
	}

	/**
	 * When the widget first starts, we set a timer to update the clock every
	 * second.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(LOG_TAG,
				"Widget Provider enabled.  Starting timer to update widget every second");
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first tick fires one second from now and then repeats every SECOND_IN_MILLIS; RTC
		// alarms do not wake a sleeping device.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, 1);
		am.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(),
				DateUtils.SECOND_IN_MILLIS, createClockTickIntent(context));

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// API levels above 13 use the widget3 layout and older ones widget2; both must hold the
		// lcw0 to lcw3 and WidgetLayout1 ids set below.
		int APIVersion = Build.VERSION.SDK_INT;

		Log.d(LOG_TAG, "onUpdate(): ");

		  if (APIVersion>13)
		  {
			  remoteView = new RemoteViews(context.getPackageName(),R.layout.widget3);  

		  }
		  else 
		  remoteView = new RemoteViews(context.getPackageName(), R.layout.widget2);

		Calendar systimeW;

		for (int appWidgetId : appWidgetIds) {
			// A fresh Calendar for each widget, so the date and zone offset are read at the moment
			// that widget is filled.
			systimeW = Calendar.getInstance();

			// Prepare Time Zone
			TimeZoneW = (double) (systimeW.get(Calendar.ZONE_OFFSET) + systimeW
					.get(Calendar.DST_OFFSET)) / (3600000);

			int lunarDate[] = new int[3];

			// Only a timeCalcMethod whose last two digits are 4 takes this branch. In both branches
			// MyDlg1.isFarsiSet or farsiFlagW1 switches on the Farsi strings.
			if (MyDlg3.timeCalcMethod % 100 == 4) {
				// Solar widget
				if (MyDlg1.isFarsiSet|| farsiFlagW1) {
					// lcw0 gets the weekday, lcw1 the date as three lines, day, month name and
					// year; for example day 5 with Calendar.MONTH 0 gives "5", the first month
					// entry, then the year.
					remoteView.setTextViewText(R.id.lcw0, FarsiConverterW((weekDayNameF[(systimeW
							.get(Calendar.DAY_OF_WEEK) - 1)])));
					remoteView
							.setTextViewText(
									R.id.lcw1,
									Integer.toString(systimeW
											.get(Calendar.DATE))
											+ "\n"
											+ FarsiConverterW(GFmonthStr[systimeW
													.get(Calendar.MONTH) + 1 - 1])
											+ "\n"
											+ Integer.toString(systimeW
													.get(Calendar.YEAR)));

					// HEADER HEADER
					remoteView.setTextViewText(R.id.lcw2, "\ufee3\ufe8e\ufee9 \ufeb7\ufee4\ufeb4\ufef0\n\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1");

					// Only element 1 of the lunar result is checked; lcw3 receives its header only
					// when that value is not negative.
					lunarDate = getLunarCalW(systimeW.get(Calendar.YEAR),
							systimeW.get(Calendar.MONTH) + 1, systimeW
									.get(Calendar.DATE));

					if (lunarDate[1] >= 0) {
						lunarDate = getLunarCalW(systimeW.get(Calendar.YEAR),
								systimeW.get(Calendar.MONTH) + 1, systimeW
										.get(Calendar.DATE));

						remoteView.setTextViewText(R.id.lcw3, "\ufee3\ufe8e\ufee9 \ufed7\ufee4\ufeae\ufeef\n\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1");
						
					}

				} else {
					// English path; the same views are filled as in the Farsi path, from
					// weekDayName and GLmonthStr.
					remoteView.setTextViewText(R.id.lcw0,weekDayName[(systimeW.get(Calendar.DAY_OF_WEEK) - 1) ]);
					remoteView
							.setTextViewText(
									R.id.lcw1,
									Integer.toString(systimeW
											.get(Calendar.DATE))
											+ "\n"
											+ GLmonthStr[systimeW
													.get(Calendar.MONTH) + 1 - 1]
											+ "\n"
											+ Integer.toString(systimeW
													.get(Calendar.YEAR)));

					// HEADER  HEADER
					remoteView.setTextViewText(R.id.lcw2, "Solar\nUpon Reg.");
					// Here the lunar check calls getLunarCalW inline and tests element 1 of the
					// returned array.
					if (getLunarCalW(systimeW.get(Calendar.YEAR),
							systimeW.get(Calendar.MONTH) + 1,
							systimeW.get(Calendar.DATE))[1] >= 0) {
						lunarDate = getLunarCalW(systimeW.get(Calendar.YEAR),
								systimeW.get(Calendar.MONTH) + 1,
								systimeW.get(Calendar.DATE));
						remoteView.setTextViewText(R.id.lcw3, "Lunar\nUpon Reg.");
					}
				}

			}
			else {

				// Same steps as the solar branch above, so the two branches show identical content
				// for the same language.
				if (MyDlg1.isFarsiSet|| farsiFlagW1) {
					remoteView.setTextViewText(R.id.lcw0, FarsiConverterW((weekDayNameF[(systimeW
							.get(Calendar.DAY_OF_WEEK) - 1)])));
					remoteView
							.setTextViewText(
									R.id.lcw1,
									Integer.toString(systimeW
											.get(Calendar.DATE))
											+ "\n"
											+ FarsiConverterW(GFmonthStr[systimeW
													.get(Calendar.MONTH) + 1 - 1])
											+ "\n"
											+ Integer.toString(systimeW
													.get(Calendar.YEAR)));

					// HEADER  HEADER
					remoteView.setTextViewText(R.id.lcw2, "\ufee3\ufe8e\ufee9 \ufeb7\ufee4\ufeb4\ufef0\n\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1");

					lunarDate = getLunarCalW(systimeW.get(Calendar.YEAR),
							systimeW.get(Calendar.MONTH) + 1, systimeW
									.get(Calendar.DATE));
					if (lunarDate[1] >= 0) {
						lunarDate = getLunarCalW(systimeW.get(Calendar.YEAR),
								systimeW.get(Calendar.MONTH) + 1, systimeW
										.get(Calendar.DATE));
						remoteView.setTextViewText(R.id.lcw3, "\ufee3\ufe8e\ufee9 \ufed7\ufee4\ufeae\ufeef\n\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1");

					}

				} else {
					remoteView.setTextViewText(R.id.lcw0, weekDayName[(systimeW
							.get(Calendar.DAY_OF_WEEK) - 1)]);
					remoteView
							.setTextViewText(
									R.id.lcw1,
									Integer.toString(systimeW
											.get(Calendar.DATE))
											+ "\n"
											+ GLmonthStr[systimeW
													.get(Calendar.MONTH) + 1 - 1]
											+ "\n"
											+ Integer.toString(systimeW
													.get(Calendar.YEAR)));

					// HEADER  HEADER
					remoteView.setTextViewText(R.id.lcw2, "Solar\nUpon Reg.");
					if (getLunarCalW(systimeW.get(Calendar.YEAR),
							systimeW.get(Calendar.MONTH) + 1,
							systimeW.get(Calendar.DATE))[1] >= 0) {
						lunarDate = getLunarCalW(systimeW.get(Calendar.YEAR),
								systimeW.get(Calendar.MONTH) + 1,
								systimeW.get(Calendar.DATE));
						remoteView.setTextViewText(R.id.lcw3, "Lunar\nUpon Reg.");
					}

				}

			}

			// Tapping the widget is meant to open the TimeTools activity carrying
			// ACTION_WIDGET_CONFIGURE.
			Intent configIntent = new Intent(context, TimeTools.class);
			configIntent.setAction(ACTION_WIDGET_CONFIGURE);

			
			Intent active = new Intent(context, ImagesWidgetProvider1.class);
			active.setAction(ImagesWidgetProvider1.ACTION_WIDGET_RECEIVER);
			active.putExtra("msg", "Message for Button 1");

			// Request code 0 and flags 0, so every widget id and every tick share one
			// PendingIntent identity for this intent.
			PendingIntent actionPendingIntent = PendingIntent.getBroadcast(
					context, 0, active, 0);

			PendingIntent configPendingIntent = PendingIntent.getActivity(
					context, 0, configIntent, 0);

			
			remoteView.setOnClickPendingIntent(R.id.WidgetLayout1, actionPendingIntent);
			remoteView.setOnClickPendingIntent(R.id.WidgetLayout1, configPendingIntent);
			
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(appWidgetId, remoteView);
		}

	}

	/**
	 * Stop the updates when the last widget is removed.
	 */
	@Override
	public void onDisabled(Context context) {
		// Cancelling works because createClockTickIntent rebuilds an intent equal to the one
		// scheduled in onEnabled.
		super.onDisabled(context);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(createClockTickIntent(context));
	}

	/**
	 * Handle the onReceive in order to process the clock tick. Just trigger a
	 * widget update every time we receive the clock tick intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive routes the standard widget broadcasts to onUpdate, onEnabled and
		// onDisabled; only the clock tick is handled here.
		super.onReceive(context, intent);

		Log.d(LOG_TAG, "Received intent " + intent);
		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())) {
			Log.d(LOG_TAG, "Clock update");
			// The ComponentName comes from getClass(), so the ids found are those bound to this
			// provider class.
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(),
					getClass().getName());
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
			
			try
			{
				// If setControls1w throws IOException, onUpdate is skipped for this tick and
				// nothing is logged; the next tick one second later tries again.
				WidgetHelp wH=new WidgetHelp();
				wH.setControls1w();
				
				onUpdate(context, appWidgetManager, ids);
			}		
			catch (IOException e)
			{
				
			}
			
		}

	}

	/**
	 * Returns inString reversed when isFarsiDirectionChangedW1 is set and a copy otherwise; for
	 * example "abc" becomes "cba". A null argument throws at inString.length().
	 */
	private String FarsiConverterW(String inString) {
		char[] invertArray = new char[inString.length()];
		String outString;
		if (isFarsiDirectionChangedW1) {// Farsi: reverse the characters
			// The character at index i lands at length - 1 - i, so the last character moves to
			// index 0.
			for (int i = inString.length() - 1; i >= 0; i--)
				invertArray[inString.length() - 1 - i] = inString.charAt(i);

			outString = new String(invertArray);

		} else
			outString = new String(inString);

		return outString;
	}

}
