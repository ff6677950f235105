/*
 * Shows a full-screen, untitled prompt with two images, three styled text blocks and two buttons,
 * choosing Farsi or English content from the shared static MyDlg1.isFarsiSet and using the
 * MyDlg1.tf typeface throughout. Farsi strings go through MyDlg1.FarsiConverter, and each block is
 * joined with <br /> tags and parsed by Html.fromHtml. Both buttons handle raw touch events, and
 * both play the same translate animation on press. On release, the YES button opens MyDlg5 after
 * 300 ms and closes this screen, while the No button only closes it after the same delay.
 */
package com.pelnetor.TimeTools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class  Dlg1ComboMess extends Activity {
	public Button btnm1;
	public Button btnm2;
	public TextView messText0;
	public TextView messageTextBox;
	public ImageView mImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The window flags and requestWindowFeature come before setContentView, because a window
    	// feature cannot be requested once content has been added to the window.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// If you set a fullscreen style for your activity,
		// then the new window will be in fullscreen mode too.		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);		
       // No title bar is shown for this window
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       super.onCreate(savedInstanceState);
       setContentView(R.layout.dlg1_combo_mess);
       // mImage is reused for both image views, so after the second lookup the field keeps only
       // the test_image1 view; the first view is set up here and not referenced again.
       mImage = (ImageView) findViewById(R.id.test_image);
       if (MyDlg1.isFarsiSet) { mImage.setImageResource(R.drawable.year_f); 
  		}  
	   else { mImage.setImageResource(R.drawable.year_e); 
		}  
       mImage = (ImageView) findViewById(R.id.test_image1);
       if (MyDlg1.isFarsiSet)  { mImage.setImageResource(R.drawable.cell_f);
	   	}               	
	  	else { mImage.setImageResource(R.drawable.cell_e); 
	  	}				
       messText0 = (TextView) findViewById(R.id.messTxt0);
       // The colour string is parsed as ARGB, and the same colour, shadow and typeface are applied
       // to all three text views.
       messText0.setTextColor(Color.parseColor("#ffffc600"));
	   messText0.setShadowLayer(2, 1, 1, Color.BLACK); 
	   messText0.setTypeface(MyDlg1.tf); 
		if (MyDlg1.isFarsiSet) {
			// Html.fromHtml turns each <br /> into a line break, so the converted Farsi lines and
			// blank separator lines stack vertically in one TextView.
			messText0.setText(Html.fromHtml(
	    		  MyDlg1.FarsiConverter("\ufe97\ufeee\ufebf\ufef4\ufea2 \ufe8d\ufef3\ufee6 \ufebb\ufed4\ufea4\ufeea \ufe91\ufeea \ufeb7\ufeae\ufea1 \ufeaf\ufef3\ufeae \ufe8d\ufeb3\ufe96") + 
					 "<br />" + 
		    		  MyDlg1.FarsiConverter("\ufe91\ufeae\ufe8d\ufeef \ufed3\ufecc\ufe8e\ufedd \ufeb7\ufeaa\ufee5 \ufe8d\ufef3\ufee6 \ufe8d\ufee3\ufedc\ufe8e\ufee7\ufe8e\ufe95 \ufedf\ufec4\ufed4\ufe8e \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1 \ufedb\ufee8\ufef4\ufeaa") + "<br />" +
		    		  "<br />" + 
		    		  MyDlg1.FarsiConverter("\ufe81\ufef3\ufe8e \ufee3\ufe8e\ufef3\ufee0\ufef4\ufeaa \ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1 \ufedb\ufee8\ufef4\ufeaa?") 
					 ));  		
		}  else {
			messText0.setText(Html.fromHtml(
	    		  "What is in this page is summarized below:" + "<br />" +
		    		  "To activate this page please register" + "<br />" + "<br />" +
		    		  "Do you like to register?" + "") 
					 ); 
	   	}			
		// Both buttons must be looked up before the touch listeners below, which reference the
		// fields directly rather than the view passed in.
		btnm1 = (Button) findViewById(R.id.button_ok_comb);
		btnm2 = (Button) findViewById(R.id.button_no_comb); 
		btnm1.setTypeface(MyDlg1.tf);
		btnm2.setTypeface(MyDlg1.tf);		
        if (MyDlg1.isFarsiSet) {
        	btnm1.setText(MyDlg1.FarsiConverter("\ufe91\ufee0\ufeea")); 
        	btnm2.setText(MyDlg1.FarsiConverter("\ufea7\ufef4\ufeae"));                	
        } else {
        	btnm1.setText("YES"); 
        	btnm2.setText("No");                	 
        }         	
		// messageTextBox is reused in the same way as mImage: it first fills messTxt, then is
		// reassigned to messTxt1 below, so the field ends up pointing at messTxt1.
		messageTextBox = (TextView) findViewById(R.id.messTxt);
    	messageTextBox.setTextColor(Color.parseColor("#ffffc600"));
   	    messageTextBox.setShadowLayer(2, 1, 1, Color.BLACK); 
   	    messageTextBox.setTypeface(MyDlg1.tf); 
	    if (MyDlg1.isFarsiSet) {
       		messageTextBox.setText(Html.fromHtml(
       				MyDlg1.FarsiConverter("\ufe8d\ufee7\ufe98\ufea8\ufe8e\ufe8f \ufeb3\ufe8e\ufedd \ufeeb\ufee4\ufeae\ufe8d\ufee9 \ufe91\ufe8e \ufee7\ufee4\ufe8e\ufef3\ufeb6 \ufee7\ufe8e\ufee1 \ufea3\ufef4\ufeee\ufe8d\ufee5 \ufee3\ufee8\ufeb4\ufeee\ufe8f \ufe91\ufeea") + 
       				"<br />" + 
	      	   MyDlg1.FarsiConverter("\ufeeb\ufeae \ufeb3\ufe8e\ufedd \ufeed \ufe8d\ufee7\ufe98\ufea8\ufe8e\ufe8f  \ufee3\ufe8e\ufee9 \ufeeb\ufee4\ufeae\ufe8d\ufee9 \ufe91\ufe8e \ufee7\ufee4\ufe8e\ufef4\ufeb6 \ufeb3\ufee4\ufe92\ufede \ufeeb\ufeae \ufee3\ufe8e\ufee9")
	      		) 	
   	      	); 
      } else {
	       messageTextBox.setText(Html.fromHtml(             		  
      		 "Year selection with its zodiac sign" + "<br />" +  
			 "Month selection with its birthstone" + "<br />"
			) 
          );     	            	
	 }             	
   // From here, messageTextBox refers to the second message view, which holds the longer usage
   // text.
   messageTextBox = (TextView) findViewById(R.id.messTxt1);
   messageTextBox.setTextColor(Color.parseColor("#ffffc600"));
   messageTextBox.setShadowLayer(2, 1, 1, Color.BLACK); 
   messageTextBox.setTypeface(MyDlg1.tf); 
     if (MyDlg1.isFarsiSet) {
    	 messageTextBox.setText(Html.fromHtml(
    			 MyDlg1.FarsiConverter("\ufed7\ufe8e\ufe91\ufee0\ufef4\ufe98\ufeec\ufe8e\ufeef \ufeb3\ufb95\ufe8e\ufee7\ufeea \ufea7\ufe8e\ufee7\ufeea\ufeeb\ufe8e\ufeef \ufe97\ufed8\ufeee\ufef3\ufee2:") + "<br />" +
    			 "<br />" +
	      			 MyDlg1.FarsiConverter("\ufed7\ufeae\ufe8d\ufead \ufea9\ufe8d\ufea9\ufee5 \ufe97\ufebc\ufeee\ufef3\ufead \ufea9\ufead \ufead\ufeed\ufeaf \ufea9\ufedf\ufea8\ufeed\ufe8d\ufee9 \ufe91\ufe8e \ufedb\ufee0\ufef4\ufeda  \ufe91\ufeae \ufead\ufeed\ufeef \ufea7\ufe8e\ufee7\ufeea") + "<br />" +   
	    	       MyDlg1.FarsiConverter("\ufead\ufeed\ufeaf \ufee3\ufef4\ufefc\ufea9\ufeef \ufeed \ufee3\ufeb8\ufe8e\ufeeb\ufeaa\ufee9 \ufe81\ufee5 \ufe91\ufe8e \ufedb\ufee0\ufef4\ufeda \ufe91\ufeae \ufead\ufeed\ufeef \ufecb\ufefc\ufee3\ufe96 \ufe81\ufe91\ufef0") + "<br />" +  
          		   MyDlg1.FarsiConverter("\ufef3\ufe8e \ufed7\ufeae\ufee3\ufeb0 \ufedb\ufeea  \ufe8d\ufeaf \ufe8d\ufea7\ufe98\ufebc\ufe8e\ufeb9 \ufe97\ufebc\ufeee\ufef3\ufeae \ufea9\ufead \ufea7\ufe8e\ufee7\ufeea \ufead\ufeed\ufeaf") + "<br />" +      		  
          		   MyDlg1.FarsiConverter("\ufed7\ufee4\ufeae\ufeef \ufec7\ufe8e\ufeeb\ufeae \ufee3\ufef4\ufeb8\ufeee\ufea9") + "<br />" +
 	    	       "<br />" +
	      	  	   MyDlg1.FarsiConverter("\ufee3\ufeb7\ufe8e\ufeeb\ufeaa\ufee9 \ufe8d\ufeed\ufed7\ufe8e\ufe95 \ufeb7\ufeae\ufecb\ufef0 \ufeeb\ufeae \ufead\ufeed\ufeaf \ufe91\ufe8e \ufedb\ufee0\ufef4\ufeda \ufead\ufeed\ufeef \ufea7\ufe8e\ufee7\ufeea \ufeb3\ufed3\ufef4\ufeaa") + "<br />" +   
	    	  		   MyDlg1.FarsiConverter("\ufeeb\ufee4\ufe8e\ufee5 \ufead\ufeed\ufeaf") + "<br />" +
 	    	       "<br />" +
	      	  	   MyDlg1.FarsiConverter("\ufee3\ufeb8\ufe8e\ufeeb\ufeaa\ufee9 \ufedf\ufea4\ufec8\ufeea \ufe97\ufea4\ufeee\ufef3\ufede \ufeb3\ufe8e\ufedd \ufe91\ufe8e \ufedb\ufee0\ufef4\ufeda \ufe91\ufeae \ufead\ufeed\ufeef \ufea7\ufe8e\ufee7\ufeea \ufe8d\ufeed\ufedd") + "<br />" +
	    	  		   MyDlg1.FarsiConverter("\ufed3\ufeae\ufeed\ufead\ufea9\ufef3\ufee6 \ufeeb\ufee4\ufe8e\ufee5 \ufeb3\ufe8e\ufedd")
    	 )	
     );		    	 
     } else {
    	 messageTextBox.setText(Html.fromHtml(    	    		  
        		 "Easy to find - just one single touch:" + "<br />" + 
	        		 "<br />" +	        		 	    	           
	        			 "Touch the white cell to see prayer times of the same day."  + "<br />" + 
	        			 "Touch gregorian day cell to assign a picture to the same day as your favorit occasion."  + "<br />" +
	              	 "Touch the blue or red sign that appears in lunar day cell as you assign the day of a month to a particular occasion to see the picture."
    	   	  	   ) 
  		);            	    		 
}
    // Get the animation resources for your app.
 	Animation animTranslate = AnimationUtils.loadAnimation(this, R.anim.hyperspace_jump);
 	// The listener returns true for every event, so it consumes the whole gesture, and no click
 	// listener on this button would fire. ACTION_DOWN swaps in the pressed background and starts
 	// the animation, while ACTION_UP restores the background and schedules navigation. Other
 	// actions such as MOVE only reach myClickHandler.
 	btnm1.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	btnm1.setBackgroundResource(R.layout.corner_button31);
            	btnm1.startAnimation(animTranslate);
                if (MyDlg1.isFarsiSet) {
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Change button background back to its normal state
                // when touch of the button is finished.
            	btnm1.setBackgroundResource(R.layout.corner_button32);            	
            	//Start an intent for the next activity when touch of the button is finished
            	final Handler handler = new Handler();
                // The Runnable runs on the main thread 300 ms after release. The restored
                // background is therefore drawn before MyDlg5 starts, and the delay also runs
                // while the animation started on press continues. Each ACTION_UP posts its own
                // Runnable.
                handler.postDelayed(new Runnable() {
                  public void run() {
                	    // Start Dlg5 to display a calendar
                		Intent myIntent = new Intent(Dlg1ComboMess.this, MyDlg5.class);
                		startActivity(myIntent);
                		// Calling finish after startActivity removes this prompt from the back
                		// stack, so pressing back in MyDlg5 does not return here.
                		finish();
                	  }
                	}, 300);             	
            }
            // myClickHandler is called for every touch event this listener receives, not just the
            // final release, with the touched view as its argument.
            myClickHandler(v);
            return true;
        }
    });	
 	// The second button follows the same press and release pattern as the first and shares its
 	// animation object, but on release it only closes the prompt.
 	btnm2.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	btnm2.setBackgroundResource(R.layout.corner_button31);
            	btnm2.startAnimation(animTranslate);
                if (MyDlg1.isFarsiSet) {
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
            	btnm2.setBackgroundResource(R.layout.corner_button32);            	
                final Handler handler = new Handler();
                // After 300 ms the prompt closes without starting another activity, returning to
                // whatever screen launched it.
                handler.postDelayed(new Runnable() {
                  public void run() {              	  
                	    finish();
                }
            }, 300);    
            }
            myClickHandler(v);
            return true;
        }
    });	
    }

    public void myClickHandler(View view) {
    }
}
