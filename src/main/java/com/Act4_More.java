/*
 * Builds a menu screen whose buttons and images come in pairs that trigger the same action. The
 * actions are opening a store address from string resources, sharing a text through a chooser, and
 * switching a status-bar notification on or off. The switch keeps its state in the "notification"
 * preference, which reads as true when unset, and it posts or cancels the notification with id 123
 * only when a choice changes that state. onResume drives the same "intershown" interstitial
 * counter as Act3_ListFavs in the shared default preferences.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import zalnetec.skype.secret.emojis.R;

public class Act4_More extends Activity {

	/**
	 * Held in a field so the load listener can show the ad instance once its load completes.
	 */
	private InterstitialAd interstitial;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act4_more);

		// every time the user comes back to this view, set the boolean to false
		SharedPreferences sPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		// commit() stores the flag synchronously each time this activity is created, so any later
		// read of "firstscreen" returns false.
		SharedPreferences.Editor editor=sPrefs.edit();
		editor.putBoolean("firstscreen", false);		     
		editor.commit(); 

        ImageView ivupgrade = (ImageView) findViewById(R.id.ivMoreUpgrade);
        ivupgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	// ACTION_VIEW lets the system pick a handler for the store address; if no
            	// installed app can handle it, startActivity throws ActivityNotFoundException.
            	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MarketUrlPro)));
        		startActivity(i);
			}});

	    Button bupgrade = (Button) findViewById(R.id.bMoreUpgrade);
	    bupgrade.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	        	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MarketUrlPro)));
	    		startActivity(i);
	    	}});
	    
	    
        Button brating = (Button) findViewById(R.id.bMoreRating);
        brating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	// The rating pair opens MarketUrlLite, while the upgrade pair above opens
            	// MarketUrlPro.
            	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MarketUrlLite)));
        		startActivity(i);
			}});

        ImageView ivrating = (ImageView) findViewById(R.id.ivMoreRating);
        ivrating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MarketUrlLite)));
        		startActivity(i);
			}});

        Button bshare = (Button) findViewById(R.id.bMoreShare);
        bshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   Intent intent = new Intent(Intent.ACTION_SEND);
			   intent.setType("text/plain");
			   intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.SubjectShareViaEmail));
			   intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.BodyShareViaEmail)); 
			   // The chooser is shown even when only one app handles text/plain, and it carries
			   // the title from resources.
			   startActivity(Intent.createChooser(intent, getString(R.string.sharewindowtitle)));
			}});
        
        ImageView ivshare = (ImageView) findViewById(R.id.ivMoreShare);
        ivshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   Intent intent = new Intent(Intent.ACTION_SEND);
			   intent.setType("text/plain");
			   intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.SubjectShareViaEmail));
			   intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.BodyShareViaEmail)); 
			   startActivity(Intent.createChooser(intent, getString(R.string.sharewindowtitle)));
			}});

        Button bnotification = (Button) findViewById(R.id.bMoreNotification);
        bnotification.setOnClickListener(new View.OnClickListener() {
        	// Fetched once when the listener is created, using the application context; because
        	// the default preferences object sees later commits, each click still reads the
        	// current value.
        	SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			@Override
			public void onClick(View v) {
		        final CharSequence[] items = {getString(R.string.NotifDialogRadio0), getString(R.string.NotifDialogRadio1)};
		        int defaultChoice = -1;
		        // An unset value reads as true, so choice 0 is preselected. Exactly one of these
		        // two checks holds, so -1 never reaches the builder; for example, a stored false
		        // gives 1.
		        if (sPrefs.getBoolean("notification", true)) {defaultChoice = 0;}
		        if (!sPrefs.getBoolean("notification", true)) {defaultChoice = 1;}
				AlertDialog.Builder builder = new AlertDialog.Builder(Act4_More.this);
		        builder.setTitle(getString(R.string.NotifDialogTitle));
		        builder.setSingleChoiceItems(items, defaultChoice, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int item) {
		            	
		            	// The old state is read before it is overwritten: turning on from off
		            	// posts the notification, while picking the choice that is already active
		            	// only repeats the toast and the write.
		            	if(item==0) {
		            		if( sPrefs.getBoolean("notification", true)==false) {
		            			createNotification();
		            		}
		            		Toast.makeText(getApplicationContext(), getString(R.string.NotifDialogRadioToast0), Toast.LENGTH_SHORT).show();
		            		SharedPreferences.Editor editor = sPrefs.edit();
		            		editor.putBoolean("notification", true);		     
		            		editor.commit();
		            	}
		            	if(item==1) { 
		            		if (sPrefs.getBoolean("notification", true)==true) {
		            			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		            			// Cancels by id 123, the same id createNotification posts under,
		            			// so only that notification is removed.
		            			notificationManager.cancel(123);
		            		}
		            		Toast.makeText(getApplicationContext(), getString(R.string.NotifDialogRadioToast1), Toast.LENGTH_SHORT).show();
		            		SharedPreferences.Editor editor = sPrefs.edit();
		            		editor.putBoolean("notification", false);		     
		            		editor.commit();
		            	}
		                // Any tap on a choice closes the dialog at once, so no confirm button is
		                // needed.
		                dialog.dismiss();
		            }
		        });
		        AlertDialog alert = builder.create();
		        alert.show();		            
	}});

        
        
        
        ImageView ivnotification = (ImageView) findViewById(R.id.ivMoreNotification);
        ivnotification.setOnClickListener(new View.OnClickListener() {
        	// The image repeats the button's dialog with its own preferences reference; both write
        	// the same key, so either control preselects the current state.
        	SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		@Override
		public void onClick(View v) {
		        final CharSequence[] items = {getString(R.string.NotifDialogRadio0), getString(R.string.NotifDialogRadio1)};
		        int defaultChoice = -1;
		        if (sPrefs.getBoolean("notification", true)) {defaultChoice = 0;}
		        if (!sPrefs.getBoolean("notification", true)) {defaultChoice = 1;}
				AlertDialog.Builder builder = new AlertDialog.Builder(Act4_More.this);
		        builder.setTitle(getString(R.string.NotifDialogTitle));
		        builder.setSingleChoiceItems(items, defaultChoice, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int item) {
		            	
		            	if(item==0) {
		            		if( sPrefs.getBoolean("notification", true)==false) {
		            			createNotification();
		            		}
		            		Toast.makeText(getApplicationContext(), getString(R.string.NotifDialogRadioToast0), Toast.LENGTH_SHORT).show();
		            		SharedPreferences.Editor editor = sPrefs.edit();
		            		editor.putBoolean("notification", true);		     
		            		editor.commit();
		            	}
		            	if(item==1) { 
		            		if (sPrefs.getBoolean("notification", true)==true) {
		            			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		            			notificationManager.cancel(123);
		            		}
		            		Toast.makeText(getApplicationContext(), getString(R.string.NotifDialogRadioToast1), Toast.LENGTH_SHORT).show();
		            		SharedPreferences.Editor editor = sPrefs.edit();
		            		editor.putBoolean("notification", false);		     
		            		editor.commit();
		            	}
		                dialog.dismiss();
		            }
		        });
		        AlertDialog alert = builder.create();
		        alert.show();		            
	}});

        TextView tvJap = (TextView) findViewById(R.id.tvJapemo);
        tvJap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the label and the button open the MarketUrlJapemoFree address.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MarketUrlJapemoFree)));
				startActivity(i); 
			} } );                

        Button bJap = (Button) findViewById(R.id.bJapemo);
        bJap.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MarketUrlJapemoFree)));
        		startActivity(i);
        	} } );          
    }

    /**
     * Posts the notification under id 123, which replaces any earlier one with that id; tapping it
     * opens TabWidget through the PendingIntent built below.
     */
    void createNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The timestamp is the moment of posting, so the notification is shown as new.
		Notification notification = new Notification(R.drawable.icon_notif, getString(R.string.NotificationLaunchMssg), System.currentTimeMillis());
		Intent pintent = new Intent(this, TabWidget.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pintent, 0);
		notification.setLatestEventInfo(this, getString(R.string.NotificationTitle), getString(R.string.NotificationBody), pendingIntent);
		notificationManager.notify(123, notification);
	}
    
    
    
    

	 @Override
	  protected void onStart() 
	  {
	    super.onStart();
	  }
	 
	 
	 
	 
	 
 	/*
 	 * checkLaunchInterstitial counts the calls in the preferences and, once the counter
 	 * reaches oneinterevery, resets it and calls prepareInterstitial() to show the interstitial
 	 */	    
 	public void checkLaunchInterstitial(int oneinterevery) {
 		SharedPreferences sPrefs=PreferenceManager.getDefaultSharedPreferences(this);
 		SharedPreferences.Editor editor=sPrefs.edit();
		// Both screens call this with 4 and share the stored counter. For example, two resumes on
		// the favourites screen followed by three here make five calls; the fifth call sees 4,
		// resets the counter and requests the ad.
		if (sPrefs.getInt("intershown", 0)==oneinterevery) {
			editor.putInt("intershown", 0);		     
			editor.commit();
			 
			// The reset is committed before the ad request, so the count restarts even if loading
			// fails.
			prepareInterstitial();
		} else {
			editor.putInt("intershown", sPrefs.getInt("intershown", 0)+1);		     
			editor.commit();
		}
   	}  
 	
 	/*
 	 * prepareInterstitial loads an interstitial ad and shows it as soon as it is loaded
 	 */
	public void prepareInterstitial() {
	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);

	    // Insert the Ad Unit ID
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    //Request the ad and load it
	    AdRequest adRequestInter = new AdRequest.Builder().build();
	    adRequestInter.isTestDevice(this);
	    // loadAd works asynchronously; the ad is shown only from the onAdLoaded callback below.
	    interstitial.loadAd(adRequestInter);
	    
	    // Be ready to show interstitial when it s loaded    
	    interstitial.setAdListener(new AdListener() {
	    	
	        @Override 
	        public void onAdLoaded() {
		    	// Shows the ad as soon as it has loaded; a failed load never reaches this
		    	// callback.
		    	interstitial.show();	        
	        }
	    });
	}

	
    @Override
    public void onResume() {
    	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	// getActiveNetworkInfo returns null when no network is active, so offline resumes neither
    	// count nor request an ad.
    	if (activeNetworkInfo != null) {
	    	checkLaunchInterstitial(4);
    	}

		super.onResume();     
    }

      @Override
      public void onStop()
      {
        super.onStop();
      }	
      
      
  	
    @Override
    public void onDestroy() {
  		super.onDestroy();
  		// System.gc() only requests a collection; the runtime is free to ignore it.
  		System.gc();
  	}
    
    @Override 
    public void onBackPressed() {
    	// super is not called, so the Back key runs this dialog instead of the default finish of
    	// the activity.
    	BackPressPopUp.launchDialogTryOthers(this, this);          
    }
}
