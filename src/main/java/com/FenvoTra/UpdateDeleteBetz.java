/*
 * Shows one placed bet, counts down to its close, and lets the user delete it. On delete the bet
 * is removed from the local database first, the delete is posted to the server on a background
 * task, and the screen closes at once. If that post fails with an I/O error, the bet is written
 * back locally and a toast asks the user to check connectivity. The countdown end is fixed as an
 * elapsed-realtime instant, so pausing and resuming still counts real time.
 */
package com.FenvoTra;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update/delete Bet activity.
 * Used to delete old bet.
 */

public class UpdateDeleteBetz extends Activity {
	/**
	 * The running countdown. onResume replaces it with a new one, and onPause and finalize cancel
	 * it.
	 */
	CounterClass timer0;
	long v_timeleft;
	long v_end_time; //elapsed realtime at which the countdown ends
	TextView close_dateText0;
	/**
	 * Filled from the intent extras in onCreate. The background post reads predicate_id, amount
	 * and postMethod from here, and the write-back after a failure reads match_id, series,
	 * start_date, muex, predicate and xfactor.
	 */
	String hms,match_id,matchtype,series,predicate,start_date,bet_amount,
		   muex,predicate_id,amount,pro_count,pro_amount,xfactor,open_date,postMethod,device_date, close_date;
	int v_icon_team1,v_icon_team2 ;
	String confirmFlag ="N";
	int i_amount =0;
	int maxPosition =0;
	/**
	 * Set to 1 while timer0 runs. onCreate sets it so the onResume that follows does not start a
	 * second timer, and onPause clears it so the next onResume builds a fresh one.
	 */
	int timerStarted =0;
	DBAdapter myDb;   //the db

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//get UI control ops
		setContentView(R.layout.activity_update_delete_betz);
		openDB();
		Button deletebtn = (Button)findViewById(R.id.deletebutton);
		Button cancelbtn = (Button)findViewById(R.id.cancelbutton);
		TextView txtMatch_Type = (TextView)findViewById(R.id.item_txtMatch_Type);
		TextView txtSeries = (TextView)findViewById(R.id.item_txtSeries);
		ImageView v_flag_Team1 = (ImageView)findViewById(R.id.flag_Team1);
	    ImageView v_flag_Team2 = (ImageView)findViewById(R.id.flag_Team2);
	    TextView txtPredicate = (TextView)findViewById(R.id.txtPredicate_Description);
	    TextView txtProcount = (TextView)findViewById(R.id.txtPro_Count);
		deletebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//on delete click delete the bet
				postMethod = "delete_bet_from";
				// The local row is removed first, so the bet disappears here before the server
				// answers. postUpdDelBet puts it back only if the post throws an IOException.
				myDb.delBetz(predicate_id, match_id, muex);
				// The task is started and the activity finished immediately, so the task's result
				// arrives after this screen has closed.
				postUpdDelBetInBackground();
				finish(); }
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//on cancel just exit
				finish(); }
		});

		//get the predicate details from the input parameter
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is read, the fields stay null and no timer is created.
		if (extras != null) {
			match_id = extras.getString("v_match_id");
		    amount = extras.getString("v_amount");
		    matchtype = extras.getString("v_matchtype");
		    series = extras.getString("v_series");
		    start_date = extras.getString("v_start_date");
			v_icon_team1= extras.getInt("v_icon_team1");
			v_icon_team2= extras.getInt("v_icon_team2");
			predicate_id= extras.getString("v_predicate_id");
			muex= extras.getString("v_muex");
			predicate= extras.getString("v_predicate");
			open_date= extras.getString("v_open_date");
			v_timeleft= extras.getLong("v_timeleft");
			xfactor= extras.getString("v_xfactor");
			pro_count= extras.getString("v_pro_count");
			pro_amount= extras.getString("v_pro_amount");

			//show predicate description
			txtMatch_Type.setText(matchtype);
			//set up timer
			if(timerStarted != 1) {
					// v_timeleft is in seconds and is scaled to milliseconds. With a 1 ms
					// interval, onTick runs as often as the timer can.
					timer0 = new CounterClass(v_timeleft*1000,1);
		    		timer0.start();
		    		timerStarted =1;
		    		// Fixed end instant on the elapsed-realtime clock. For example, 120 s left at
		    		// start gives now + 120000 ms.
		    		v_end_time = SystemClock.elapsedRealtime() + v_timeleft*1000;
			}
		    txtSeries.setText(series);
		    v_flag_Team1.setImageResource(v_icon_team1);
		    v_flag_Team2.setImageResource(v_icon_team2);
		    txtPredicate.setText(predicate);
		    txtProcount.setText(pro_count);
   		}
	}

	//Starts the async task that posts the bet change to the server
	public void postUpdDelBetInBackground(){
		new PostUpdDelBetTask().execute();

	}

	//Open DB
	private void openDB() {
		myDb = new DBAdapter(this);
		myDb.open();
	}

	//Close DB
	private void closeDB() {
		myDb.close();
	}

	@Override
	//on back button click
	public void onBackPressed() {
	   super.onBackPressed();
	    System.out.println("INSIDE ONBACK PRESSED ");
	}

	@Override
	//on pause stop timer
	protected void onPause() {
			// Stops ticking. The onFinish body is empty, so calling it adds nothing. Clearing the
			// flag lets onResume build a new timer.
			timer0.cancel();
			timer0.onFinish();
			timerStarted =0;
	  super.onPause();
	}

	@Override
	//on resume start the timer again on the time still left
	protected void onResume() {
		super.onResume();
		if(timerStarted != 1) {
			// The remaining time comes from the fixed end instant. For example, with 120 s left at
			// start, a pause after 30 s and a resume 10 s later, the new timer gets 120000 − 40000
			// = 80000 ms.
			timer0 = new CounterClass(v_end_time - SystemClock.elapsedRealtime(),1);
			timer0.start();
			timerStarted =1;
		}
	}


	@Override
	//on finalize close db and stop timer
	public void finalize() throws Throwable {
        // Closes the database only if openDB ran.
        if (myDb != null) {
            closeDB();
        }
        timer0.cancel();
        timer0.onFinish();
        super.finalize();
     }


	//post the bet change (postMethod) for the predicate to the server
    public void postUpdDelBet() throws IOException, JSONException {
    	// Builds the request body, checks the deadline, then posts. This runs on the
    	// PostUpdDelBetTask background thread.
    	JSONObject jsonParam = new JSONObject();

     	try {
		        String android_id = Settings.Secure.getString(getContentResolver(),
	                   Settings.Secure.ANDROID_ID);
			    // player_id is the device's ANDROID_ID. The same value is stored when the bet is
			    // written back after a failure.
			    jsonParam.put("player_id", android_id);
			    jsonParam.put("predicate_id", predicate_id);
  	            jsonParam.put("amount", amount);

			    // Any value other than the exact text compared below is sent as device_date. On
			    // that text no request is sent and the method returns normally, so the task
			    // reports success.
			    device_date= myDb.isItTooLate(predicate_id);
	  	       //end time check
	  	       if (!device_date.equals("Sorry Dead Line passed for ")) {
	  	            	 jsonParam.put("device_date", device_date);
	  	            	 HttpPost request = new HttpPost(ServerConfig.betzUrl() + postMethod);
	  				     // The body is the literal form field data= followed by the JSON text,
	  				     // encoded in UTF-8 and labelled form-urlencoded. The JSON itself is not
	  				     // URL-encoded.
	  				     StringEntity se = new StringEntity("data=" + jsonParam.toString(), "UTF-8");
	  				     se.setContentType("application/x-www-form-urlencoded");
	  				     request.setEntity(se);
	  				     HttpClient client = new DefaultHttpClient();
	  				     // The response is never read, so only an IOException from execute counts
	  				     // as failure. A new client is made for each post and shut down
	  				     // afterwards.
	  				     client.execute(request);
	  				     client.getConnectionManager().shutdown();
	  	      	}
        	} catch (IOException e) {
		        // The write-back builds the description the way NewBetz does, as series followed
		        // by the start date in parentheses, with "0", "" and "" for the last three values.
		        e.printStackTrace();
		        //the server still has the bet: put it back here as NewBetz stored it
		        myDb.insertBetz(match_id, series+" ("+start_date+")", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
		        		predicate_id, muex, predicate, amount, xfactor, "0", "", "");
		        // Rethrown so doInBackground returns the connectivity message and onPostExecute
		        // shows it.
		        throw e;
        	}

    }

    //async task used to post the bet change to the server
 	private class PostUpdDelBetTask extends AsyncTask<String, Integer, String> {

	    		@Override
	    		protected void onPreExecute() {
	    		    super.onPreExecute();

	    		}

	    		@Override
	    		protected String doInBackground(String... params) {
	    					try {
	    						postUpdDelBet();

	    				} catch (IOException e) {
	    						e.printStackTrace();
	    						return "Please check your internet connectivity and try again.";
	    				} catch (JSONException e) {
	    						e.printStackTrace();
	    				}
	    			// A JSONException is only logged and falls through to here, so only the
	    			// IOException path ends in a toast.
	    			return "All Done!";
	    		}

	    		//a delete that could not be posted is undone: say so
	    		@Override
	    		protected void onPostExecute(String result) {
	    			// Any result other than the exact success text is shown to the user.
	    			if (!result.equals("All Done!")) Toast.makeText(UpdateDeleteBetz.this, result, Toast.LENGTH_LONG).show();
	    		}
	    }

    //countdown timer showing the time left to close
   	public class CounterClass extends CountDownTimer {

 	  public CounterClass(long millisInFuture, int countDownInterval) {
 		  super(millisInFuture, countDownInterval);
 	  }
 	  @Override
 	  public void onFinish() {  }
 	  @Override
 	  public void onTick(long millisUntilFinished) {
 		// Whole seconds remaining; the sub-second part is dropped.
 		long timeleft = millisUntilFinished / 1000;
 	    // Each field is the total in its unit minus what the next larger unit already covers. For
 	    // example, 90061 s gives 1 day, 25 − 24 = 1 hour, 1501 − 1500 = 1 minute and 90061 − 90060
 	    // = 1 second, shown as 01:01:01:01. Days are not capped, so 100 days prints three digits.
 	    hms = String.format("%02d:%02d:%02d:%02d",
 	    		 		TimeUnit.SECONDS.toDays(timeleft),
           	        TimeUnit.SECONDS.toHours(timeleft) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(timeleft)),
           	        TimeUnit.SECONDS.toMinutes(timeleft) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeleft)),
           	        TimeUnit.SECONDS.toSeconds(timeleft) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeleft)));
 		    // CountDownTimer calls onTick on the thread that created it, here the main thread, so
 		    // the label can be updated directly.
 		    TextView close_dateText0 = (TextView) findViewById(R.id.txtClose_Date);
 		    close_dateText0.setText(hms);
 		 	    }
 		 	}


}
