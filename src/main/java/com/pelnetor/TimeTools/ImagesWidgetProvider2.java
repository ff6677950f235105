/*
 * Renders a home-screen widget that shows the weekday, the date in three calendars (Gregorian,
 * solar and lunar) and a set of prayer-time rows, and refreshes it from a repeating one-second
 * alarm. onEnabled schedules the alarm and onDisabled cancels it; both build the alarm's
 * PendingIntent through createClockTickIntent. Each tick reaches onReceive, which calls
 * WidgetHelp, then onUpdate for every instance of this provider. onUpdate reads static settings
 * shared with other classes (MyDlg1.isFarsiSet, MyDlg3.timeCalcMethod and this class's public
 * statics) to choose English or Farsi text and which prayer rows to show. getLunarCalW and
 * FarsiConverterW are helpers for onUpdate.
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

public class ImagesWidgetProvider2 extends AppWidgetProvider { 

    // /the URI scheme used for the content URI
    public static final String URI_SCHEME = "images_widget";		
    // /to know on which button user has clicked
    public static String ACTION_WIDGET_CONFIGURE = "ConfigureWidget"; 
    /**
     * Action set on the broadcast intent that onUpdate attaches as a click handler. onReceive only
     * acts on CLOCK_WIDGET_UPDATE, so this action gets only the default handling of
     * super.onReceive.
     */
    public static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";
    /**
     * Four drawables shown in turn in R.id.image. widgetHitCounter indexes this array, so both
     * must keep the same size of four.
     */
    private static final int[] IMAGES = { R.drawable.rl1, R.drawable.rl2, R.drawable.rl3,
                                R.drawable.rl4};
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1. Calendar numbers Sunday as 1, so the array must start
     * with Sunday.
     */
    private static final String[] weekDayName = { "Sunday", "Monday", "Tuesday" ,"Wednesday" ,"Thursday" ,"Friday","Saturday"};
    /**
     * The Farsi-branch counterpart of weekDayName, in the same Sunday-first order and used through
     * FarsiConverterW.
     */
    private static final String[] weekDayNameF = {"\uFEF3\uFEDC\uFEB8\uFEE8\uFE92\uFEEA",
    	"\uFEA9\uFEED\uFEB7\uFEE8\uFE92\uFEEA","\uFEB3\uFEEA \uFEB7\uFEE8\uFE92\uFEEA",
    	"\uFB7C\uFEEC\uFE8E\uFEAD\uFEB7\uFEE8\uFE92\uFEEA",
    	"\uFB58\uFEE8\uFE9E \uFEB7\uFEE8\uFE92\uFEEA",
    	"\uFE9F\uFEE4\uFECC\uFEEA",
    	"\uFEB7\uFEE8\uFE92\uFEEA"};
	private static final  DateFormat df = new SimpleDateFormat("hh:mm:ss");
    /**
     * Action of the broadcast that the one-second alarm sends; onReceive compares the incoming
     * action against this exact string.
     */
    public static String CLOCK_WIDGET_UPDATE = "com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE";
	private static final String LOG_TAG = "ImagesWidgetProvider";
	/**
	 * Rebuilt at the start of each onUpdate and shared by every widget id in that call. Each id
	 * therefore receives the same accumulated set of view changes.
	 */
	private RemoteViews remoteView;
	/**
	 * Combined with MyDlg1.isFarsiSet: if either one is true, onUpdate takes the Farsi branch.
	 */
	public static boolean farsiFlagW2 = false;
	/**
	 * Passed to OSharii.doit as the calculation method, but onUpdate sets it to 4 before every
	 * call, so any earlier value has no effect there.
	 */
	public static int timeCalcMethodW2 = 4;
	/**
	 * Selects the algorithm in getLunarCalW: 0, 1 or 2.
	 */
	public static int lunarCalMethodW2 = 0;
	/**
	 * Hours east of UTC, including any daylight offset, and recomputed on each update. For
	 * example, 12600000 ms gives 3.5.
	 */
	public static double TimeZoneW = 0;
	public static double latw = 0;
	public static double lngw = 0;
	public static boolean daylightSW2 = false;
	/**
	 * When true, FarsiConverterW reverses each string character by character before it is shown.
	 */
	public static boolean isFarsiDirectionChangedW2 = false;
	
	/**
	 * Cycles 1, 2, 3, 0 across successive onUpdate calls and picks the IMAGES entry to show. It is
	 * static, so every widget instance advances the same counter.
	 */
	public static int widgetHitCounter = 0;

	// the name of all months in Gregorian Calendar
	String[] GLmonthStr = {"Jan.","Feb.","Mar.",
			                            "Apr.","May","Jun.",
			                            "Jul.","Aug.","Spt.",
			                            "Oct.","Nov.","Dec." };
	/**
	 * Gregorian month names for the Farsi branch. They are indexed like GLmonthStr, by the
	 * zero-based Calendar.MONTH value.
	 */
	String[] GFmonthStr = {"\uFB8A\uFE8D\uFEE7\uFEEE\uFEF3\uFEEA",
									 "\uFED3\uFEEE\uFEAD\uFEF3\uFEEA",
									 "\uFEE3\uFE8E\uFEAD\uFEB1",
									 "\uFE81\uFEED\uFEAD\uFEF3\uFEDE",
									 "\uFEE3\uFEF0","\uFB8A\uFEED\uFE8B\uFEE6",
									 " \uFB8A\uFEED\uFE8B\uFEF4\uFEEA ",
									 "\uFE81\uFB94\uFEEE\uFEB3\uFE96",
									 "\uFEB3\uFB59\uFE98\uFE8E\uFEE3\uFE92\uFEAE",
									 "\uFE8D\uFEDB\uFE98\uFE92\uFEAE",
									 "\uFEE7\uFEEE\uFE8D\uFEE3\uFE92\uFEAE",
									 "\uFEA9\uFEB3\uFE8E\uFEE3\uFE92\uFEAE"};

	// the name of all months in Iranian Calendar
	String[] HLmonthStr = {"Farvardin","Ordibehesht","Khordad",
               		                  "Tir","Mordad","Shahrivar","Mehr",
               		                  "Aban","Azar","Day","Bahman","Esfand"};
	/**
	 * Solar month names for the Farsi branch. They are indexed like HLmonthStr, by
	 * HDate.h_date(...)[1] - 1.
	 */
	String[] HFmonthStr = {"\uFED3\uFEAE\uFEED\uFEAD\uFEA9\uFEF3\uFEE6",
									 "\uFE8D\uFEAD\uFEA9\uFEF3\uFE92\uFEEC\uFEB8\uFE96",
									 "\uFEA7\uFEAE\uFEA9\uFE8D\uFEA9",
									 "\uFE97\uFEF4\uFEAE",
									 "\uFEE3\uFEAE\uFEA9\uFE8D\uFEA9",
									 "\uFEB7\uFEEC\uFEAE\uFEF3\uFEEE\uFEAD",
									 "\uFEE3\uFEEC\uFEAE",
									 "\uFE81\uFE91\uFE8E\uFEE5",
									 "\uFE81\uFEAB\uFEAD",
									 "\uFEA9\uFEEF",
									 "\uFE91\uFEEC\uFEE4\uFEE6",
									 "\uFE8D\uFEB3\uFED4\uFEE8\uFEAA"};
	/**
	 * Lunar month names for the English branch, indexed by the month from getLunarCalW minus one.
	 */
	String[] LLmonthStr = {"Muharram","Safar","Rabia Awal",
			                          "Rabia Thani","Jumaada Awal",
			                          "Jumaada Thani","Rajab","Sha'ban",
			                          "Ramadan","Shawwal",
			                          "Dhul-Qi'dah", "Dhul-Hijjah"};
	/**
	 * Lunar month names for the Farsi branch, in the same order as LLmonthStr.
	 */
	String[] LFmonthStr = {"\uFEE3\uFEA4\uFEAE\uFEE1","\uFEB3\uFED4\uFEAE",
									  "\uFEAD\uFE91\uFEF4\uFECA \uFE8D\uFEFB\uFEED\uFEDD","\uFEAD\uFE91\uFEF4\uFECA \uFE8D\uFEDF\uFE9C\uFE8E\uFEE7\uFEF0",
									  "\uFE9F\uFEE4\uFE8E\uFEA9\uFEEF \uFE8D\uFEFB\uFEED\uFEDD","\uFE9F\uFEE4\uFE8E\uFEA9\uFEEF \uFE8D\uFEDF\uFE9C\uFE8E\uFEE7\uFEF0","\uFEAD\uFE9F\uFE90","\uFEB7\uFECC\uFE92\uFE8E\uFEE5",
									  "\uFEAD\uFEE3\uFEC0\uFE8E\uFEE5","\uFEB7\uFEEE\uFE8D\uFEDD","\uFEAB\uFEEF \uFE8D\uFEDF\uFED8\uFECC\uFEAA\uFEE9","\uFEAB\uFEEF \uFE8D\uFEDF\uFEA3\uFEA0\uFEEA"};
	    
	/*
	 * Creates the broadcast intent that triggers a clock update of this widget
	 */
	private PendingIntent createClockTickIntent(Context context) {
	    // The action must equal CLOCK_WIDGET_UPDATE so that onReceive recognises the alarm's
	    // broadcast.
	    Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
	    // a broadcast with no component or package reaches no manifest receiver on API 26 and later
	    intent.setPackage(context.getPackageName());
	    // onEnabled and onDisabled both call this method with the same action, package and request
	    // code 0. That makes their PendingIntents equal, so the cancel in onDisabled matches the
	    // alarm set in onEnabled. FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent
	    // and replaces its extras.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
	            0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    return pendingIntent;
		}

	
	
	 /**
	  * Runs when the first instance of this widget is placed. It starts the tick alarm that drives
	  * all later updates through onReceive.
	  */
	 @Override
	 public void onEnabled(Context context) {
		 super.onEnabled(context);
		 Log.d(LOG_TAG, "Widget Provider enabled.  Starting timer to update widget every second");
		
		 // When the first widget is created, we register a timer to go off every second
         AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(System.currentTimeMillis());
         // The first alarm fires one second from now, and the alarm repeats every
         // DateUtils.SECOND_IN_MILLIS after that. With RTC the alarm does not wake a sleeping
         // device, and recent Android versions treat repeating alarms as inexact.
         calendar.add(Calendar.SECOND, 1);
         am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), DateUtils.SECOND_IN_MILLIS, createClockTickIntent(context));
		 }
	 /**
	  * Rebuilds the whole widget view for each id in appWidgetIds and pushes it through
	  * appWidgetManager. The work is done inside the loop body, so the date, time zone and prayer
	  * times are recalculated once per id. An empty id array changes no widget but still advances
	  * widgetHitCounter.
	  */
	 @Override
	 public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			 int[] appWidgetIds){
		
		 // The counter advances once per call, before the loop. After the value 3 it becomes 4 and
		 // is reset to 0, so the valid IMAGES indexes are 0 to 3.
		 widgetHitCounter = widgetHitCounter+1;
		 if (widgetHitCounter > 3)
			widgetHitCounter = 0;
		 	
		 Log.d(LOG_TAG, "onUpdate(): ");
		
		 // A fresh RemoteViews per call, so changes from the previous tick do not build up in it.
		 remoteView = new RemoteViews(context.getPackageName(),
		            R.layout.widget1);
		    
		 for (int i=0; i< appWidgetIds.length; i++) {
		      //  /get the current id
		      int appWidgetId = appWidgetIds[i];
		      remoteView.setImageViewResource(R.id.image, IMAGES[widgetHitCounter]);
		      remoteView.setImageViewResource(R.id.image1, R.drawable.ziran);
		      Calendar systimeW = Calendar.getInstance();
		      
			  // Both offsets are in milliseconds and are added to give the total offset for the
			  // current moment.
			  int hourGapW = systimeW.get(Calendar.ZONE_OFFSET) + systimeW.get(Calendar.DST_OFFSET);
			  TimeZoneW = hourGapW / 3600000.0;
			  timeCalcMethodW2 =4;
			  // A fresh HDate is created for each id. h_date is called several times below, and
			  // its [0], [1] and [2] entries fill the three solar date fields.
			  HDate hd = new HDate();
			  // Fixed coordinates passed to OSharii.doit. The latw and lngw statics are not
			  // consulted here.
			  double lat = 35.683333333;
			  double lng = 51.4;
			  OSharii os = new OSharii();
			  // OSharii.doit takes the month 1-based, hence Calendar.MONTH + 1. The array it
			  // returns is read at indexes 2, 6 and 7 below.
			  String[] prayerTimes = os.doit(systimeW.get(Calendar.YEAR),
								systimeW.get(Calendar.MONTH)+1,
								systimeW.get(Calendar.DAY_OF_MONTH),
								TimeZoneW,lng,lat,timeCalcMethodW2);
			  // Strips every "N" character from the first eight entries. doit must return at least
			  // eight non-null strings, or this loop throws.
			  for (int ii=0; ii<8; ii++){
				 prayerTimes[ii] = prayerTimes[ii].replace("N", "");
				 }
			  remoteView.setTextViewText(R.id.clock1,"12");
			  remoteView.setTextViewText(R.id.clock2,"3");
			  // The English captions are used only when neither MyDlg1.isFarsiSet nor farsiFlagW2
			  // is set; otherwise the escaped text is shown.
			  if (!MyDlg1.isFarsiSet && !farsiFlagW2){
					remoteView.setTextViewText(R.id.clock11,"Upon Reg.");
					remoteView.setTextViewText(R.id.clock22,"Upon Reg.");
			  }else{
					remoteView.setTextViewText(R.id.clock11,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
					remoteView.setTextViewText(R.id.clock22,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
			  }
			  // Chooses the row layout by the last two digits of MyDlg3.timeCalcMethod. For
			  // example, 104 % 100 == 4 selects the Midnight/SunSw1 layout, while 103 uses the
			  // Isha/Asr/SunSw2 layout further down. The static timeCalcMethodW2 is not what is
			  // tested here.
			  if (MyDlg3.timeCalcMethod % 100 ==  4){
				  if (!MyDlg1.isFarsiSet && !farsiFlagW2){
					  // Calendar.DAY_OF_WEEK runs from 1 to 7, so subtracting one gives an index
					  // from 0 to 6 into weekDayName.
					  remoteView.setTextViewText(R.id.dayWw,weekDayName[systimeW.get(Calendar.DAY_OF_WEEK) - 1]);
					  remoteView.setTextViewText(R.id.dayGw1,String.valueOf
								(systimeW.get(Calendar.DAY_OF_MONTH)));
					   remoteView.setTextViewText(R.id.dayGw2,
									   GLmonthStr[(systimeW.get(Calendar.MONTH)+1)-1]);
					   remoteView.setTextViewText(R.id.dayGw3,(""+(systimeW.get(Calendar.YEAR))));
					   remoteView.setTextViewText(R.id.dayGwText,"Christian");
					   remoteView.setTextViewText(R.id.dayHw1,("" + (hd.h_date(systimeW)[0])));
					   // The English month text is set at 12 points here; the Farsi branch uses
					   // 13.
					   remoteView.setFloat(R.id.dayHw2, "setTextSize", 12.0f);
					   remoteView.setTextViewText(R.id.dayHw2,(HLmonthStr[hd.h_date(systimeW)[1]-1]));
					   remoteView.setTextViewText(R.id.dayHw3,("" + hd.h_date(systimeW)[2]));
					   remoteView.setTextViewText(R.id.dayHwText,"Solar");
					   // getLunarCalW is evaluated once for this test and again for the values. A
					   // negative month entry skips the three lunar fields, but the caption below
					   // is still set.
					   if (getLunarCalW(systimeW.get(Calendar.YEAR),
								(systimeW.get(Calendar.MONTH)+1),
								systimeW.get(Calendar.DAY_OF_MONTH))[1] >= 0){
					   int[] QamariL = getLunarCalW(systimeW.get(Calendar.YEAR),
													(systimeW.get(Calendar.MONTH)+1),
													systimeW.get(Calendar.DAY_OF_MONTH));
					   remoteView.setTextViewText(R.id.dayLw1,("" + QamariL[0]));
					   remoteView.setFloat(R.id.dayLw2, "setTextSize", 12.0f);
					   // The month returned by getLunarCalW is 1-based; subtracting one turns it
					   // into an index into LLmonthStr.
					   remoteView.setTextViewText(R.id.dayLw2,(LLmonthStr[QamariL[1]-1]));						
					   remoteView.setTextViewText(R.id.dayLw3,("" + QamariL[2]));
				   }
				   	remoteView.setTextViewText(R.id.dayLwText,"Lunar");
				   	remoteView.setTextViewText(R.id.city1,"Tehran");
				   	remoteView.setTextViewText(R.id.morningPw1,("Fajr"));
					remoteView.setTextViewText(R.id.morningPw2,"Upon Reg.");
					remoteView.setTextViewText(R.id.SunRw1,"Shorook");//Sun
					remoteView.setTextViewText(R.id.SunRw2,"Upon Reg.");//Sun
					remoteView.setTextViewText(R.id.noonw1,"Dhuhr");
					// Index 2 of the prayer-time array fills the noon row, and index 7 fills the
					// midnight row below.
					remoteView.setTextViewText(R.id.noonw2,prayerTimes[2]);
					
						remoteView.setTextViewText(R.id.SunSw11,"Maghrib");	//	Maghreb
						remoteView.setTextViewText(R.id.SunSw12,"Upon Reg.");//	Maghreb	
						remoteView.setTextViewText(R.id.evningPw1,"Evening Pr.");
						remoteView.setTextViewText(R.id.evningPw2,"Upon Reg.");
						remoteView.setTextViewText(R.id.Midnightw1,"Midnight");
						remoteView.setTextViewText(R.id.Midnightw2,prayerTimes[7]);
						
						// In the method-4 layout, the Isha, second sunset and Asr rows are hidden
						// and the midnight, first sunset and evening rows are shown. Every row is
						// set explicitly because each tick starts from a fresh RemoteViews.
						remoteView.setViewVisibility(R.id.Ishaw, View.GONE);
						remoteView.setViewVisibility(R.id.Ishaw1, View.GONE);
						remoteView.setViewVisibility(R.id.Ishaw2, View.GONE);
						
						remoteView.setViewVisibility(R.id.SunSw2, View.GONE);
						remoteView.setViewVisibility(R.id.SunSw21, View.GONE);
						remoteView.setViewVisibility(R.id.SunSw22, View.GONE);
						remoteView.setViewVisibility(R.id.Asrw, View.GONE);
						remoteView.setViewVisibility(R.id.Asrw1, View.GONE);
						remoteView.setViewVisibility(R.id.Asrw2, View.GONE);
						remoteView.setViewVisibility(R.id.Midnightw, View.VISIBLE);
						remoteView.setViewVisibility(R.id.Midnightw1, View.VISIBLE);
						remoteView.setViewVisibility(R.id.Midnightw2, View.VISIBLE);
						remoteView.setViewVisibility(R.id.SunSw1, View.VISIBLE);
						remoteView.setViewVisibility(R.id.SunSw11, View.VISIBLE);
						remoteView.setViewVisibility(R.id.SunSw12, View.VISIBLE);
						remoteView.setViewVisibility(R.id.evningPw, View.VISIBLE);
						remoteView.setViewVisibility(R.id.evningPw1, View.VISIBLE);
						remoteView.setViewVisibility(R.id.evningPw2, View.VISIBLE);
		  }else{ //Set date and time in Farsi
			  	remoteView.setTextViewText(R.id.dayWw,FarsiConverterW(weekDayNameF[systimeW.get(Calendar.DAY_OF_WEEK) - 1]));
				remoteView.setTextViewText(R.id.dayGw1,String.valueOf
						(systimeW.get(Calendar.DAY_OF_MONTH)));	
				remoteView.setTextViewText(R.id.dayGw2,FarsiConverterW(GFmonthStr[(
						systimeW.get(Calendar.MONTH)+1)-1]));
				remoteView.setTextViewText(R.id.dayGw3,(""+(systimeW.get(Calendar.YEAR))));
				remoteView.setTextViewText(R.id.dayGwText,FarsiConverterW("\uFEE3\uFEF4\uFEFC\uFEA9\uFEEF"));
				remoteView.setTextViewText(R.id.dayHw1,("" + (hd.h_date(systimeW)[0])));
				remoteView.setFloat(R.id.dayHw2, "setTextSize", 13.0f);	
				remoteView.setTextViewText(R.id.dayHw2,
						(FarsiConverterW(HFmonthStr[hd.h_date(systimeW)[1]-1])));
				remoteView.setTextViewText(R.id.dayHw3,("" + hd.h_date(systimeW)[2]));
				remoteView.setTextViewText(R.id.dayHwText,FarsiConverterW("\uFEB7\uFEE4\uFEB4\uFEF0"));
				if (getLunarCalW(systimeW.get(Calendar.YEAR),
								(systimeW.get(Calendar.MONTH)+1),
				systimeW.get(Calendar.DAY_OF_MONTH))[1] >= 0){	
					int[] QamariF = getLunarCalW(systimeW.get(Calendar.YEAR),
							(systimeW.get(Calendar.MONTH)+1),
							systimeW.get(Calendar.DAY_OF_MONTH));
					remoteView.setTextViewText(R.id.dayLw1,("" + QamariF[0]));
					remoteView.setFloat(R.id.dayLw2, "setTextSize", 13.0f);
					remoteView.setTextViewText(R.id.dayLw2,
							(FarsiConverterW(LFmonthStr[QamariF[1]-1])));						
					remoteView.setTextViewText(R.id.dayLw3,("" + QamariF[2]));
				}
					remoteView.setTextViewText(R.id.dayLwText,FarsiConverterW("\uFED7\uFEE4\uFEAE\uFEEF"));
					remoteView.setTextViewText(R.id.city1,
							FarsiConverterW("\uFE97\uFEEC\uFEAE\uFE8D\uFEE5"));
					remoteView.setTextViewText(R.id.morningPw1,
							FarsiConverterW("\uFE8D\uFEAB\uFE8D\uFEE5 \uFEBB\uFE92\uFEA2"));
					// These value strings are set directly, without FarsiConverterW, so they are
					// never reversed even when isFarsiDirectionChangedW2 is true.
					remoteView.setTextViewText(R.id.morningPw2,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
					remoteView.setTextViewText(R.id.SunRw1,FarsiConverterW
							("\uFEC3\uFEE0\uFEEE\uFEC9 \uFE81\uFED3\uFE98\uFE8E\uFE8F"));//Sun
				remoteView.setTextViewText(R.id.SunRw2,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");//Sun
					remoteView.setTextViewText(R.id.noonw1,
							FarsiConverterW("\uFE8D\uFEAB\uFE8D\uFEE5 \uFEC7\uFEEC\uFEAE"));
					remoteView.setTextViewText(R.id.noonw2,prayerTimes[2]);
					
					remoteView.setTextViewText(R.id.SunSw11,FarsiConverterW
							("\uFECF\uFEAE\uFEED\uFE8F \uFE81\uFED3\uFE98\uFE8E\uFE8F"));
					remoteView.setTextViewText(R.id.SunSw12,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
					remoteView.setTextViewText(R.id.evningPw1,	
							FarsiConverterW("\uFE8D\uFEAB\uFE8D\uFEE5 \uFEE3\uFED0\uFEAE\uFE8F"));
					remoteView.setTextViewText(R.id.evningPw2,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
					remoteView.setTextViewText(R.id.Midnightw1,	
							FarsiConverterW("\uFEE7\uFEF4\uFEE4\uFEEA \uFEB7\uFE90"));
					remoteView.setTextViewText(R.id.Midnightw2,prayerTimes[7]);
					
					// This uses the same visibility set as the English method-4 branch, so both
					// languages show the same rows.
					remoteView.setViewVisibility(R.id.Ishaw, View.GONE);
					remoteView.setViewVisibility(R.id.Ishaw1, View.GONE);
					remoteView.setViewVisibility(R.id.Ishaw2, View.GONE);
					remoteView.setViewVisibility(R.id.SunSw2, View.GONE);
					remoteView.setViewVisibility(R.id.SunSw21, View.GONE);
					remoteView.setViewVisibility(R.id.SunSw22, View.GONE);
					remoteView.setViewVisibility(R.id.Asrw, View.GONE);
					remoteView.setViewVisibility(R.id.Asrw1, View.GONE);
					remoteView.setViewVisibility(R.id.Asrw2, View.GONE);
					remoteView.setViewVisibility(R.id.Midnightw, View.VISIBLE);
					remoteView.setViewVisibility(R.id.Midnightw1, View.VISIBLE);
					remoteView.setViewVisibility(R.id.Midnightw2, View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw1, View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw11, View.VISIBLE);
					remoteView.setViewVisibility(R.id.SunSw12, View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw, View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw1, View.VISIBLE);
					remoteView.setViewVisibility(R.id.evningPw2, View.VISIBLE);		  
		}
			  }else if (!MyDlg1.isFarsiSet && !farsiFlagW2){
				  remoteView.setTextViewText(R.id.dayWw,weekDayName[systimeW.get(Calendar.DAY_OF_WEEK) - 1]);
				  remoteView.setTextViewText(R.id.dayGw1,String.valueOf
							(systimeW.get(Calendar.DAY_OF_MONTH)));
				  remoteView.setTextViewText(R.id.dayGw2,
								   GLmonthStr[(systimeW.get(Calendar.MONTH)+1)-1]);
				  remoteView.setTextViewText(R.id.dayGw3,(""+(systimeW.get(Calendar.YEAR))));
				  remoteView.setTextViewText(R.id.dayGwText,"Christian");
				  remoteView.setTextViewText(R.id.dayHw1,("" + (hd.h_date(systimeW)[0])));
				  remoteView.setFloat(R.id.dayHw2, "setTextSize", 12.0f);
				  remoteView.setTextViewText(R.id.dayHw2,(HLmonthStr[hd.h_date(systimeW)[1]-1]));
				  remoteView.setTextViewText(R.id.dayHw3,("" + hd.h_date(systimeW)[2]));
				  remoteView.setTextViewText(R.id.dayHwText,"Solar");
				  if (getLunarCalW(systimeW.get(Calendar.YEAR),
							(systimeW.get(Calendar.MONTH)+1),
							systimeW.get(Calendar.DAY_OF_MONTH))[1] >= 0){
					  int[] QamariL = getLunarCalW(systimeW.get(Calendar.YEAR),
												(systimeW.get(Calendar.MONTH)+1),
												systimeW.get(Calendar.DAY_OF_MONTH));
					  remoteView.setTextViewText(R.id.dayLw1,("" + QamariL[0]));
					  remoteView.setFloat(R.id.dayLw2, "setTextSize", 12.0f);
					  remoteView.setTextViewText(R.id.dayLw2,(LLmonthStr[QamariL[1]-1]));
					  remoteView.setTextViewText(R.id.dayLw3,("" + QamariL[2]));
				  }
				  remoteView.setTextViewText(R.id.dayLwText,"Lunar");
				  remoteView.setTextViewText(R.id.morningPw1,("Fajr"));
				  remoteView.setTextViewText(R.id.morningPw2,"Upon Reg.");
				  remoteView.setTextViewText(R.id.SunRw1,"Shorook");//Sun
				  remoteView.setTextViewText(R.id.SunRw2,"Upon Reg.");//Sun
				  remoteView.setTextViewText(R.id.noonw1,"Dhuhr");
				  remoteView.setTextViewText(R.id.noonw2,prayerTimes[2]);
				  remoteView.setTextViewText(R.id.SunSw21,"Maghrib");
				  remoteView.setTextViewText(R.id.SunSw22,"Upon Reg.");
				  remoteView.setTextViewText(R.id.Asrw1,"Asr");
				  remoteView.setTextViewText(R.id.Asrw2,"Upon Reg.");
				  remoteView.setTextViewText(R.id.Ishaw1,"Isha");
				  // Index 6 of the prayer-time array fills the Isha row in this layout, and index
				  // 7 is not shown.
				  remoteView.setTextViewText(R.id.Ishaw2,prayerTimes[6]);
				  remoteView.setViewVisibility(R.id.Midnightw, View.GONE);
				  remoteView.setViewVisibility(R.id.Midnightw1, View.GONE);
				  remoteView.setViewVisibility(R.id.Midnightw2, View.GONE);
				  remoteView.setViewVisibility(R.id.SunSw1, View.GONE);
				  remoteView.setViewVisibility(R.id.SunSw11, View.GONE);
				  remoteView.setViewVisibility(R.id.SunSw12, View.GONE);
				  remoteView.setViewVisibility(R.id.evningPw, View.GONE);
				  remoteView.setViewVisibility(R.id.evningPw1, View.GONE);
				  remoteView.setViewVisibility(R.id.evningPw2, View.GONE);
				  remoteView.setViewVisibility(R.id.Ishaw, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Ishaw1, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Ishaw2, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.SunSw2, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.SunSw21, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.SunSw22, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Asrw, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Asrw1, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Asrw2, View.VISIBLE);
			  }else{ //Set date and time in Farsi
				  remoteView.setTextViewText(R.id.dayWw,FarsiConverterW(weekDayNameF[systimeW.get(Calendar.DAY_OF_WEEK) - 1]));
				  remoteView.setTextViewText(R.id.dayGw1,String.valueOf
							(systimeW.get(Calendar.DAY_OF_MONTH)));
				  remoteView.setTextViewText(R.id.dayGw2,FarsiConverterW(GFmonthStr[(
							systimeW.get(Calendar.MONTH)+1)-1]));
				  remoteView.setTextViewText(R.id.dayGw3,(""+(systimeW.get(Calendar.YEAR))));
				  remoteView.setTextViewText(R.id.dayGwText,FarsiConverterW("\uFEE3\uFEF4\uFEFC\uFEA9\uFEEF"));
				  remoteView.setTextViewText(R.id.dayHw1,("" + (hd.h_date(systimeW)[0])));
				  remoteView.setFloat(R.id.dayHw2, "setTextSize", 13.0f);
				  remoteView.setTextViewText(R.id.dayHw2,
							(FarsiConverterW(HFmonthStr[hd.h_date(systimeW)[1]-1])));
				  remoteView.setTextViewText(R.id.dayHw3,("" + hd.h_date(systimeW)[2]));
				  remoteView.setTextViewText(R.id.dayHwText,FarsiConverterW("\uFEB7\uFEE4\uFEB4\uFEF0"));
				  if (getLunarCalW(systimeW.get(Calendar.YEAR),
							(systimeW.get(Calendar.MONTH)+1),
							systimeW.get(Calendar.DAY_OF_MONTH))[1] >= 0){
					  int[] QamariF = getLunarCalW(systimeW.get(Calendar.YEAR),
								(systimeW.get(Calendar.MONTH)+1),
								systimeW.get(Calendar.DAY_OF_MONTH));
					  remoteView.setTextViewText(R.id.dayLw1,("" + QamariF[0]));
					  remoteView.setFloat(R.id.dayLw2, "setTextSize", 13.0f);
					  remoteView.setTextViewText(R.id.dayLw2,
								(FarsiConverterW(LFmonthStr[QamariF[1]-1])));
					  remoteView.setTextViewText(R.id.dayLw3,("" + QamariF[2]));
				  }
				  remoteView.setTextViewText(R.id.dayLwText,FarsiConverterW("\uFED7\uFEE4\uFEAE\uFEEF"));
				  remoteView.setTextViewText(R.id.morningPw1,FarsiConverterW("\uFED3\uFEA0\uFEAE"));
				  remoteView.setTextViewText(R.id.morningPw2,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
				  remoteView.setTextViewText(R.id.SunRw1,FarsiConverterW
							("\uFEC3\uFEE0\uFEEE\uFEC9 \uFE81\uFED3\uFE98\uFE8E\uFE8F"));//Sun
				  remoteView.setTextViewText(R.id.SunRw2,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");//Sun
				  remoteView.setTextViewText(R.id.noonw1,
							FarsiConverterW("\uFE8D\uFEAB\uFE8D\uFEE5 \uFEC7\uFEEC\uFEAE"));
				  remoteView.setTextViewText(R.id.noonw2,prayerTimes[2]);
				  remoteView.setTextViewText(R.id.SunSw21,FarsiConverterW
							("\uFECF\uFEAE\uFEED\uFE8F \uFE81\uFED3\uFE98\uFE8E\uFE8F"));
				  remoteView.setTextViewText(R.id.SunSw22,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
				  remoteView.setTextViewText(R.id.Asrw1,FarsiConverterW("\uFECB\uFEBC\uFEAE"));
				  remoteView.setTextViewText(R.id.Asrw2,"\uFE91\uFE8E \uFE9B\uFE92\uFE96 \uFEE7\uFE8E\uFEE1");
				  remoteView.setTextViewText(R.id.Ishaw1,
							FarsiConverterW("\uFEE7\uFEE4\uFE8E\uFEAF \uFECB\uFEB8\uFE8E\uFE80"));
				  remoteView.setTextViewText(R.id.Ishaw2,prayerTimes[6]);
				  remoteView.setViewVisibility(R.id.Midnightw, View.GONE);
				  remoteView.setViewVisibility(R.id.Midnightw1, View.GONE);
				  remoteView.setViewVisibility(R.id.Midnightw2, View.GONE);
				  remoteView.setViewVisibility(R.id.SunSw1, View.GONE);
				  remoteView.setViewVisibility(R.id.SunSw11, View.GONE);
				  remoteView.setViewVisibility(R.id.SunSw12, View.GONE);
				  remoteView.setViewVisibility(R.id.evningPw, View.GONE);
				  remoteView.setViewVisibility(R.id.evningPw1, View.GONE);
				  remoteView.setViewVisibility(R.id.evningPw2, View.GONE);
				  remoteView.setViewVisibility(R.id.Ishaw, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Ishaw1, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Ishaw2, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.SunSw2, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.SunSw21, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.SunSw22, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Asrw, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Asrw1, View.VISIBLE);
				  remoteView.setViewVisibility(R.id.Asrw2, View.VISIBLE);
			  }
		// Start TimeTools activity on Click
		Intent configIntent = new Intent(context, TimeTools.class);
		// The action string only labels the activity intent; the TimeTools component chosen above
		// is what decides where it goes.
		configIntent.setAction(ACTION_WIDGET_CONFIGURE);
		Intent active = new Intent(context, ImagesWidgetProvider2.class);
		active.setAction(ACTION_WIDGET_RECEIVER);
		active.putExtra("msg", "Message for Button 1");
		// A broadcast back to this provider with the ACTION_WIDGET_RECEIVER action and a "msg"
		// extra. Request code 0 and flags 0 mean later calls reuse any matching existing
		// PendingIntent.
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(
				context, 0, active, 0);
				
		PendingIntent configPendingIntent =
		        PendingIntent.getActivity(context, 0, configIntent, 0);
		// Both handlers are registered on the same R.id.WidgetLayout view, and the later call
		// replaces the earlier one. A tap therefore opens the TimeTools activity.
		remoteView.setOnClickPendingIntent(R.id.WidgetLayout,
				actionPendingIntent);
		remoteView.setOnClickPendingIntent(R.id.WidgetLayout, 
				configPendingIntent);
		// setting the contents on the remoteview
		appWidgetManager.updateAppWidget(appWidgetId, remoteView);
		} 
	}
	
	
		/**
		 * Gives the lunar date as a three-element int array for a 1-based Gregorian date. onUpdate
		 * reads [0] and [2] as display numbers and [1] as a 1-based month. The LDate method used
		 * depends on lunarCalMethodW2; for any value other than 0, 1 or 2 the array stays
		 * zero-filled.
		 */
		public int[] getLunarCalW(int mGYear, int mGMonth, int mGDay){
			LDate ld = new LDate();
			int[] lunarDate = new int[3];
			switch (lunarCalMethodW2) { 
			   case 0:
				   lunarDate = ld.lunarCal(mGYear,mGMonth,mGDay);
			      break;
			   case 1:
				   lunarDate = ld.Umm_al_Q_Math(mGYear,mGMonth,mGDay);
				   break;
			   case 2:
				   lunarDate = ld.umm_al_qura(mGYear,mGMonth,mGDay);
				   break;
				   } 
		return lunarDate;
		}	
		
		/**
		 * Runs when the last instance is removed. It cancels the tick alarm by passing an equal
		 * PendingIntent from createClockTickIntent.
		 */
		@Override
		public void onDisabled(Context context)
	    {
	        super.onDisabled(context);
	        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	        am.cancel(createClockTickIntent(context));
	    }


		@Override
		public void onReceive(Context context, Intent intent) {
			    // The superclass call dispatches the standard widget broadcasts to onUpdate,
			    // onEnabled and onDisabled. The check below handles only the custom tick.
			    super.onReceive(context, intent);
			    Log.d(LOG_TAG, "Received intent " + intent);
			    
			    if (CLOCK_WIDGET_UPDATE.equals(intent.getAction())) {
			        Log.d(LOG_TAG, "Clock update");
			        // Looks up every placed instance of this provider, so a single tick refreshes
			        // all of them at once.
			        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
			        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			        int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
               
			        // setControls1w runs before the redraw. If it throws IOException, onUpdate is
			        // skipped for this tick and the widget keeps its previous content until a
			        // later tick.
			        try {
						new WidgetHelp().setControls1w();
						onUpdate(context, appWidgetManager, ids);
					} catch (IOException e) {
					}
			    }
			}
		
		/**
		 * Returns the input string unchanged, or reversed when isFarsiDirectionChangedW2 is set.
		 * For example, "abc" becomes "cba": the character at index i is written to index length -
		 * 1 - i. An empty string gives an empty result, and a null input throws at the first
		 * length() call.
		 */
		private String FarsiConverterW(String inString){
		char[] invertArray = new char[inString.length()];
		String outString;
		if (isFarsiDirectionChangedW2){
			for (int i=inString.length()-1;i>=0;--i){
				invertArray[inString.length()-1-i]=inString.charAt(i);
			}
			outString =  new String(invertArray);
		}else{
			outString = new String(inString);
		}
		return outString;
		}
}
