/*
 * Drives an Android home-screen widget that shows today's date in three calendar systems, part of
 * a prayer-time table and an image that cycles through four drawables, with labels in English or
 * Farsi. onEnabled schedules a repeating broadcast about once a second, and onReceive turns each
 * such tick into a call to onUpdate for every widget id of this provider. onDisabled cancels the
 * alarm by rebuilding an equal PendingIntent. onUpdate fills one RemoteViews, choosing between two
 * row layouts from MyDlg3.timeCalcMethod and between English and Farsi text from MyDlg1.isFarsiSet
 * and farsiFlagW. Settings and the image counter live in public static fields, so every provider
 * instance in the process shares them.
 */
package com.pelnetor.TimeTools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The framework may create a new receiver object for each broadcast, so state that must last
 * between ticks is kept in static fields, not in instance fields such as remoteView.
 */
public class ImagesWidgetProvider extends AppWidgetProvider {
	private static final String LOG_TAG = "ImagesWidgetProvider";

	public static final String URI_SCHEME = "images_widget";

	/**
	 * Set as the action of the intent that opens the TimeTools activity when the widget is
	 * clicked.
	 */
	public static String ACTION_WIDGET_CONFIGURE = "ConfigureWidget";
	/**
	 * Action of the click broadcast built in onUpdate; onReceive reacts only to
	 * CLOCK_WIDGET_UPDATE beyond what the base class handles.
	 */
	public static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";

	/**
	 * Indexed by widgetHitCounter, which runs through 0 to 3, so at least four entries are needed;
	 * any entries past the fourth are never shown.
	 */
	private static final int[] IMAGES = { 
										R.drawable.rl1,
										R.drawable.rl2,
										R.drawable.rl3,
										R.drawable.rl4 
										};

	/**
	 * Rebuilt at the start of each onUpdate and reused for every widget id in that call, so all
	 * widgets updated together get the same content.
	 */
	private RemoteViews remoteView;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to 0 and Saturday (7) maps to 6.
	 */
	private static final String[] weekDayName = { "Sunday", "Monday", "Tuesday",
		"Wednesday", "Thursday", "Friday", "Saturday" };

	/**
	 * Used in place of weekDayName in the Farsi branches, with the same Sunday-first indexing and
	 * length; each entry goes through FarsiConverterW before display.
	 */
	private static final String[] weekDayNameF = {	
		"\ufef3\ufedc\ufeb8\ufee8\ufe92\ufeea", "\ufea9\ufeed\ufeb7\ufee8\ufe92\ufeea", "\ufeb3\ufeea \ufeb7\ufee8\ufe92\ufeea",
		"\ufb7c\ufeec\ufe8e\ufead\ufeb7\ufee8\ufe92\ufeea", "\ufb58\ufee8\ufe9e \ufeb7\ufee8\ufe92\ufeea", "\ufe9f\ufee4\ufecc\ufeea", "\ufeb7\ufee8\ufe92\ufeea" };

	/**
	 * Indexed by Calendar.MONTH, which is 0 for January; the +1 -1 at the use sites cancels out.
	 * GFmonthStr is indexed the same way in the Farsi branches.
	 */
	String[] GLmonthStr =  { 
		"Jan.",	"Feb.",	"Mar.", "Apr.",	"May", "Jun.", 
		"Jul.",	"Aug.",	"Spt.",	"Oct.",	"Nov.", "Dec."  
			};

	String[] GFmonthStr =  { 
		"\ufb8a\ufe8d\ufee7\ufeee\ufef3\ufeea", "\ufed3\ufeee\ufead\ufef3\ufeea", "\ufee3\ufe8e\ufead\ufeb1",
		"\ufe81\ufeed\ufead\ufef3\ufede",	"\ufee3\ufef0",  "\ufb8a\ufeed\ufe8b\ufee6", 
		" \ufb8a\ufeed\ufe8b\ufef4\ufeea ",	"\ufe81\ufb94\ufeee\ufeb3\ufe96",	"\ufeb3\ufb59\ufe98\ufe8e\ufee3\ufe92\ufeae",
		"\ufe8d\ufedb\ufe98\ufe92\ufeae",	"\ufee7\ufeee\ufe8d\ufee3\ufe92\ufeae",	"\ufea9\ufeb3\ufe8e\ufee3\ufe92\ufeae"
			};

	/**
	 * Indexed by the second element of hd.h_date minus one, so that element must run from 1 to 12;
	 * HFmonthStr takes the same index in the Farsi branches.
	 */
	String[] HLmonthStr =  { 
		"Farvardin",	"Ordibehesht",  "Khordad", 
		"Tir",	"Mordad",	"Shahrivar", 
		"Mehr",	"Aban",	"Azar",	"Day",	"Bahman", 
		"Esfand" 		};

	String[] HFmonthStr =  { 
		"\ufed3\ufeae\ufeed\ufead\ufea9\ufef3\ufee6",	"\ufe8d\ufead\ufea9\ufef3\ufe92\ufeec\ufeb8\ufe96",	"\ufea7\ufeae\ufea9\ufe8d\ufea9",	
		"\ufe97\ufef4\ufeae",	"\ufee3\ufeae\ufea9\ufe8d\ufea9",	"\ufeb7\ufeec\ufeae\ufef3\ufeee\ufead",
		"\ufee3\ufeec\ufeae", "\ufe81\ufe91\ufe8e\ufee5",	"\ufe81\ufeab\ufead",	"\ufea9\ufeef",
		"\ufe91\ufeec\ufee4\ufee6",	"\ufe8d\ufeb3\ufed4\ufee8\ufeaa"  		};

	/**
	 * Indexed by the second element of getLunarCalW minus one, and only after a check that it is
	 * not negative; LFmonthStr takes the same index in the Farsi branches.
	 */
	String[] LLmonthStr =  { 
		"Muharram",	"Safar","Rabia Awal","Rabia Thani","Jumaada Awal","Jumaada Thani", 
		"Rajab","Sha'ban","Ramadan",	"Shawwal","Dhul-Qi'dah","Dhul-Hijjah" 
			};

	String[] LFmonthStr =  { 
		"\ufee3\ufea4\ufeae\ufee1","\ufeb3\ufed4\ufeae","\ufead\ufe91\ufef4\ufeca \ufe8d\ufefb\ufeed\ufedd",	"\ufead\ufe91\ufef4\ufeca \ufe8d\ufedf\ufe9c\ufe8e\ufee7\ufef0",	"\ufe9f\ufee4\ufe8e\ufea9\ufeef \ufe8d\ufefb\ufeed\ufedd",	
		"\ufe9f\ufee4\ufe8e\ufea9\ufeef \ufe8d\ufedf\ufe9c\ufe8e\ufee7\ufef0",	"\ufead\ufe9f\ufe90",	"\ufeb7\ufecc\ufe92\ufe8e\ufee5",
		"\ufead\ufee3\ufec0\ufe8e\ufee5","\ufeb7\ufeee\ufe8d\ufedd",	"\ufeab\ufeef \ufe8d\ufedf\ufed8\ufecc\ufeaa\ufee9",	"\ufeab\ufeef \ufe8d\ufedf\ufea3\ufea0\ufeea"  
			};

	/**
	 * If either this flag or MyDlg1.isFarsiSet is true, onUpdate takes a Farsi branch.
	 */
	public static boolean farsiFlagW = false;
	/**
	 * onUpdate resets this to 4 before every prayer-time computation, so a value stored here
	 * beforehand does not reach os.doit.
	 */
	public static int timeCalcMethodW = 4 ;
	/**
	 * Selects the LDate method in getLunarCalW; 0, 1 and 2 each pick a different one.
	 */
	public static int lunarCalMethodW = 0 ;
	/**
	 * Hours from UTC including daylight saving, recomputed for each widget in onUpdate; fractional
	 * values such as 3.5 are kept.
	 */
	public static double TimeZoneW = 0 ;
	public static double latw = 0 ;
	public static double lngw = 0 ;
	public static boolean daylightSW = false ;

	/**
	 * When true, FarsiConverterW reverses the character order of every string passed to it.
	 */
	public static boolean isFarsiDirectionChangedW = false;

	private static final DateFormat df = new SimpleDateFormat("hh:mm:ss");

	/**
	 * Action of the tick broadcast. createClockTickIntent and onReceive both read this field, so
	 * it must hold the same value when the alarm is set, when it fires and when it is cancelled.
	 */
	public static String CLOCK_WIDGET_UPDATE = "com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE";

	/**
	 * Wraps the tick broadcast in a PendingIntent with request code 0. PendingIntent matching
	 * compares the action, package and request code but not extras, so every call yields a token
	 * equal to the scheduled one. That lets onDisabled cancel the alarm, and FLAG_UPDATE_CURRENT
	 * reuses the existing entry instead of adding a new one.
	 */
	private PendingIntent createClockTickIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		// a broadcast with no component or package reaches no manifest receiver on API 26 and later
		intent.setPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	/**
	 * Runs when the first widget of this provider is added. The alarm repeats every
	 * DateUtils.SECOND_IN_MILLIS (1000 ms) on RTC, which uses wall-clock time and does not wake a
	 * sleeping device, so ticks due during sleep arrive when it next wakes.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(LOG_TAG, "Widget Provider enabled.  Starting timer to update widget every second");
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The first trigger is one second after now; for example, 10:00:00.250 gives 10:00:01.250.
		calendar.add(Calendar.SECOND, 1);

		alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), DateUtils.SECOND_IN_MILLIS, createClockTickIntent(context));
	}

	/**
	 * Selects which IMAGES entry is shown; because it is static, it persists across receiver
	 * instances.
	 */
	public static int widgetHitCounter = 0 ;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Goes 1, 2, 3, then 4 is reset to 0, so successive calls show IMAGES[1], [2], [3], [0],
		// [1] and so on; the first call in a process shows IMAGES[1]. It advances once per
		// onUpdate call, not once per widget id.
		widgetHitCounter = widgetHitCounter +1 ;
		if (widgetHitCounter>3) widgetHitCounter = 0 ; 
		Log.d(LOG_TAG, "onUpdate(): ");
		// A fresh RemoteViews starts with no queued actions; this one object is then filled and
		// sent for each id in the loop.
		remoteView = new RemoteViews( context.getPackageName(),
				R.layout.widget);

		for (int appWidgetId : appWidgetIds) {

 			remoteView.setImageViewResource(R.id.image, IMAGES[widgetHitCounter]);
 			remoteView.setImageViewResource(R.id.image1, R.drawable.ziran);

			// Every date and time-zone value for this widget is taken from this one snapshot, so
			// the fields below stay consistent with one another.
			Calendar systimeW = Calendar.getInstance();
			
			// ZONE_OFFSET and DST_OFFSET are in milliseconds, and dividing by 3,600,000 gives
			// hours; for example, 12,600,000 ms becomes 3.5.
			TimeZoneW = (systimeW.get(Calendar.ZONE_OFFSET) +
					systimeW.get(Calendar.DST_OFFSET))  / (60.0*60*1000);

			// Overwrites the static setting on every pass, so os.doit is always called with method
			// 4 from here.
			timeCalcMethodW = 4 ;
			
			HDate hd = new HDate();
			
			
			OSharii os = new OSharii();
			// prayer times are computed for Tehran's coordinates
			String[] prayerTimes= os.doit(systimeW.get(Calendar.YEAR),
					systimeW.get(Calendar.MONTH)+1,
					systimeW.get(Calendar.DAY_OF_MONTH),
					TimeZoneW,51.40,35.683333333,timeCalcMethodW);
			// The loop touches exactly eight entries, so os.doit must return at least eight
			// strings or this throws. Only prayerTimes[2], prayerTimes[6] and prayerTimes[7] are shown later, after
			// every "N" has been removed.
			for (int d1 =0 ; d1<8 ;d1++){
				prayerTimes[d1] = prayerTimes[d1].replace("N", "");
			}

			// The clock view gets either an English placeholder or a fixed Farsi string; no time
			// value is written to it in this method.
			if ((!MyDlg1.isFarsiSet) && (!farsiFlagW)){
				remoteView.setTextViewText(R.id.clock,"Upon Reg.");
			} else {
				remoteView.setTextViewText(R.id.clock,"\ufeb3\ufe8e\ufecb\ufe96 \ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1");
			}

			// A MyDlg3.timeCalcMethod whose remainder mod 100 is 4 (4, 104, 204 and so on) takes
			// the layout with Maghrib, evening and midnight rows. Every other value, including -4
			// whose remainder is -4, takes the layout with Maghrib, Asr and Isha rows.
			if ((MyDlg3.timeCalcMethod%100) == 4){
				// Farsi is shown if either MyDlg1.isFarsiSet or farsiFlagW is true, as in the else-if
				// branch further down.
				if ((!MyDlg1.isFarsiSet) && (!farsiFlagW)){

					// DAY_OF_WEEK runs from 1 to 7, so subtracting 1 yields indexes 0 to 6.
					remoteView.setTextViewText( R.id.dayWw , weekDayName[ systimeW.get(Calendar.DAY_OF_WEEK) - 1 ] );

					remoteView.setTextViewText( R.id.dayGw1 , String.valueOf(systimeW.get(Calendar.DAY_OF_MONTH)) );
					remoteView.setTextViewText( R.id.dayGw2 , GLmonthStr[systimeW.get(Calendar.MONTH)+1 -1  ] );
					remoteView.setTextViewText( R.id.dayGw3 , 
							String.valueOf( systimeW.get(Calendar.YEAR) ) );
					remoteView.setTextViewText( R.id.dayGwText, "Christian");

					// h_date is called separately for each field, and its elements 0, 1 and 2 go
					// into dayHw1, the month name and dayHw3 in that order.
					remoteView.setTextViewText(R.id.dayHw1, 
							String.valueOf( hd.h_date(systimeW)[0]) );
					// setFloat calls TextView.setTextSize(float) on the view, so the value is in
					// scaled pixels; the English branches use 12 and the Farsi branches use 13.
					remoteView.setFloat( R.id.dayHw2, "setTextSize", 12.0f);
					remoteView.setTextViewText(R.id.dayHw2, HLmonthStr[ hd.h_date(systimeW)[1]-1 ] );
					remoteView.setTextViewText( R.id.dayHw3 , 
							String.valueOf(hd.h_date(systimeW)[2]) );
					remoteView.setTextViewText( R.id.dayHwText , "Solar");

					// If the second element is negative, the lunar day, month and year views are
					// not set in this update. Any other value must be 1 to 12 to index LLmonthStr.
					if (getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW.get(Calendar.DAY_OF_MONTH)  )[1 ]>=0){
						int[] QamariL = getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW.get(Calendar.DAY_OF_MONTH)  );
						remoteView.setTextViewText( R.id.dayLw1 ,
								String.valueOf(QamariL[0]) );
						remoteView.setFloat(R.id.dayLw2, "setTextSize", 12.0f);
						remoteView.setTextViewText( R.id.dayLw2 , LLmonthStr[ QamariL[1] -1 ]);
						remoteView.setTextViewText( R.id.dayLw3 ,
								String.valueOf(QamariL[2]) );
					}
					remoteView.setTextViewText( R.id.dayLwText , "Lunar") ;


					// city1 is set only in this layout and its Farsi counterpart; the Isha/Asr
					// layouts leave it unset.
					remoteView.setTextViewText( R.id.city1 , "Tehran") ;
					remoteView.setTextViewText( R.id.morningPw1 , "Fajr") ;
					// Only the Dhuhr and midnight rows get values from prayerTimes; every other
					// time shows a fixed placeholder text.
					remoteView.setTextViewText( R.id.morningPw2 , "Upon Reg.") ;

					remoteView.setTextViewText( R.id.SunRw1 , "Shorook") ;
					remoteView.setTextViewText( R.id.SunRw2 , "Upon Reg.") ;

					remoteView.setTextViewText( R.id.noonw1 , "Dhuhr") ;
					remoteView.setTextViewText( R.id.noonw2 , prayerTimes[2]) ;

					remoteView.setTextViewText( R.id.SunSw11, "Maghrib") ;
					remoteView.setTextViewText( R.id.SunSw12, "Upon Reg.") ;

					remoteView.setTextViewText( R.id.evningPw1 , "Evening Pr.") ;
					remoteView.setTextViewText( R.id.evningPw2, "Upon Reg.") ;

					remoteView.setTextViewText( R.id.Midnightw1 , "Midnight") ;


					// prayerTimes[7] fills the midnight row in this layout.
					remoteView.setTextViewText( R.id.Midnightw2, prayerTimes[7]) ;

					// Both layouts set the visibility of all nine row groups, so switching
					// timeCalcMethod between updates sets every row explicitly, whatever its
					// earlier state.
					remoteView.setViewVisibility(R.id.Ishaw, View.GONE) ;
					remoteView.setViewVisibility(R.id.Ishaw1, View.GONE) ;
					remoteView.setViewVisibility(R.id.Ishaw2, View.GONE) ;

					remoteView.setViewVisibility(R.id.SunSw2, View.GONE) ;
					remoteView.setViewVisibility(R.id.SunSw21, View.GONE) ;
					remoteView.setViewVisibility(R.id.SunSw22, View.GONE) ;

					remoteView.setViewVisibility(R.id.Asrw, View.GONE) ;
					remoteView.setViewVisibility(R.id.Asrw1, View.GONE) ;
					remoteView.setViewVisibility(R.id.Asrw2, View.GONE) ;

					remoteView.setViewVisibility(R.id.Midnightw , View.VISIBLE);
					remoteView.setViewVisibility(R.id.Midnightw1, View.VISIBLE) ;
					remoteView.setViewVisibility(R.id.Midnightw2, View.VISIBLE) ;
					remoteView.setViewVisibility(R.id.SunSw1 , View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw11, View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw12, View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw , View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw1, View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw2, View.VISIBLE);


				} else {

					// Farsi midnight layout: it fills the same views as the English branch above,
					// but each label passes through FarsiConverterW.
					remoteView.setTextViewText( R.id.dayWw ,this.FarsiConverterW(weekDayNameF[systimeW.get(Calendar.DAY_OF_WEEK) - 1 ]) );

					remoteView.setTextViewText( R.id.dayGw1 , String.valueOf(systimeW.get(Calendar.DAY_OF_MONTH)) );
					remoteView.setTextViewText( R.id.dayGw2 , this.FarsiConverterW(GFmonthStr[systimeW.get(Calendar.MONTH)+1 -1  ]) );
					remoteView.setTextViewText( R.id.dayGw3 , 
							String.valueOf( systimeW.get(Calendar.YEAR) ) );
					remoteView.setTextViewText( R.id.dayGwText, this.FarsiConverterW("\ufee3\ufef4\ufefc\ufea9\ufeef"));

					remoteView.setTextViewText(R.id.dayHw1, 
							String.valueOf( hd.h_date(systimeW)[0]) );
					remoteView.setFloat(R.id.dayHw2, "setTextSize", 13.0f);
					remoteView.setTextViewText(R.id.dayHw2, this.FarsiConverterW(HFmonthStr[ hd.h_date(systimeW)[1]-1 ]) );
					remoteView.setTextViewText( R.id.dayHw3 , 
							String.valueOf(hd.h_date(systimeW)[2]) );
					remoteView.setTextViewText( R.id.dayHwText , this.FarsiConverterW("\ufeb7\ufee4\ufeb4\ufef0") );

					// Same negative-month check as in the English branch; if it fails, the lunar
					// views stay unset.
					if (getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW .get(Calendar.DAY_OF_MONTH) )[1 ]>=0){
						int[] QamariF = getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW .get(Calendar.DAY_OF_MONTH)  );
						remoteView.setTextViewText( R.id.dayLw1 ,
								String.valueOf(QamariF[0]) );
						remoteView.setFloat(R.id.dayLw2, "setTextSize", 13.0f);
						remoteView.setTextViewText( R.id.dayLw2 ,this.FarsiConverterW(LFmonthStr[ QamariF[1] -1 ]));
						remoteView.setTextViewText( R.id.dayLw3 ,
								String.valueOf(QamariF[2]) );
					}

					remoteView.setTextViewText( R.id.dayLwText ,this.FarsiConverterW("\ufed7\ufee4\ufeae\ufeef")) ;


					// The city label goes through FarsiConverterW like the other Farsi labels.
					remoteView.setTextViewText( R.id.city1 , this.FarsiConverterW("\ufe97\ufeec\ufeae\ufe8d\ufee5")) ;

					remoteView.setTextViewText( R.id.morningPw1 , this.FarsiConverterW("\ufe8d\ufeab\ufe8d\ufee5 \ufebb\ufe92\ufea2")) ;
					// Placeholder values are passed without FarsiConverterW, so
					// isFarsiDirectionChangedW reverses only the labels, not these texts.
					remoteView.setTextViewText( R.id.morningPw2 , "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

					remoteView.setTextViewText( R.id.SunRw1 , this.FarsiConverterW("\ufec3\ufee0\ufeee\ufec9 \ufe81\ufed3\ufe98\ufe8e\ufe8f")) ;
					remoteView.setTextViewText( R.id.SunRw2 , "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

					remoteView.setTextViewText( R.id.noonw1 , this.FarsiConverterW("\ufe8d\ufeab\ufe8d\ufee5 \ufec7\ufeec\ufeae")) ;
					// Prayer times are also written without FarsiConverterW, so the direction
					// setting leaves them unchanged.
					remoteView.setTextViewText( R.id.noonw2 , prayerTimes[2]) ;

					remoteView.setTextViewText( R.id.SunSw11, this.FarsiConverterW("\ufecf\ufeae\ufeed\ufe8f \ufe81\ufed3\ufe98\ufe8e\ufe8f")) ;
					remoteView.setTextViewText( R.id.SunSw12, "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

					remoteView.setTextViewText( R.id.evningPw1 , this.FarsiConverterW("\ufe8d\ufeab\ufe8d\ufee5 \ufee3\ufed0\ufeae\ufe8f")) ;
					remoteView.setTextViewText( R.id.evningPw2, "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

					remoteView.setTextViewText( R.id.Midnightw1 , this.FarsiConverterW("\ufee7\ufef4\ufee4\ufeea \ufeb7\ufe90")) ;

					// Midnight again takes prayerTimes[7], matching the English midnight layout.
					remoteView.setTextViewText( R.id.Midnightw2, prayerTimes[7]) ;

					remoteView.setViewVisibility(R.id.Ishaw, View.GONE) ;
					remoteView.setViewVisibility(R.id.Ishaw1, View.GONE) ;
					remoteView.setViewVisibility(R.id.Ishaw2, View.GONE) ;

					remoteView.setViewVisibility(R.id.SunSw2, View.GONE) ;
					remoteView.setViewVisibility(R.id.SunSw21, View.GONE) ;
					remoteView.setViewVisibility(R.id.SunSw22, View.GONE) ;

					remoteView.setViewVisibility(R.id.Asrw, View.GONE) ;
					remoteView.setViewVisibility(R.id.Asrw1, View.GONE) ;
					remoteView.setViewVisibility(R.id.Asrw2, View.GONE) ;

					// These show calls exactly undo the hides made by the Isha/Asr layouts.
					remoteView.setViewVisibility(R.id.Midnightw , View.VISIBLE);
					remoteView.setViewVisibility(R.id.Midnightw1, View.VISIBLE) ;
					remoteView.setViewVisibility(R.id.Midnightw2, View.VISIBLE) ;
					remoteView.setViewVisibility(R.id.SunSw1 , View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw11, View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw12, View.VISIBLE);
				    remoteView.setViewVisibility(R.id.evningPw , View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw1, View.VISIBLE);
				    remoteView.setViewVisibility(R.id.evningPw2, View.VISIBLE);
				    
				}
			} else if((!MyDlg1.isFarsiSet) && (!farsiFlagW))
			{
				// English Isha/Asr layout: the date fields match the midnight layout, but Maghrib
				// moves to the SunSw2 row and the Asr and Isha rows are added.
				remoteView.setTextViewText( R.id.dayWw ,weekDayName[systimeW.get(Calendar.DAY_OF_WEEK) - 1 ] );

				remoteView.setTextViewText( R.id.dayGw1 , String.valueOf(systimeW.get(Calendar.DAY_OF_MONTH)) );
				remoteView.setTextViewText( R.id.dayGw2 , GLmonthStr[systimeW.get(Calendar.MONTH)+1 -1  ] );
				remoteView.setTextViewText( R.id.dayGw3 , 
						String.valueOf( systimeW.get(Calendar.YEAR) ) );
				remoteView.setTextViewText( R.id.dayGwText, "Christian");

				remoteView.setTextViewText(R.id.dayHw1, 
						String.valueOf( hd.h_date(systimeW)[0]) );
				remoteView.setFloat( R.id.dayHw2, "setTextSize", 12.0f);
				remoteView.setTextViewText(R.id.dayHw2, HLmonthStr[ hd.h_date(systimeW)[1]-1 ] );
				remoteView.setTextViewText( R.id.dayHw3 , 
						String.valueOf(hd.h_date(systimeW)[2]) );
				remoteView.setTextViewText( R.id.dayHwText , "Solar");

				if (getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW.get(Calendar.DAY_OF_MONTH)  )[1 ]>=0){
					int[] QamariL = getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW.get(Calendar.DAY_OF_MONTH)  );
					remoteView.setTextViewText( R.id.dayLw1 ,
							String.valueOf(QamariL[0]) );
					remoteView.setFloat(R.id.dayLw2, "setTextSize", 12.0f);
					remoteView.setTextViewText( R.id.dayLw2 , LLmonthStr[ QamariL[1] -1 ]);
					remoteView.setTextViewText( R.id.dayLw3 ,
							String.valueOf(QamariL[2]) );
				}
				remoteView.setTextViewText( R.id.dayLwText , "Lunar") ;


				remoteView.setTextViewText( R.id.morningPw1 , "Fajr") ;
				remoteView.setTextViewText( R.id.morningPw2 , "Upon Reg.") ;

				remoteView.setTextViewText( R.id.SunRw1 , "Shorook") ;
				remoteView.setTextViewText( R.id.SunRw2 , "Upon Reg.") ;

				remoteView.setTextViewText( R.id.noonw1 , "Dhuhr") ;
				remoteView.setTextViewText( R.id.noonw2 , prayerTimes[2]) ;

				// Maghrib goes to SunSw21/SunSw22 here instead of SunSw11/SunSw12, because the
				// SunSw1 row is hidden in this layout.
				remoteView.setTextViewText( R.id.SunSw21, "Maghrib") ;
				remoteView.setTextViewText( R.id.SunSw22, "Upon Reg.") ;

				// Asr has only a placeholder value; no element of prayerTimes feeds it.
				remoteView.setTextViewText( R.id.Asrw1 , "Asr") ;
				remoteView.setTextViewText( R.id.Asrw2, "Upon Reg.") ;

				remoteView.setTextViewText( R.id.Ishaw1, "Isha") ;
				// Isha shows prayerTimes[6], while the midnight layout shows prayerTimes[7] in its place.
				remoteView.setTextViewText( R.id.Ishaw2, prayerTimes[6]) ;

				// These hides and the shows that follow are the inverse of the midnight layout's
				// visibility settings.
				remoteView.setViewVisibility(R.id.Midnightw, View.GONE) ;
				remoteView.setViewVisibility(R.id.Midnightw1, View.GONE) ;
				remoteView.setViewVisibility(R.id.Midnightw2, View.GONE) ;

				remoteView.setViewVisibility(R.id.SunSw1, View.GONE) ;
				remoteView.setViewVisibility(R.id.SunSw11, View.GONE) ;
				remoteView.setViewVisibility(R.id.SunSw12, View.GONE) ;
			    remoteView.setViewVisibility(R.id.evningPw , View.GONE);
				remoteView.setViewVisibility(R.id.evningPw1, View.GONE);
			    remoteView.setViewVisibility(R.id.evningPw2, View.GONE);
			    
				remoteView.setViewVisibility(R.id.Ishaw , View.VISIBLE);
				remoteView.setViewVisibility(R.id.Ishaw1, View.VISIBLE);
				remoteView.setViewVisibility(R.id.Ishaw2, View.VISIBLE);
				remoteView.setViewVisibility(R.id.SunSw2, View.VISIBLE);
				remoteView.setViewVisibility(R.id.SunSw21, View.VISIBLE);
				remoteView.setViewVisibility(R.id.SunSw22, View.VISIBLE);
				remoteView.setViewVisibility(R.id.Asrw , View.VISIBLE);
				remoteView.setViewVisibility(R.id.Asrw1, View.VISIBLE);
				remoteView.setViewVisibility(R.id.Asrw2, View.VISIBLE);

			} else {

				// Farsi Isha/Asr layout, mirroring the English one above, with labels passed
				// through FarsiConverterW.
				remoteView.setTextViewText( R.id.dayWw ,this.FarsiConverterW(weekDayNameF[systimeW.get(Calendar.DAY_OF_WEEK) - 1 ]) );

				remoteView.setTextViewText( R.id.dayGw1 , String.valueOf(systimeW.get(Calendar.DAY_OF_MONTH)) );
				remoteView.setTextViewText( R.id.dayGw2 , this.FarsiConverterW(GFmonthStr[systimeW.get(Calendar.MONTH)+1 -1  ]) );
				remoteView.setTextViewText( R.id.dayGw3 , 
						String.valueOf( systimeW.get(Calendar.YEAR) ) );
				remoteView.setTextViewText( R.id.dayGwText, this.FarsiConverterW("\ufee3\ufef4\ufefc\ufea9\ufeef"));

				remoteView.setTextViewText(R.id.dayHw1, 
						String.valueOf( hd.h_date(systimeW)[0]) );
				remoteView.setFloat(R.id.dayHw2, "setTextSize", 13.0f);
				remoteView.setTextViewText(R.id.dayHw2, this.FarsiConverterW(HFmonthStr[ hd.h_date(systimeW)[1]-1 ]) );
				remoteView.setTextViewText( R.id.dayHw3 , 
						String.valueOf(hd.h_date(systimeW)[2]) );
				remoteView.setTextViewText( R.id.dayHwText , this.FarsiConverterW("\ufeb7\ufee4\ufeb4\ufef0") );

				if (getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW .get(Calendar.DAY_OF_MONTH) )[1 ]>=0){
					int[] QamariF = getLunarCalW( systimeW.get(Calendar.YEAR), systimeW.get(Calendar.MONTH)+1,systimeW .get(Calendar.DAY_OF_MONTH)  );
					remoteView.setTextViewText( R.id.dayLw1 ,
							String.valueOf(QamariF[0]) );
					remoteView.setFloat(R.id.dayLw2, "setTextSize", 13.0f);
					remoteView.setTextViewText( R.id.dayLw2 ,this.FarsiConverterW(LFmonthStr[ QamariF[1] -1 ]));
					remoteView.setTextViewText( R.id.dayLw3 ,
							String.valueOf(QamariF[2]) );
				}

				remoteView.setTextViewText( R.id.dayLwText ,this.FarsiConverterW("\ufed7\ufee4\ufeae\ufeef")) ;


				// The label text here differs from the one the Farsi midnight layout writes to the
				// same morningPw1 view.
				remoteView.setTextViewText( R.id.morningPw1 , this.FarsiConverterW("\ufed3\ufea0\ufeae")) ;
				remoteView.setTextViewText( R.id.morningPw2 , "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

				remoteView.setTextViewText( R.id.SunRw1 , this.FarsiConverterW("\ufec3\ufee0\ufeee\ufec9 \ufe81\ufed3\ufe98\ufe8e\ufe8f")) ;
				remoteView.setTextViewText( R.id.SunRw2 , "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

				remoteView.setTextViewText( R.id.noonw1 , this.FarsiConverterW("\ufe8d\ufeab\ufe8d\ufee5 \ufec7\ufeec\ufeae")) ;
				remoteView.setTextViewText( R.id.noonw2 , prayerTimes[2]) ;

				remoteView.setTextViewText( R.id.SunSw21, this.FarsiConverterW("\ufecf\ufeae\ufeed\ufe8f \ufe81\ufed3\ufe98\ufe8e\ufe8f")) ;
				remoteView.setTextViewText( R.id.SunSw22, "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

				remoteView.setTextViewText( R.id.Asrw1 , this.FarsiConverterW("\ufecb\ufebc\ufeae")) ;
				remoteView.setTextViewText( R.id.Asrw2, "\ufe91\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1") ;

				remoteView.setTextViewText( R.id.Ishaw1, this.FarsiConverterW("\ufee7\ufee4\ufe8e\ufeaf \ufecb\ufeb8\ufe8e\ufe80")) ;
				// Isha takes prayerTimes[6], as in the English Isha/Asr layout.
				remoteView.setTextViewText( R.id.Ishaw2, prayerTimes[6]) ;

				remoteView.setViewVisibility(R.id.Midnightw, View.GONE) ;
				remoteView.setViewVisibility(R.id.Midnightw1, View.GONE) ;
				remoteView.setViewVisibility(R.id.Midnightw2, View.GONE) ;

				remoteView.setViewVisibility(R.id.SunSw1, View.GONE) ;
				remoteView.setViewVisibility(R.id.SunSw11, View.GONE) ;
				remoteView.setViewVisibility(R.id.SunSw12, View.GONE) ;
			    remoteView.setViewVisibility(R.id.evningPw , View.GONE);
				remoteView.setViewVisibility(R.id.evningPw1, View.GONE);
			    remoteView.setViewVisibility(R.id.evningPw2, View.GONE);

				remoteView.setViewVisibility(R.id.Ishaw , View.VISIBLE);
				remoteView.setViewVisibility(R.id.Ishaw1, View.VISIBLE);
				remoteView.setViewVisibility(R.id.Ishaw2, View.VISIBLE);
				remoteView.setViewVisibility(R.id.SunSw2, View.VISIBLE);
				remoteView.setViewVisibility(R.id.SunSw21, View.VISIBLE);
				remoteView.setViewVisibility(R.id.SunSw22, View.VISIBLE);
				remoteView.setViewVisibility(R.id.Asrw , View.VISIBLE);
				remoteView.setViewVisibility(R.id.Asrw1, View.VISIBLE);
				remoteView.setViewVisibility(R.id.Asrw2, View.VISIBLE);

			}

			// The activity intent names TimeTools directly, so the action string serves only as a
			// marker for that activity.
			Intent configIntent = new Intent(context, TimeTools.class);
			configIntent.setAction(ACTION_WIDGET_CONFIGURE);
			
			// Broadcast addressed to this provider class; onReceive passes it to the base class
			// and does nothing more with it.
			Intent activeIntent = new Intent(context, ImagesWidgetProvider.class);
			activeIntent.setAction(ACTION_WIDGET_RECEIVER);
			activeIntent.putExtra("msg", "Message for Button 1");

			PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context,
					0, activeIntent, 0);
			PendingIntent configPendingIntent = PendingIntent
					.getActivity(context, 0, configIntent, 0);

			remoteView.setOnClickPendingIntent(R.id.WidgetLayout, actionPendingIntent);
			remoteView.setOnClickPendingIntent(R.id.WidgetLayout, configPendingIntent);

			// Pushes the filled views to one widget id; the loop repeats this with the same
			// RemoteViews for each id.
			appWidgetManager.updateAppWidget(appWidgetId, remoteView);
		}// end for each Widget Id
	}

	/**
	 * Converts a Gregorian date, with the month from 1 to 12 as onUpdate passes it, using the
	 * LDate method that lunarCalMethodW selects. For any other lunarCalMethodW value no method
	 * runs, and the zero-filled int[3] created below is returned.
	 */
	public int[] getLunarCalW(int mGYear, int mGMonth, int mGDay){

		LDate ld = new LDate();
		int[] lunarDate = new int[3];

		switch (lunarCalMethodW) {
		case 0 : lunarDate = ld.lunarCal(mGYear, mGMonth, mGDay); break;
		case 1 : lunarDate = ld.Umm_al_Q_Math(mGYear, mGMonth, mGDay); break;
		case 2 : lunarDate = ld.umm_al_qura(mGYear, mGMonth, mGDay); break;
		}

		return lunarDate;
	}

	/**
	 * Runs when the last widget of this provider is removed. createClockTickIntent gives a
	 * PendingIntent equal to the one handed to setRepeating in onEnabled, so cancel removes that
	 * alarm.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(createClockTickIntent(context));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches the standard widget broadcasts, such as APPWIDGET_UPDATE to
		// onUpdate, before the tick check below.
		super.onReceive(context, intent);

		Log.d(LOG_TAG, "Received intent " + intent);

		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())) {
			Log.d(LOG_TAG, "Clock update");

			// Collects the ids of every widget backed by this class, so one tick refreshes all of
			// them.
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(),
					getClass().getName());

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
			// setControls1w runs before each refresh. If it throws IOException, onUpdate is
			// skipped for this tick, and the next tick tries both calls again.
			try {
				WidgetHelp wH = new WidgetHelp();
				wH.setControls1w();
				onUpdate(context, appWidgetManager, ids);
			} catch (IOException e) {
			}
		}
	}
	
	// reverses the text when the Farsi display direction is flipped
	private String  FarsiConverterW(String inString){
		String outString ;
		
		// With isFarsiDirectionChangedW false, the result is a copy with the same characters as
		// the input; a null input throws a NullPointerException here.
		outString =  new String(inString);

		if (isFarsiDirectionChangedW){
			char[] invertArray = new char[inString.length()];
			// Character i is written to position length - 1 - i, so "abc" becomes "cba"; each
			// UTF-16 char is moved on its own.
			for(int i = inString.length() - 1; i >=0; i--) invertArray[inString.length() - 1 - i] = inString.charAt(i);
			outString =  new String(invertArray);
		}

		return outString;
	}// EO farsiConverterW
}
