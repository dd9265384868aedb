/*
 * Builds and shows a cancelable custom dialog from the given context, styling its labels and one
 * button with fonts loaded from the app's assets. Two controls, the row container and the button,
 * both open the same URI read from a string resource with an ACTION_VIEW intent. The exit and
 * close buttons both dismiss the dialog. Only exit also finishes the supplied activity, so callers
 * pass the activity that should end when the user picks exit.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalnetec.skype.secret.emojis.R;

public class BackPressPopUp {

	
	/**
	 * ctx supplies the theme, assets, strings and the startActivity call, while act is used only
	 * by the exit button; nothing is returned and all behaviour lives in listeners attached before
	 * show().
	 */
	public static void launchDialogTryOthers(final Context ctx, final Activity act){	   	
           	
	           final Dialog dialog = new Dialog(ctx,R.style.BasicDialog);
	           dialog.setContentView(R.layout.dialog_try_other_horos);
	           // With both flags on, back or a tap outside closes only the dialog and leaves act
	           // running, the same result as the close button.
	           dialog.setCancelable(true);
	           dialog.setCanceledOnTouchOutside( true );
	           
	           
	           //set up text
	           TextView tvtitletry = (TextView) dialog.findViewById(R.id.tvtitletry);	    	
	           // Each typeface is created from assets again on every launch; nothing is cached
	           // between calls.
	           tvtitletry.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/BubblegumSans-Regular.otf"));
	    	
	    	TextView tvtry =  (TextView) dialog.findViewById(R.id.btry_label);	    	
	    	tvtry.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/BD_Cartoon_Shout.ttf"));
	    	
	    	TextView tvtry2 =  (TextView) dialog.findViewById(R.id.btry_label2);	    	
	    	tvtry2.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/BubblegumSans-Regular.otf"));
	           
	    	Button btryjapemo = (Button) dialog.findViewById(R.id.btryjapemo);	    	
	    	btryjapemo.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/BD_Cartoon_Shout.ttf"));
	    	
	    	
	    	

	    	// The whole row container is clickable, not just its label, and does exactly what
	    	// btryjapemo does.
	    	LinearLayout trygts =  (LinearLayout) dialog.findViewById(R.id.lltry);	    	
	    	trygts.setOnClickListener( new View.OnClickListener() {		

		           @Override
		           public void onClick(View v) {        			          
		               // The intent names no component, so the system picks whichever app handles
		               // the parsed URI.
		               Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.MarketUrlKM)));
		               ctx.startActivity(i);
		           }
		       });
	    	
	    	btryjapemo.setOnClickListener( new View.OnClickListener() {		

		           @Override
		           public void onClick(View v) {        			          
		               Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.MarketUrlKM)));
		               ctx.startActivity(i);
		           }
		       });
	           
	           
	        
	           Button bexit =  (Button) dialog.findViewById(R.id.bdialog_exit);	    	
	           bexit.setOnClickListener( new View.OnClickListener() {
	        	   
	        	   
		           @Override
		           public void onClick(View v) {
		           	   // Exit closes the dialog and finishes the activity that was passed in.
		           	   dialog.dismiss();
		           	   act.finish();
		           }
		       });
	           
	           
	           Button bclose =  (Button) dialog.findViewById(R.id.bdialog_close);	    	
	           bclose.setOnClickListener( new View.OnClickListener() {        		          
		           @Override
		           public void onClick(View v) {
		           	   // Unlike exit, close leaves act untouched.
		           	   dialog.dismiss();	 
		           	 
		           }
		       });
	           // Shown last so that every listener is attached before the user can interact.
	           dialog.show();
	
}

	
}
