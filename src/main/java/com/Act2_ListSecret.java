/*
 * Lists only the emoticon entries flagged hid == 1 from the same JSON asset, opens a detail dialog
 * with send and copy actions when one is tapped, and may show a full-screen interstitial ad.
 * onCreate calls setList, which finds the list view, builds the adapter and fills messagesArray,
 * and only then attaches the adapter, so setList must run first. onResume advances the shared
 * "intershown" counter while a network is active. Once the counter reaches its limit,
 * prepareInterstitial loads an ad and shows it as soon as it arrives. Back presses always open the
 * BackPressPopUp dialog.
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

import org.json.JSONArray;

import zalnetec.skype.secret.emojis.R;

public class Act2_ListSecret extends Activity {

	//Json variables for asset file
	private SimpleListAdapter arrayAdapter;
	ListView myListView;
	JSONArray myJsonArray = null;
	String s = "";
	int cat;
    //Simple Child array model
	private ArrayList<ExpListChild> messagesArray = null;
	// Interstitial classes
	private InterstitialAd interstitial;

	@Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act2_secret);           
         
		//Set action bar
		TextView tvTitle = (TextView)findViewById(R.id.title_text);
		tvTitle.setText(R.string.ScreenTitleListSecret) ;  
		tvTitle.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/BreeSerif_Reg.otf"));
		
		// setList assigns both myListView and arrayAdapter, so it must come before this setAdapter
		// call.
		setList();
		myListView.setAdapter(arrayAdapter);
			
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sPrefs.edit(); 
		// With firstscreen false, a back press on Act1_ListAll opens the exit dialog at once,
		// until that screen's onCreate sets the flag true again.
		editor.putBoolean("firstscreen", false); editor.commit();  //restrict back navigation
		
    }
	
	public void setList() {

		myListView = (ListView)findViewById(R.id.listView);		
	    
	    LayoutInflater inflaterTop = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    LinearLayout spacertop  = (LinearLayout)inflaterTop.inflate(R.layout.list_spacertop, null);
	    // The header is added before the adapter is attached and is not selectable, so it shifts
	    // rows by one without ever being clickable.
	    myListView.addHeaderView(spacertop, null, false);
	 	    
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    LinearLayout spacerbottom  = (LinearLayout)inflater.inflate(R.layout.list_spacerbottom, null);
	    myListView.addFooterView(spacerbottom, null, false);	    

		messagesArray = new ArrayList<ExpListChild>();
		
		// The adapter is built over the still-empty messagesArray, which is filled below and then
		// announced with notifyDataSetChanged.
		arrayAdapter = new SimpleListAdapter(this, R.layout.expandlist_child, messagesArray);
		s = fromJsonFileToString("mssg_source1.txt", this);
		try {
			//Convert array json from string (im emoticons with param (hid)) to Object
			Type collectionType = new TypeToken<ArrayList<ExpListChild>>(){}.getType();
			List<ExpListChild> listItems = new Gson().fromJson(s, collectionType);

			// Keeps only entries whose hid equals 1, in file order; any other value, including 0,
			// is skipped.
			for (ExpListChild m: listItems)
		    {	if ((m.hid == 1)) {
	    			messagesArray.add(m);
		    	} 
		    }			
			
			arrayAdapter.notifyDataSetChanged();

		}
		catch (Exception e) {
			// A failure while parsing or filtering is logged and leaves messagesArray with
			// whatever was added before it, possibly nothing; the screen still opens.
			Log.d("Error: ", e.getMessage());
		}

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
					
					//Present dialog upon user clicking on a list item		
					final ExpListChild ch = messagesArray.get((int) id);
					final Dialog dialog = new Dialog(Act2_ListSecret.this,R.style.CustomDialogTheme);
					dialog.setContentView(R.layout.dialog_details);
													
					//Set emo
					ImageView bigEmo = (ImageView)
							dialog.findViewById(R.id.ivBigEmo);
					int drawableid = getResources().getIdentifier(ch.img + "_80", "drawable", getPackageName());
					bigEmo.setBackgroundResource(drawableid);
	
					// Treatment of emo name (img uri -> emo name eg. emo_donnotsay)
					TextView title = (TextView)dialog.findViewById(R.id.tvTitleEmo);						
					// Drops the first six characters of img and capitalises the next one to form
					// the dialog title.
					char[] charArray = ch.img.substring(6).toCharArray();
					charArray[0] = Character.toUpperCase(charArray[0]);			
					String s = new String(charArray);
					title.setText(s);
	
					//Set send button
					ImageView ivSkypeEmo = (ImageView)
							dialog.findViewById(R.id.ivSkypeEmo);
					ivSkypeEmo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
					   			   // The launch intent only checks that package com.skype.raider
					   			   // is installed; the send itself targets its Main activity
					   			   // through an explicit component.
					   			   Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
					   			   if(intent != null){
					   				  Intent i = new Intent(Intent.ACTION_SEND);
					   				  i.putExtra(Intent.EXTRA_TEXT, ch.desc1);
					   				  i.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
					   		      	  startActivity(i);
					   			   } else {
					   					Toast.makeText(Act2_ListSecret.this, getString(R.string.errorSkypeAppMissing), Toast.LENGTH_LONG).show();
	
					   			   }
						
							}

					});
					
					TextView tvSkypeEmo = (TextView)dialog.findViewById(R.id.tvSkypeEmo);
					// The text label repeats the icon's send handler.
					tvSkypeEmo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
					   			   Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
					   			   if(intent != null){
					   				  Intent i = new Intent(Intent.ACTION_SEND);
					   				  i.putExtra(Intent.EXTRA_TEXT, ch.desc1);
					   				  i.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
					   		      	  startActivity(i);
					   			   } else {
					   					Toast.makeText(Act2_ListSecret.this, getString(R.string.errorSkypeAppMissing), Toast.LENGTH_LONG).show();
	
					   					}
						
							}
	
					});
					
					
					//Set copy button
					ImageView ivCopyEmo = (ImageView)
								dialog.findViewById(R.id.ivCopyEmo);
					ivCopyEmo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
	
								Toast.makeText(Act2_ListSecret.this, R.string.DialogConfirmCopy, Toast.LENGTH_SHORT).show();
								ClipboardManager clipboard = 
										(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								// Copies desc1 as plain text and closes the dialog.
								clipboard.setText(ch.desc1);
							 	dialog.dismiss();
						}
	
					});
					
					TextView tvCopyEmo = (TextView)
							dialog.findViewById(R.id.tvCopyEmo);
					// The copy label repeats the copy icon's handler.
					tvCopyEmo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
	
								Toast.makeText(Act2_ListSecret.this, R.string.DialogConfirmCopy, Toast.LENGTH_SHORT).show();
								ClipboardManager clipboard = 
										(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								clipboard.setText(ch.desc1);
							 	dialog.dismiss();
						}
	
					});
					
					//Set close dialog button
					Button bCloseDialog = (Button) dialog.findViewById(R.id.bDialogDetailsClose);
					bCloseDialog.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
				// Back and taps outside the dialog also close it.
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();		

			}
		});
		
	}    


	
	//Methods for loading Json from emo contents list file in asset folder
	public static String fromJsonFileToString(String fileName, Context c) { 
	      // Reads the asset in one pass sized by available() and decodes it with the default
	      // charset; an IOException is rethrown unchecked.
	      try { 
	           InputStream is = c.getAssets().open(fileName); 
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
	protected void onStart() {
		super.onStart();
	}
	
	//Interstitial management
    public void checkLaunchInterstitial(int oneinterevery) {
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sPrefs.edit();
		// With oneinterevery 4 and the counter at 0, the fifth qualifying call finds 4, resets it
		// to 0 and requests an ad; Act1_ListAll shares this counter and resets it in its onCreate.
		if (sPrefs.getInt("intershown", 0) == oneinterevery) {
			editor.putInt("intershown",0); editor.commit();
			prepareInterstitial();
		} else {
			editor.putInt("intershown",(sPrefs.getInt("intershown", 0)+1)); editor.commit();	
		} 
	}
	    
    public void prepareInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInter = new AdRequest.Builder().build();
        adRequestInter.isTestDevice(this);
        interstitial.loadAd(adRequestInter);
        // The ad is shown from onAdLoaded, so it appears only if loading succeeds, and as soon as
        // it does.
        interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            interstitial.show();
          }
        });
      }
    
    
	@Override
	public void onResume() {      
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only resumes with an active network count toward the next ad.
		if (activeNetworkInfo != null) {
			checkLaunchInterstitial(4);	
		}
    super.onResume();
	}
	
	
	@Override
	public void onStop() {		    
		super.onStop();
	}    
	
    @Override
    public void onDestroy() {
    	// System.gc is only a request that the runtime may ignore.
    	super.onDestroy();
        // Request garbage collection.
        System.gc();        		
    } 
	
	
    @Override
    public void onBackPressed() {
		// Back always opens the BackPressPopUp dialog and never calls super, so back alone never
		// finishes this activity.
		BackPressPopUp.launchDialogTryOthers(this, this);
    }
    
}
