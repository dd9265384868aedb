/*
 * Shows every emoticon entry from a bundled JSON asset as an expandable list grouped into eight
 * categories, and opens a detail dialog with send and copy actions when an entry is tapped.
 * onCreate resets shared preference flags and builds the groups with SetStandardGroups, which
 * reads the asset through fromJsonFileToString and parses it with Gson. It then attaches the
 * adapter and may post a launch notification. The child-click listener reads ExpListItems, so that
 * field must be filled before the list is shown. The "intershown" and "firstscreen" preferences
 * are shared with other screens: onResume advances the first and onBackPressed reads and flips the
 * second.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import zalnetec.skype.secret.emojis.R;

public class Act1_ListAll extends Activity {

	//Json variables for asset file
	SimpleListAdapter arrayAdapter;
	ListView myListView;
	JSONArray myJsonArray = null;
	String s = "";
	int selectedIndex = -1;
    //Simple Child array model
    ArrayList<ExpListChild> messagesArray = null;		
									
	/**
	 * Groups built once in onCreate; the click listener indexes it by group then child position,
	 * so it must stay in step with what ExpAdapter shows.
	 */
	private ArrayList<ExpListGroup> ExpListItems;
	private ExpandableListView ExpandList;
	private ExpListAdapter ExpAdapter;
	
	
	/**
	 * Builds and shows a new detail dialog on each tap of a child row; every button in it acts on
	 * the same tapped entry ch.
	 */
	private ExpandableListView.OnChildClickListener ExpandList_ItemClicked = new ExpandableListView.OnChildClickListener() {
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


		//Present dialog upon user clicking on a list item		
		final ExpListChild ch = ExpListItems.get(groupPosition).getItems().get(childPosition);
		final Dialog dialog = new Dialog(Act1_ListAll.this,R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.dialog_details);
		
		//Set emo
		ImageView bigEmo = (ImageView)
				dialog.findViewById(R.id.ivBigEmo);
		// Looks up a drawable named after img with an _80 suffix; when no such drawable exists,
		// getIdentifier returns 0.
		int drawableid = getResources().getIdentifier(ch.img + "_80", "drawable", getPackageName());
		bigEmo.setBackgroundResource(drawableid);

		// Treatment of emo name (img uri -> emo name eg. emo_donnotsay)
		TextView title = (TextView)dialog.findViewById(R.id.tvTitleEmo);						
		// Drops the first six characters of img and upper-cases the next one, so an img of
		// abcdefsmile is shown as Smile.
		char[] charArray = ch.img.substring(6).toCharArray();
		charArray[0] = Character.toUpperCase(charArray[0]);			
		// This local s hides the field s, so the field keeps the JSON text loaded in
		// SetStandardGroups.
		String s = new String(charArray);
		title.setText(s);

		//Set send button
		ImageView ivSkypeEmo = (ImageView)
				dialog.findViewById(R.id.ivSkypeEmo);
		ivSkypeEmo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		   			   // A non-null launch intent only tells whether package com.skype.raider is
		   			   // installed; desc1 is then sent with ACTION_SEND to that package's Main
		   			   // activity through an explicit component, and the dialog stays open.
		   			   Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
		   			   if(intent != null){
		   				  Intent i = new Intent(Intent.ACTION_SEND);
		   				  i.putExtra(Intent.EXTRA_TEXT, ch.desc1);
		   				  i.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
		   		      	  startActivity(i);
		   			   } else {
		   					Toast.makeText(Act1_ListAll.this, getString(R.string.errorSkypeAppMissing), Toast.LENGTH_LONG).show();

		   			   }
			
				}

		});
		
		TextView tvSkypeEmo = (TextView)dialog.findViewById(R.id.tvSkypeEmo);
		// The label beside the icon repeats the icon's send handler, so tapping either one sends.
		tvSkypeEmo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		   			   Intent intent = getPackageManager().getLaunchIntentForPackage("com.skype.raider");
		   			   if(intent != null){
		   				  Intent i = new Intent(Intent.ACTION_SEND);
		   				  i.putExtra(Intent.EXTRA_TEXT, ch.desc1);
		   				  i.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
		   		      	  startActivity(i);
		   			   } else {
		   					Toast.makeText(Act1_ListAll.this, getString(R.string.errorSkypeAppMissing), Toast.LENGTH_LONG).show();

		   					}
			
				}

		});
		
		
		//Set copy button
		ImageView ivCopyEmo = (ImageView)
					dialog.findViewById(R.id.ivCopyEmo);
		ivCopyEmo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

					Toast.makeText(Act1_ListAll.this, R.string.DialogConfirmCopy, Toast.LENGTH_SHORT).show();
					ClipboardManager clipboard = 
							(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					// The legacy text ClipboardManager takes plain text; unlike the send buttons,
					// copying also closes the dialog.
					clipboard.setText(ch.desc1);
				 	dialog.dismiss();
			}

		});
		
		TextView tvCopyEmo = (TextView)
				dialog.findViewById(R.id.tvCopyEmo);
		// The copy label repeats the copy icon's handler, toast and dismiss included.
		tvCopyEmo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

					Toast.makeText(Act1_ListAll.this, R.string.DialogConfirmCopy, Toast.LENGTH_SHORT).show();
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
		
		
	// Back and taps outside the dialog close it too, not only the close button.
	dialog.setCancelable(true);
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();		

	// Returning false reports the click as not handled, so the list's default child-click handling
	// still runs after the dialog opens.
	return false;
}

};

	@Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act1_all);            

        //Reset navigation and interstitial preferences
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sPrefs.edit(); 
		// Opening this screen sets the interstitial counter back to 0, and firstscreen true makes
		// the next back press only clear the flag instead of opening the exit dialog.
		editor.putInt("intershown",0); editor.commit();  //Reset interstitial counter to 0
		editor.putBoolean("firstscreen", true); editor.commit();  //Allow back navigation		
		
			
		//Set action bar
		TextView tvTitle = (TextView)findViewById(R.id.title_text);
		tvTitle.setText(R.string.ScreenTitleListAll) ;  
		tvTitle.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/BreeSerif_Reg.otf"));


		ExpandList = (ExpandableListView) findViewById(R.id.explist);
		LayoutInflater inflaterTop = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    LinearLayout spacertop  = (LinearLayout)inflaterTop.inflate(R.layout.list_spacertop, null);
	    // Spacers are added before setAdapter, which older platform versions require, and are
	    // marked not selectable so they never produce clicks.
	    ExpandList.addHeaderView(spacertop, null, false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    LinearLayout spacerbottom  = (LinearLayout)inflater.inflate(R.layout.list_spacerbottom, null);
	    ExpandList.addFooterView(spacerbottom, null, false);
		// ExpListItems is assigned before the adapter and the listener are attached, since both
		// rely on it.
		ExpListItems = SetStandardGroups();
		ExpAdapter = new ExpListAdapter(Act1_ListAll.this, ExpListItems);
		ExpandList.setOnChildClickListener(ExpandList_ItemClicked);
		ExpandList.setAdapter(ExpAdapter);

		// Track whether user wants to launch the notification service
		Boolean notificationStatus;

		//Retrieve notification preferences
		if (sPrefs.getBoolean("notification", true)) {
			editor.putBoolean("notification", true); editor.commit(); notificationStatus = true ;
		} else {notificationStatus = false ;};
		if (notificationStatus) {
	        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	        int icon = R.drawable.icon_notif;
	        CharSequence tickerText = getString(R.string.NotificationLaunchMssg);
	        long when = System.currentTimeMillis();

	        Notification notification = new Notification(icon, tickerText, when);

	        CharSequence contentTitle = getString(R.string.NotificationTitle);
	        CharSequence contentText = getString(R.string.NotificationBody);
	        Intent it = new Intent(Act1_ListAll.this, TabWidget.class);

	        // Tapping the notification opens TabWidget through this pending intent.
	        PendingIntent pintent = PendingIntent.getActivity(this, 0, it, 0);
	        notification.setLatestEventInfo(this, contentTitle, contentText, pintent);

	        // Id 123 must match the id in cancelNotify, which removes this same notification.
	        final int HELLO_ID = 123;
	        
	        notificationManager.notify(HELLO_ID, notification);
		};
		
    }

	/**
	 * Parses the whole asset once, then makes eight passes over it, one per category number 1 to
	 * 8. Entries whose cat falls outside that range appear in no group, and each group keeps the
	 * file's order.
	 */
	public ArrayList<ExpListGroup> SetStandardGroups() {
	//Create 8 groups with array functionality
	ArrayList<ExpListGroup> listG = new ArrayList<ExpListGroup>();
	
		//Retrieve full json file as string to convert to object to store/retrieve data
		s = fromJsonFileToString("mssg_source1.txt", this);

		//Convert array json from string (im emoticons with param (hid)) to Object
		Type collectionType = new TypeToken<ArrayList<ExpListChild>>(){}.getType();
		List<ExpListChild> listItems = new Gson().fromJson(s, collectionType);

		
		for (int i=1; i <= 8 ; i++)
		{
		    ArrayList<ExpListChild> listC = new ArrayList<ExpListChild>();
		    ExpListGroup groupe = new ExpListGroup();			
		    
		    //Render category label based on its ID
			int title_ress_id = getResources().getIdentifier("cat"+ i, "string", getPackageName());
			// The title comes from the string resource named cat plus the number, for example cat3
			// when i is 3; if it is absent, getIdentifier returns 0 and getString throws.
			groupe.Name = getString(title_ress_id);
		    
			//Search for emo child items under category i
			for (ExpListChild c: listItems)
		    {
		    	if (c.cat == i) {
		    		listC.add(c);
			    	// setItems is called again with the same list on every match, so a category
			    	// with no matching entries never has setItems called at all.
			    	groupe.setItems(listC);
		    	}

		    }
			listG.add(groupe);			
		}   
	
		return listG;
	}
	

	
	//Methods for loading Json from emo contents list file in asset folder
	public static String fromJsonFileToString(String fileName, Context c) { 
	      // Sizes the buffer from available(), fills it with one read and decodes it with the
	      // platform default charset; an IOException, such as a missing asset, is rethrown
	      // unchecked so callers need no try block.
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
	
	/** Called to cancel the launch notification. */
    private void cancelNotify() {
        // Uses the same id 123 that onCreate posts with, so only that launch notification is
        // removed.
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        
        final int HELLO_ID = 123;

        // Cancel the persistent notification.
        notificationManager.cancel(HELLO_ID);
    }
    
    //Interstitial management
    public void checkLaunchInterstitial(int oneinterevery) {
		// The counter cycles 0, 1, up to oneinterevery, then back to 0: with 4 and a start of 0,
		// the fifth call finds 4 and resets it. On this screen the count only advances and no ad
		// is requested.
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sPrefs.edit();
		if (sPrefs.getInt("intershown", 0) == oneinterevery) {
			editor.putInt("intershown",0); editor.commit();  //Reset interstitial counter to 0
		} else {
			editor.putInt("intershown",(sPrefs.getInt("intershown", 0)+1)); editor.commit();	
		} 
	}
    
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {    
		// getActiveNetworkInfo returns null when no network is active, so the counter only
		// advances while the device is online.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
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
    	// System.gc after super.onDestroy is only a request that the runtime may ignore.
    	super.onDestroy();
        // Request garbage collection.
        System.gc();        		
    } 
	
	
    @Override
    public void onBackPressed() {
		// With firstscreen true, the first back press only clears the flag and stays on this
		// screen; later presses open the BackPressPopUp dialog. super is never called, so back
		// alone never finishes this activity.
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!sPrefs.getBoolean("firstscreen", true)) {
			BackPressPopUp.launchDialogTryOthers(this, this);
		} else {
			SharedPreferences.Editor editor = sPrefs.edit(); 
			editor.putBoolean("firstscreen", false); editor.commit(); 
		};				
    }
    
}
