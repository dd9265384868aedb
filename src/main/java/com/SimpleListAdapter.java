/*
 * Shows a flat list of ExpListChild rows through an ArrayAdapter, drawing each with the same
 * image, secret marker, joined shortcut text and favorite toggle as the expandable adapter's child
 * rows. Each new row wraps the inflated layout in a fresh LinearLayout, and recycled rows are cast
 * back to LinearLayout. Favorite state lives in the default shared preferences under "fav" plus
 * the child's id, the same keys ExpListAdapter uses, so marking a child in either list shows in
 * the other.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import zalnetec.skype.secret.emojis.R;

public class SimpleListAdapter extends ArrayAdapter<ExpListChild>{

     Context context; 
     /**
      * Layout resource inflated into every newly created row in getView.
      */
     int resource; 
     String response;
     
     public SimpleListAdapter(Context context, final int resource,  List<ExpListChild> items) {
         super(context,resource, items);
         this.resource = resource;
         
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
         LinearLayout ll;
         final ExpListChild c = getItem(position);    
   
         // New rows get an outer LinearLayout with the layout attached inside it, so every
         // returned view is a LinearLayout; the cast on recycled views relies on this.
         if(convertView==null){
             ll = new LinearLayout(getContext());
             String inflater = Context.LAYOUT_INFLATER_SERVICE;
             LayoutInflater li= (LayoutInflater)getContext().getSystemService(inflater);
      
             li.inflate(resource, ll, true);
         }else {
             ll = (LinearLayout) convertView;
         }
    
         
         ImageView ev = (ImageView) ll.findViewById(R.id.ivEmo);
 		// Same naming rule as the expandable adapter: img "x" becomes the drawable "x_80".
 		int drawableid = this.getContext().getResources().getIdentifier(c.img + "_80", "drawable", this.getContext().getPackageName());
 		ev.setBackgroundResource(drawableid);
 		
 		ImageView ivSecret = (ImageView) ll.findViewById(R.id.ivSecret);
		if (c.hid==1)
		 ivSecret.setVisibility(View.VISIBLE);
		else
			 ivSecret.setVisibility(View.INVISIBLE);
		
 		TextView tvs = (TextView) ll.findViewById(R.id.tvShortcuts);
		// Joined with three spaces up to the first empty description, e.g. "a", "b", "", "d" gives
		// "a   b".
		String descs=c.desc1;
		if (!c.desc2.equals(""))
			{
				descs=descs+"   "+c.desc2;
				if (!c.desc3.equals(""))
				{
					descs=descs+"   "+c.desc3;
					if (!c.desc4.equals(""))
						descs=descs+"   "+c.desc4;
				}
			}					
		tvs.setText(descs);    
		Typeface myFont2 = Typeface.createFromAsset(this.getContext().getAssets(),"fonts/BreeSerif-Regular.ttf");
		tvs.setTypeface(myFont2);  
		
		ImageView favo = (ImageView) ll.findViewById(R.id.ivFav);
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		
		// A missing key reads as false, so the "no" icon is the default.
		if (
			(! (sPrefs.getBoolean( "fav" + c.id, false) ) ) 
					
				)
		 favo.setBackgroundResource(R.drawable.icon_favoriteno);
		if (	
				(sPrefs.getBoolean( "fav" + c.id, false))
				)
		 favo.setBackgroundResource(R.drawable.icon_favoriteyes);
		
		final ImageView fav = (ImageView) ll.findViewById(R.id.ivFav);  
		fav.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
		  // The preference is read again on each click, so the toggle reflects writes made since
		  // the row was drawn, including writes from the other list.
		  SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		  if ( !sPrefs.getBoolean("fav" + c.id, false) ){
			  Toast.makeText(getContext(),R.string.addedToFavorite,Toast.LENGTH_SHORT).show();
			  fav.setBackgroundResource(R.drawable.icon_favoriteyes);
			  SharedPreferences.Editor editor = sPrefs.edit();
			  editor.putBoolean("fav" + c.id, true);
			  editor.commit();
		  }
		  else if ( sPrefs.getBoolean("fav" + c.id, false) ){
			  Toast.makeText(getContext(),R.string.removedFromFavorite,Toast.LENGTH_SHORT).show();
			  fav.setBackgroundResource(R.drawable.icon_favoriteno);
			  SharedPreferences.Editor editor = sPrefs.edit();
			  editor.putBoolean("fav" + c.id, false);
			  editor.commit();
		  }	              
			  
			  }});  

         return ll;

     }

}
