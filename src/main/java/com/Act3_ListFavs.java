/*
 * Shows the user's favourite messages. On each resume it parses a JSON array of ExpListChild from
 * an asset with Gson, keeps the entries whose "fav"+id preference is true, and binds them to a
 * ListView through SimpleListAdapter. Tapping a row opens a details dialog that sends the entry's
 * desc1 text to an external app or copies it to the clipboard. If there are no favourites, a
 * dialog says so instead. onResume also advances an interstitial ad counter stored under
 * "intershown" in the default preferences; Act4_More uses the same key and threshold, so resumes
 * of both screens feed one shared count.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zalnetec.skype.secret.emojis.R;

public class Act3_ListFavs extends Activity {

	/**
	 * Held in a field so the load listener can show the ad instance once its load completes.
	 */
	private InterstitialAd interstitial;	
	/**
	 * Raw JSON text of the message asset, overwritten on each setList call.
	 */
	String s = "";
	int selectedIndex = -1;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act3_favs);
        
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(R.string.ScreenTitleListFavs);
	    // Loads the title font from the assets folder each time the activity is created.
	    tvTitle.setTypeface(Typeface.createFromAsset( getAssets(), "fonts/BreeSerif_Reg.otf"));
        
        
		// every time the user comes back to this view, set the boolean to false
		SharedPreferences sPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		// commit() writes synchronously, so any later read of "firstscreen" returns false once
		// this screen has been created.
		SharedPreferences.Editor editor=sPrefs.edit();
		editor.putBoolean("firstscreen", false);		     
		editor.commit(); 
    }
         
	/**
	 * Adds to messagesArray every parsed entry whose favourite flag is set, then notifies
	 * arrayAdapter, so the caller must pass the list that backs that adapter. A failure inside the
	 * try block is logged and leaves the list as far as it was filled.
	 */
	public void setList(ArrayList<ExpListChild> messagesArray, SimpleListAdapter arrayAdapter) {
		
		// Called outside the try block, so the unchecked exception that fromJsonFileToString
		// throws on a read failure propagates out of setList and onResume instead of being logged.
		s = fromJsonFileToString("mssg_source1.txt", this);
		try {			
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// ExpListChild objects rather than untyped maps.
			Type collectionType = new TypeToken<ArrayList<ExpListChild>>(){}.getType();
        	List<ExpListChild> list = new Gson().fromJson(s, collectionType);
			SharedPreferences sPrefs=PreferenceManager.getDefaultSharedPreferences(this);
        	for(ExpListChild c : list) {
        		// Each entry's favourite state is a boolean stored under "fav" followed by its id,
        		// and an id that was never stored reads as false; for example, an entry with id 12
        		// is listed only when "fav12" is true.
        		if (sPrefs.getBoolean("fav"+c.id, false)==true) {
        			messagesArray.add(c);
        		} else if (sPrefs.getBoolean("fav"+c.id, false)==false) {
        			messagesArray.remove(c);
        		}
	    	}
        	// Tells the adapter its backing list changed, so rows added above are drawn.
        	arrayAdapter.notifyDataSetChanged();

        	
        	//display dialog window if listview not populated
			if (messagesArray.size()==0) { 
				final Dialog dialog = new Dialog(Act3_ListFavs.this, R.style.BasicDialog);
				dialog.setContentView(R.layout.dialog_basic);
			      
				// With both cancel settings, the Back key and taps outside the dialog also dismiss
				// it, not only the Close button.
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);

				TextView tvTitle = (TextView) dialog.findViewById(R.id.tvtitle);
			    tvTitle.setText(getResources().getString(R.string.NoFavTitle));
			    		    
				TextView tvSubTitle = (TextView) dialog.findViewById(R.id.tvsubtitle);
				tvSubTitle.setTypeface(Typeface.createFromAsset( getAssets(), "fonts/BubblegumSans-Regular.otf"));
				tvSubTitle.setText(getResources().getString(R.string.NoFavMessage));

				Button ok = (Button) dialog.findViewById(R.id.bdialog_ok);
				// The shared dialog layout contains an OK button; removing it from its parent
				// leaves Close as the only button.
				ViewGroup vg = (ViewGroup) ok.getParent();
				vg.removeView(ok);

				Button close = (Button) dialog.findViewById(R.id.bDialogClose);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {					
						dialog.dismiss();
					}
				});   
				
				dialog.show();}
			
		} catch (Exception e){
			Log.d("Error: ", e.getMessage());
		}
	}
	
	/**
	 * Reads a whole asset into a String. The buffer is sized from available() and the bytes are
	 * decoded with the platform default charset. An IOException, such as a missing asset, is
	 * rethrown wrapped in a RuntimeException, so callers need no checked handling.
	 */
	public static String fromJsonFileToString(String fileName, Context c) {
	    try {
	        // Read the file from the assets folder and return it's String value
	        InputStream is = c.getAssets().open(fileName); // json file as inputstream
	        int size = is.available();
	        
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();

	        String text = new String(buffer);

	        return text;
	    } catch (IOException e) {
	        throw new RuntimeException(e);
	    }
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
		// With oneinterevery 4 and the counter starting at 0, calls that see 0, 1, 2 and 3 only
		// increment it; the fifth call sees 4, resets it to 0 and requests an ad, so one ad is
		// requested per five calls.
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
		    	// callback, so nothing is shown then.
		    	interstitial.show();	        
	        }
	    });
	}

	
    @Override
    public void onResume() {
    	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	// getActiveNetworkInfo returns null when no network is active, so offline resumes neither
    	// advance the counter nor request an ad.
    	if (activeNetworkInfo != null) {
	    	checkLaunchInterstitial(4);
    	}
        
        
        
        final ListView myListView = (ListView) findViewById(R.id.listView);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The ListView keeps its header and footer views across resumes, while new spacers are
        // inflated each time; the count checks keep at most one of each attached.
        LinearLayout spacertop = (LinearLayout)inflater.inflate(R.layout.list_spacertop, null);
        // the spacers are only added on the first resume, not on every return to the screen
        if (myListView.getHeaderViewsCount() == 0) {
            myListView.addHeaderView(spacertop, null, false);
        }
        LinearLayout spacerbottom = (LinearLayout)inflater.inflate(R.layout.list_spacerbottom, null);
        if (myListView.getFooterViewsCount() == 0) {
            myListView.addFooterView(spacerbottom, null, false);
        }

        // A fresh list and adapter are built on every resume, so favourites changed while this
        // screen was away are read again from preferences.
        final ArrayList<ExpListChild> messagesArray = new ArrayList<ExpListChild>();
        final SimpleListAdapter arrayAdapter = new SimpleListAdapter(this, R.layout.expandlist_child, messagesArray);
		setList(messagesArray, arrayAdapter);

        // By this point setList has already filled the list and notified the adapter.
        myListView.setAdapter(arrayAdapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position counts the header spacer as a row, so it is one more than the list
				// index; the lookup uses the id instead.
				final ExpListChild ch = messagesArray.get((int) id);

				final Dialog dialog = new Dialog(Act3_ListFavs.this, R.style.CustomDialogTheme);
				dialog.setContentView(R.layout.dialog_details);

				// Emoticon image big
				ImageView bigEmo = (ImageView) dialog.findViewById(R.id.ivBigEmo);
				// Resolves a drawable by name at runtime, from the img value with "_80" appended;
				// getIdentifier returns 0 when no such drawable exists, which leaves the image
				// without a background.
				int drawableid = getResources().getIdentifier(ch.img+"_80", "drawable", getPackageName());
				bigEmo.setBackgroundResource(drawableid);

				// Title displayed
				TextView title = (TextView) dialog.findViewById(R.id.tvTitleEmo); 
				// Drops the first six characters of img and upper-cases the next one, e.g.
				// "abcdefxyz" becomes "Xyz"; an img of six characters or fewer throws here.
				char[] charArray = ch.img.substring(6).toCharArray();
				charArray[0] = Character.toUpperCase(charArray[0]);
				String s = new String(charArray);
				title.setText(s);    

				// Click onto the emoticon (and the text associated) to send to Skype
				ImageView ivSkypeEmo = (ImageView) dialog.findViewById(R.id.ivSkypeEmo);
				ivSkypeEmo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The launch intent is used only to test whether the package is installed;
						// the send goes to the explicit component set below, with desc1 as the
						// shared text.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
						if (intent != null) {
							Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
							shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ch.desc1);			
							shareIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main")); 
							startActivity(shareIntent);
				    	} else {
				    		Toast.makeText(Act3_ListFavs.this, getString(R.string.errorSkypeAppMissing), Toast.LENGTH_LONG).show();
				    	}
					    	}
						});

				// Click onto the text to send to Skype
				TextView tvSkypeEmo = (TextView) dialog.findViewById(R.id.tvSkypeEmo);
				// Same send path as the image above, so a tap on the icon or on its label behaves
				// alike, and the dialog stays open after sending.
				tvSkypeEmo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
						if (intent != null) {
							Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
							shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ch.desc1);			
							shareIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main")); 
							startActivity(shareIntent);
						} else {
				    		Toast.makeText(Act3_ListFavs.this, getString(R.string.errorSkypeAppMissing), Toast.LENGTH_LONG).show();
				    	}		
					}
				});

				// Click onto the emoticon (and the text associated) to copy to clipboard
				ImageView ivCopyEmo = (ImageView) dialog.findViewById(R.id.ivCopyEmo);
				// Copies through the older android.text ClipboardManager, which stores plain text;
				// unlike sending, copying also closes the dialog.
				ivCopyEmo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(Act3_ListFavs.this, R.string.DialogConfirmCopy, Toast.LENGTH_SHORT).show();
						ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						clipboard.setText(ch.desc1);
						dialog.dismiss();
					}
				});

				// Click onto the text to copy to clipboard
				TextView tvCopyEmo = (TextView) dialog.findViewById(R.id.tvCopyEmo);
				tvCopyEmo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(Act3_ListFavs.this, R.string.DialogConfirmCopy, Toast.LENGTH_SHORT).show();
				    	ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						clipboard.setText(ch.desc1);
						dialog.dismiss();
					}
				});
										
				Button bCloseDialog = (Button) dialog.findViewById(R.id.bDialogDetailsClose);
				bCloseDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						dialog.dismiss();
					}
				});   

				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);

				// Back key and outside taps close this dialog as well, since both cancel settings
				// are on.
				dialog.show();
	        }
		});

		// The superclass is resumed only after the list, adapter and click handling have been
		// rebuilt.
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
