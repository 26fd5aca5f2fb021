package com.FenvoTra;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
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
 * NEW BET activity.
 * Used to create a new bet.
 */

public class NewBetz extends Activity {
	Context cx;
	CounterClass timer0;
	long v_timeleft;
	long v_end_time; //elapsed realtime at which the countdown ends
	TextView close_dateText0;
	String hms,match_id,match_description_date,matchtype,series,predicate,start_date,predicate_id,close_date,bet_amount="10000",amount,pro_count,pro_amount,xfactor,open_date,muex,postMethod,device_date;
	int v_icon_team1,v_icon_team2 ;
	String confirmFlag ="N";
	int i_amount =0;
	int maxPosition =0;
	int timerStarted =0;
	DBAdapter myDb;   //the db

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // get UI controls from UI
		setContentView(R.layout.activity_new_betz);
		openDB();
		Button confirmbtn = (Button)findViewById(R.id.confirmbutton);
		Button cancelbtn = (Button)findViewById(R.id.cancelbutton);
		TextView txtMatch_Type = (TextView)findViewById(R.id.item_txtMatch_Type);
		TextView txtSeries = (TextView)findViewById(R.id.item_txtSeries);
		ImageView v_flag_Team1 = (ImageView)findViewById(R.id.flag_Team1);
	    ImageView v_flag_Team2 = (ImageView)findViewById(R.id.flag_Team2);
	    TextView txtPredicate = (TextView)findViewById(R.id.txtPredicate_Description);
	    TextView txtProcount = (TextView)findViewById(R.id.txtPro_Count);

	   	TextView txtClose_Date = (TextView) findViewById(R.id.txtClose_Date);
		confirmbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//btn click will post bet to the server
				postNewBetInBackground();
				finish();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//btn click will cancel
				finish();
			}
		});

	    //get input params passed from calling activity
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			match_id = extras.getString("v_match_id");
			match_description_date = extras.getString("v_series")+" ("+extras.getString("v_start_date")+")";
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
			close_date= extras.getString("v_close_date");
			v_timeleft= extras.getLong("v_timeleft");
			xfactor= extras.getString("v_xfactor");
			pro_count= extras.getString("v_pro_count");
			pro_amount= extras.getString("v_pro_amount");
			//set up a timer
			close_dateText0 = (TextView) findViewById(R.id.txtClose_Date);
			if(timerStarted != 1) {
				timer0 = new CounterClass(v_timeleft*1000,1);
	    		timer0.start();
	    		timerStarted =1;
	    		v_end_time = SystemClock.elapsedRealtime() + v_timeleft*1000;
			}
			Integer.parseInt(amount);

			//show the selected predicate
		    txtMatch_Type.setText(matchtype);
		    txtSeries.setText(series);
		    v_flag_Team1.setImageResource(v_icon_team1);
		    v_flag_Team2.setImageResource(v_icon_team2);
		    txtPredicate.setText(predicate);
		    txtProcount.setText(pro_count);
		    txtClose_Date.setText(close_date);


		}
	}
    //Starts the async task that posts the new bet to the server
	public void postNewBetInBackground(){
		new PostNewBetTask().execute();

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
	//on on pause stop timer
	protected void onPause() {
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
			timer0 = new CounterClass(v_end_time - SystemClock.elapsedRealtime(),1);
			timer0.start();
			timerStarted =1;
		}
	}

    @Override
    //on finalize close db and cancel timer
    public void finalize() throws Throwable {
        if (myDb != null) {
            closeDB();
        }
        timer0.cancel();
        timer0.onFinish();
        super.finalize();
     }

	//user selected bet amount and selected predicate is posted to server
    public void postNewBet() throws IOException, JSONException {
    	JSONObject jsonParam = new JSONObject();
    	device_date="";
     	try {
		   //Get android device id
	       String android_id = Settings.Secure.getString(getContentResolver(),
	                   Settings.Secure.ANDROID_ID);
	       jsonParam.put("player_id", android_id);
    	   jsonParam.put("predicate_id", predicate_id);
   	       jsonParam.put("amount", bet_amount);

   	       //check if date is ok
   	       device_date= myDb.isItTooLate(predicate_id);
   	       Log.d("postUpdDelBet -> postUpdDelBet  " , device_date);

   	       if (!device_date.equals("Sorry Dead Line passed for ")) {
   	            jsonParam.put("device_date", device_date);
		        //insert into db
		        myDb.insertBetz(match_id, match_description_date, android_id, predicate_id, muex, predicate,
		        		        bet_amount, xfactor, "0", "", "");
		        Log.d("HttpActivity -> postNewBet  " , "inside TRY 1");
		       //post
	 	        postMethod = "set_bet_from";
	 		    HttpPost request = new HttpPost(ServerConfig.betzUrl() + postMethod);
				StringEntity se = new StringEntity("data=" + jsonParam.toString(), "UTF-8");
				se.setContentType("application/x-www-form-urlencoded");
				request.setEntity(se);
				HttpClient client = new DefaultHttpClient();
				client.execute(request);
				client.getConnectionManager().shutdown();
	   	     }
       	} catch (IOException e) {
		        e.printStackTrace();
		        //the server never got the bet: do not keep it here either
		        myDb.delBetz(predicate_id, match_id, muex);
		        throw e;
       	}
    }

    //---async task to post user selected bet amount and selected predicate to post it to server
  	private class PostNewBetTask extends AsyncTask<String, Integer, String> {

  		@Override
  		protected void onPreExecute() {
  		    super.onPreExecute();
  		}

  		@Override
  		protected String doInBackground(String... params) {
  			try {
				postNewBet();
		} catch (IOException e) {
				e.printStackTrace();
				return "Please check your internet connectivity and try again.";
		} catch (JSONException e) {
				e.printStackTrace();
		}
  			return "All Done!";
  		}

  		//a bet that could not be posted is not kept: say so
  		@Override
  		protected void onPostExecute(String result) {
  			if (!result.equals("All Done!")) Toast.makeText(NewBetz.this, result, Toast.LENGTH_LONG).show();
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
		long timeleft = millisUntilFinished / 1000;
	    hms = String.format("%02d:%02d:%02d:%02d",
	    		 		TimeUnit.SECONDS.toDays(timeleft),
            	        TimeUnit.SECONDS.toHours(timeleft) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(timeleft)),
            	        TimeUnit.SECONDS.toMinutes(timeleft) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeleft)),
            	        TimeUnit.SECONDS.toSeconds(timeleft) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeleft)));
	            TextView close_dateText0 = (TextView) findViewById(R.id.txtClose_Date);
	            close_dateText0.setText(hms);
	    }
	}

}
