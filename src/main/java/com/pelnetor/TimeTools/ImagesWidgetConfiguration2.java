package com.pelnetor.TimeTools;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;

/**
 * Widget configuration activity that collects no settings: it reports success at once and starts
 * periodic update broadcasts.
 */
public class ImagesWidgetConfiguration2 extends Activity {

    /**
     * PREFS_NAME, the update-rate key pattern and its default are not read in this class.
     */
    public static final String PREFS_NAME = "ImagesWidgetPrefs";
    public static final String PREFS_UPDATE_RATE_FIELD_PATTERN = "UpdateRate-%d";
    private static final int PREFS_UPDATE_RATE_DEFAULT = 5;
    
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        Intent launchIntent = getIntent();
        Bundle extras = launchIntent.getExtras();
        
        // Set up the Activity so that even if the user backs out it result to Cancelled ID
        if (extras != null) {
            // A result is set to RESULT_CANCELED first, so backing out makes the host discard the
            // new widget.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            		
            Intent cancelResultValue = new Intent();
            cancelResultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_CANCELED, cancelResultValue);       
        }
        // If they gave us an intent without the widget ID, just bail.
        else {
            // finish() does not return, so setContentView below still runs before the activity
            // closes.
            finish();
        }        
        setContentView(R.layout.widget1);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// No settings to collect here, so finish the config Activity right away
	    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {		            
	        Intent resultValue = new Intent();
	        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
	             appWidgetId);
	     	    
	        setResult(RESULT_OK,resultValue);        
	        Intent widgetUpdate = new Intent();
	        // Addressed to the widget it configures: the host matches no data scheme in a manifest
	        // filter, and a broadcast with no component or package reaches no manifest receiver on
	        // API 26 and later.
	        widgetUpdate.setClass(getApplicationContext(), ImagesWidgetProvider2.class);
	        
	        widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	        widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,new int[] { appWidgetId });
		     
	        // This is the filter to find the widget
	        widgetUpdate.setData(Uri.withAppendedPath(Uri.parse("images_widget://widget/id/"), String.valueOf(appWidgetId)));
	        
	        // FLAG_UPDATE_CURRENT keeps one PendingIntent per Uri and replaces its extras with the
	        // latest ones.
	        PendingIntent newPending = PendingIntent.getBroadcast(
	           getApplicationContext(),0, widgetUpdate,PendingIntent.FLAG_UPDATE_CURRENT);
	        AlarmManager alarms = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
	        // Repeats every 1000 ms of elapsed time starting now; ELAPSED_REALTIME does not wake
	        // the device, so broadcasts wait while it sleeps.
	        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),DateUtils.SECOND_IN_MILLIS, newPending);
	        
	        finish();
	    }    	    	
    }     
}
