/*
 * Home screen of a match-prediction app. On creation it opens a local DBAdapter, empties the
 * match, predicate and notification tables, and starts background tasks that post to the server
 * and insert the returned matches and predicates. It then shows won, lost and outstanding counts
 * read from the database, and each count label opens ListResultsActivity with a one-letter result
 * code. It also turns the won share of decided bets into a star rating. The handle myDb is used by
 * the UI thread and the AsyncTask threads, and openDB must run before any of them touch it.
 */
package com.FenvoTra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends Activity {
	TextView mDisplay;
	/**
	 * Set to the application context only at the very end of onCreate, so it is null before then.
	 */
	Context context;
	final static String GCM_Tag = "GCM Messaging module";
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
	DBAdapter myDb;
    AtomicInteger msgId = new AtomicInteger();
    String ws;
    /**
     * Cached counts from the database. Won and lost are refreshed in onCreate and onResume and
     * feed the rating-bar title and ratio, while outstandingBetCount is assigned only in onCreate.
     */
    int wonBetCount;
    int lostBetCount;
    int outstandingBetCount;
    String regid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

		Button leftButton=(Button) findViewById(R.id.button);
		 
		leftButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
          	// Connectivity is checked at tap time, not at creation, so the match list opens only
          	// if a network is up when the button is pressed.
          	if (!isNetworkAvailable()) {
   			 Toast.makeText(LandingActivity.this, "Please check your internet connectivity and try again." , Toast.LENGTH_LONG).show();
   		  }
          	else {
          		Intent intentListMatch = new Intent(getBaseContext(), ListMatchActivity.class);
          		startActivity(intentListMatch);
          	}
          }
		});
		
		// Check the connectivity
		
		openDB();
        // openDB on the line above must run before this point, because the truncation, the fetch
        // URLs and every count below read myDb. A missing network only triggers a warning, and the
        // fetch tasks are still started.
        if (!isNetworkAvailable()) {
        	 Toast.makeText(this, "You need Internet for some parts of this app to work.", Toast.LENGTH_LONG).show();
         }
        
        // This is to refresh Match and Predicate from the server, into emptied tables
	    this.myDb.truncateMatch();
	    this.myDb.truncatePredicate();
		this.myDb.truncateNotifications();

	    // Both calls return at once and leave the inserts to background threads, which fill the
	    // tables emptied just above.
	    getJsonMatchesFromURL();
	    getJsonPredicatesFromURL();
	
        /*
         * On-Click Event for News Button
         */
        TextView news_rss = (TextView) findViewById(R.id.newsRss);  
        // With the view not clickable, the touch listener below is the only thing that decides
        // what a tap does.
        news_rss.setClickable(false);
        
        news_rss.setOnTouchListener(new View.OnTouchListener() {
           
          @Override
          public boolean onTouch(View v, MotionEvent event) {
        	  // When offline, false is returned for every event, so the gesture is not consumed
        	  // and nothing starts. When online, every event is consumed and only ACTION_UP
        	  // launches the reader.
        	  boolean status = true;
          	if (!isNetworkAvailable()) {
      			 Toast.makeText(LandingActivity.this, "Please check your internet connectivity and try again." , Toast.LENGTH_LONG).show();
      			status = false;
      		  }
              else if(event.getAction() == MotionEvent.ACTION_UP){
                  Intent intentNewsRss = new Intent(getBaseContext(), SimpleRssReaderActivity.class);
                  startActivity(intentNewsRss);
              }
            return status;
          }
      });
        
    /*
     * Displaying the Win/Lose ratio
   */
  
      final TextView et_won_count = (TextView) findViewById(R.id.wonCount);  
      // The label shows the count read now, while the title built on tap re-reads getWonCount, so
      // the two reflect the table at different moments.
      wonBetCount = this.myDb.getWonCount();
      et_won_count.setText(Integer.toString(wonBetCount));
      et_won_count.setClickable(false);
      et_won_count.setOnTouchListener(new View.OnTouchListener() {
             
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(event.getAction() == MotionEvent.ACTION_UP){
                      Intent intentListResults = new Intent(getBaseContext(), ListResultsActivity.class);
                      // Passed as v_result. The four listeners on this screen use W for wins, L
                      // for losses, O for outstanding and A for the rating bar.
                      intentListResults.putExtra("v_result", "W");
                      intentListResults.putExtra("v_title", "My Win Count : " + String.valueOf(myDb.getWonCount()));
                      startActivity(intentListResults);
                  }
                  // Returning true consumes ACTION_DOWN, which the view needs in order to receive
                  // the later ACTION_UP that starts the activity.
                  return true;
              }
      });
      
      final TextView et_lost_count = (TextView) findViewById(R.id.lostCount);
      lostBetCount = this.myDb.getLostCount();
      et_lost_count.setText(Integer.toString(lostBetCount));
      et_lost_count.setClickable(false);
      et_lost_count.setOnTouchListener(new View.OnTouchListener() {
             
          @Override
          public boolean onTouch(View v, MotionEvent event) {
                  if(event.getAction() == MotionEvent.ACTION_UP){
                  	Intent intentListResults = new Intent(getBaseContext(), ListResultsActivity.class);
                  	intentListResults.putExtra("v_result", "L");
			        intentListResults.putExtra("v_title", "My Loss Count : " + String.valueOf(myDb.getLostCount()));
                  	startActivity(intentListResults);
                  }
                  return true;
          }
      });
      
        final TextView et_mybetz = (TextView) findViewById(R.id.myBetz);
    	// Only this onCreate read sets the field; onResume writes the outstanding label straight
    	// from the database instead.
    	outstandingBetCount = this.myDb.getOutstandingCount();
        et_mybetz.setText(Integer.toString(outstandingBetCount));
        et_mybetz.setClickable(false);
        et_mybetz.setOnTouchListener(new View.OnTouchListener() {
         	
         	@Override
         	public boolean onTouch(View v, MotionEvent event) {
         		if (event.getAction() == MotionEvent.ACTION_UP) {
         			Intent intentListResults = new Intent(getBaseContext(), ListResultsActivity.class);
         			intentListResults.putExtra("v_result", "O");
			        intentListResults.putExtra("v_title", "My Outstanding Votes : " + String.valueOf(myDb.getOutstandingCount()));
         			startActivity(intentListResults);
         		}
         		return true;
            }
        });
        
        RatingBar myRatingBar=(RatingBar)findViewById(R.id.ratingBar1);
        // As an indicator the bar ignores rating input, but its touch listener still receives
        // events and opens the full results list.
        myRatingBar.setIsIndicator(true);
        myRatingBar.setOnTouchListener(new View.OnTouchListener() {
           
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                	Intent intentListResults = new Intent(getBaseContext(), ListResultsActivity.class);
                    intentListResults.putExtra("v_result", "A");
				         // The total is won plus lost from the cached fields, so outstanding votes
				         // are not counted in this title.
				         intentListResults.putExtra("v_title", "My Results : " + String.valueOf(lostBetCount + wonBetCount));
                	startActivity(intentListResults);
                }  
              return true;
            }
        });
        
        float fltWinningRatio;
        int ratingDenom = lostBetCount + wonBetCount;
        // Guards the division: with no decided bets the ratio stays 0 and the bar shows no stars.
        if (ratingDenom == 0) {
        	fltWinningRatio = 0;
        	Log.d("ratingDenom is zero", Float.toString(fltWinningRatio));         	
        }
        else {
        	// 100 * won is integer math, then divided as float: with won 3 and lost 1, 300 / 4.0
        	// gives 75.0 percent.
        	fltWinningRatio = (100 * wonBetCount/(float)(ratingDenom));
        	Log.d("ratingDenom is NON zero", Float.toString(fltWinningRatio)); 
        }
        
        // Maps a 0 to 100 percentage onto a 0 to 5 star scale, so 75.0 / 20 gives 3.75 stars.
        float fltRatingValue = (float) (fltWinningRatio/20.0);
        // The cast requires the bar's progress drawable to be a LayerDrawable with at least three
        // layers; layer index 2 is then tinted blue with SRC_ATOP.
        LayerDrawable stars = (LayerDrawable) myRatingBar.getProgressDrawable();
        
        stars.getDrawable(2).setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP);
        myRatingBar.setRating(fltRatingValue);
    	
 		context = getApplicationContext();
    }    

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false both when there is no active network and when one exists but is not
        // connected. It does not test whether the server can be reached.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    /**
     * Runs after onCreate and on every return to this screen, so counts changed elsewhere show
     * here. The rating bar and its ratio are computed only in onCreate.
     */
    @Override
    protected void onResume() {

      final TextView et_won_count = (TextView) findViewById(R.id.wonCount);  
      wonBetCount = this.myDb.getWonCount();

      et_won_count.setText(Integer.toString(wonBetCount));
      et_won_count.setClickable(false);
      
      final TextView et_lost_count = (TextView) findViewById(R.id.lostCount);
      lostBetCount = this.myDb.getLostCount();
      et_lost_count.setText(Integer.toString(lostBetCount));
      et_lost_count.setClickable(false);
      
      final TextView et_mybetz = (TextView) findViewById(R.id.myBetz);
      et_mybetz.setText(Integer.toString(this.myDb.getOutstandingCount()));
      et_mybetz.setClickable(false);
        
      super.onResume();
  }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*
         * Use this method to inflate a layout resource into menu.
         */
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    
      /*
       * Use this method for detecting click even on option menu item.
       */

      boolean status = false;

      // Returns true for the two handled ids; any other id takes the superclass result.
      switch (item.getItemId()) {
        case R.id.menu_rules:
                Intent intentListRules = new Intent(this.getBaseContext(), ListRulesActivity.class);
                startActivity(intentListRules);
                status = true;
                break;
            case R.id.button_Notifications:
                View notificationsButton = findViewById(R.id.button_Notifications);
                // Clears the background of the view carrying the notifications id before the
                // notification list opens.
                notificationsButton.setBackgroundColor(Color.TRANSPARENT);
                
            	Intent intentListNotifications = new Intent(this.getBaseContext(), ListNotificationsActivity.class);
                startActivity(intentListNotifications);
                status = true;
                break;
          default:
                status = super.onOptionsItemSelected(item);
      }

      return status;
  }
  
	/**
	 * Reads the versionCode of the app's own package. That package is installed while the app
	 * runs, so NameNotFoundException is rethrown unchecked.
	 */
	private static int getAppVersion(Context context) {
	      try {
	          PackageInfo packageInfo = context.getPackageManager()
	                  .getPackageInfo(context.getPackageName(), 0);
	          return packageInfo.versionCode;
	      } catch(PackageManager.NameNotFoundException e) {
	          // should never happen
	          throw new RuntimeException("Could not get package name: " + e);
	      }
	  }
	
	  /**
	   * Every call uses the same private preferences file, named after this class's simple name,
	   * whatever context is passed.
	   */
	  private SharedPreferences getGcmPreferences(Context context) {
	      return getSharedPreferences(LandingActivity.class.getSimpleName(),
	              Context.MODE_PRIVATE);
	  }
    
	/**
	 * Creates and opens a new DBAdapter on each call; onCreate calls it once before any database
	 * access.
	 */
	private void openDB() {
		myDb = new DBAdapter(this);
		myDb.open();
	}

	private void closeDB() {
		myDb.close();
	}
    
	@Override
	public void finalize() throws Throwable {
		// finalize runs only when the garbage collector finalizes this object, not at onDestroy.
		// The null check covers an activity whose onCreate never reached openDB.
		if ( myDb!=null ) {
			closeDB();
		}
		super.finalize();
	}
	
	 public void getJsonMatchesFromURL() {
		  // The URL joins the server base, the endpoint and the stored current date. PostMatchTask
		  // does not read this argument, because postMatch builds its own request.
		  new LandingActivity.PostMatchTask().execute(ServerConfig.betzUrl() + "get_new_matches_since_date/" + myDb.getCurrDate());
	 }
	 
	 public void getJsonPredicatesFromURL() {
		 new LandingActivity.PostPredicateTask().execute(ServerConfig.betzUrl() + "get_new_predicates_since_date/" + myDb.getCurrDate());
	 }
	  
	 /**
	  * Runs on a PostMatchTask thread. It posts the stored current date as a JSON object in form
	  * field data, then inserts each returned match that passes the id-length check.
	  */
	 public void postMatch() throws IOException, JSONException {
		    JSONObject jsonParam = new JSONObject();
		    try {
		    	jsonParam.put("date", myDb.getCurrDate());
		    	
		    	HttpPost request = new HttpPost(ServerConfig.betzUrl() + "get_new_matches_since_date");
				StringEntity params =new StringEntity("data="+jsonParam.toString(),"UTF-8");
				params.setContentType("application/x-www-form-urlencoded");
				request.setEntity(params);
				
				HttpClient client = new DefaultHttpClient(); 
			    HttpResponse response = client.execute(request);
			    HttpEntity httpEntity = response.getEntity();
			    String responseString = EntityUtils.toString(httpEntity, "UTF-8");
			    
			    // getJSONArray requires response to be a real JSON array. A parse failure here
			    // escapes as JSONException to PostMatchTask, while a JSONException for one element
			    // skips only that element.
			    JSONObject obj = new JSONObject(responseString);
			    JSONArray matchesJarray = obj.getJSONArray("response");
			    int n = matchesJarray.length();
			    for (int i=0; i<n; i++) {
			        JSONObject match = matchesJarray.getJSONObject(i);
			        
			        try {
			            String match_id = match.getString("match_id");
			            String match_type = match.getString("match_type");
			            String series = match.getString("series");
			            String team1 = match.getString("team1");
			            String team2 = match.getString("team2");
			            String country = match.getString("country");
			            String city = match.getString("city");
			            String start_date = match.getString("start_date");
			            // The key is read as end date with a space, so an element lacking that
			            // exact key throws and is skipped.
			            String end_date = match.getString("end date");
			            
			            // Only ids shorter than six characters are stored: 12345 is inserted,
			            // while 123456 is dropped.
			            if (match_id.length() < 6)
			            	this.myDb.insertMatch(match_id, match_type,
			            		series, team1, team2, country, city,
			            			start_date, end_date);
			            
			          } catch (JSONException e) {
			        	  e.printStackTrace();
			          }
			    }
		    }
			catch( IOException e) {
					// Network or read failures are logged and the method returns normally, keeping
					// whatever rows were inserted before the failure.
					e.printStackTrace();
			}
	  }
	 
	 public void postPredicate() throws IOException, JSONException {
		    JSONObject jsonParam = new JSONObject();
		    try {

		    	// The body carries a fixed date literal here, whereas postMatch sends
		    	// myDb.getCurrDate().
		    	jsonParam.put("date", "2015-02-10");
		    	
		    	HttpPost request = new HttpPost(ServerConfig.betzUrl() + "get_new_predicates_since_date");
				StringEntity params =new StringEntity("data="+jsonParam.toString(),"UTF-8");
				params.setContentType("application/x-www-form-urlencoded");
				request.setEntity(params);
				
				HttpClient client = new DefaultHttpClient(); 
			    HttpResponse response = client.execute(request);
			    HttpEntity httpEntity = response.getEntity();
			    
			    String responseString = EntityUtils.toString(httpEntity, "UTF-8");
			    
			    JSONObject obj = new JSONObject(responseString);
			    JSONArray predicateJarray = obj.getJSONArray("response");
			    int n = predicateJarray.length();
			    for (int i=0; i<n; i++) {
			        JSONObject predicate = predicateJarray.getJSONObject(i);
			        
			        try {
			            String predicate_id = predicate.getString("predicate_id");
			            String match_id = predicate.getString("match_id");
			            String predicate_description = predicate.getString("predicate_description");
			            String muex = predicate.getString("muex");
			            String open_date = predicate.getString("open_date");
			            String close_date = predicate.getString("close_date");
			            String result = predicate.getString("result");
			            String xfactor = predicate.getString("xfactor");
			            String pro_count = predicate.getString("pro_count");
			            String pro_amount = predicate.getString("pro_amount");
			            
			            // Uses the same length filter as matches, so predicates whose match id has
			            // six or more characters are not stored. The trailing 0 is passed as the
			            // last insertPredicate argument for every row.
			            if (match_id.length() < 6)
		            		this.myDb.insertPredicate(match_id, predicate_id, predicate_description
			            			, muex, open_date, close_date , result, xfactor
			            			, pro_count, pro_amount, "0");
			            
			         } catch (JSONException e) {
			        	 e.printStackTrace();
			          }
			    }
		    }
			catch( IOException e) {
					e.printStackTrace();
			}
		  // Runs after the loop and also after a logged IOException, but is skipped when a
		  // JSONException from parsing the whole response propagates.
		  this.myDb.updBetResult();
	  }	
	 
	 
	/**
	 * GET-based fetch of matches from params[0], with the same field mapping and id-length filter
	 * as postMatch. Its other callbacks only call the superclass.
	 */
	private class ReadMatchesTask extends AsyncTask<String, Integer, String> {

		 @Override
		protected void onPreExecute() {
			 super.onPreExecute();
	 	}

		 @Override
		 protected String doInBackground(String... params) {
 		  	  InputStream is = null;
		      String JsonMatchDetailsWS = null;
		      JSONObject jObject = null;

		      try {
		    	 HttpURLConnection conn = (HttpURLConnection)new URL(params[0]).openConnection();
		         conn.setRequestMethod("GET");
		         conn.connect();

		          is = conn.getInputStream();

		          // The buffer size only sets how much is read per call. The loop copies each
		          // chunk into baos until read returns -1, so bodies of any length are collected.
		          byte[] b = new byte[1000726];
		          ByteArrayOutputStream baos = new ByteArrayOutputStream();
		          int bytesRead;
		          while ((bytesRead = is.read(b)) != -1)
		                    baos.write(b, 0, bytesRead);

		          // Bytes are decoded with the platform default charset.
		          JsonMatchDetailsWS = new String(baos.toByteArray());
		          jObject = new JSONObject(JsonMatchDetailsWS);
		          // Reading response with getString and re-parsing it accepts either a JSON array
		          // or a string that holds one.
		          JSONArray jArray = new JSONArray(jObject.getString("response"));
		          
		          for ( int i=0 ; i < jArray.length() ; i++ ) {
		            try {
		                // A malformed element throws inside this try and is skipped silently, and
		                // the loop continues with the next one.
		                JSONObject oneObject = jArray.getJSONObject(i);
		                // Pulling items from the array
		                String match_id 	= oneObject.getString("match_id");
		                String match_type 	= oneObject.getString("match_type");
		                String series 		= oneObject.getString("series");
		                String team1 		= oneObject.getString("team1");
		                String team2 		= oneObject.getString("team2");
		                String country 		= oneObject.getString("country");
		                String city 		= oneObject.getString("city");
		                String start_date 	= oneObject.getString("start_date");
		                String end_date 	= oneObject.getString("end date");
		                
		                if (match_id.length() < 6)
		                	myDb.insertMatch(match_id, match_type, series, team1, team2, 
		                		country, city, start_date, end_date);
		            } catch (JSONException e) {
		            }
		          }
		      } catch (Throwable t) {
		            t.printStackTrace();
		      }
		      // The same constant is returned whether the fetch finished or was cut short by the
		      // Throwable catch, which keeps rows already inserted.
		      return "All Done!";
		 }
		 @Override
		 protected void onProgressUpdate(Integer... values) {
			 super.onProgressUpdate(values);
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 super.onPostExecute(result);
		 }
	 }
	
	/**
	 * Same fetch as ReadMatchesTask but for predicates. Every predicate is inserted with no
	 * match-id length check, and updBetResult runs after the loop.
	 */
	private class ReadPredicatesTask extends AsyncTask<String, Integer, String> {

		 @Override
		protected void onPreExecute() {
			 super.onPreExecute();
	 	}

		 @Override
		 protected String doInBackground(String... params) {
		      InputStream is = null;
		      String JsonPredicateDetailsWS = null;
		      JSONObject jObject = null;

		      try {
		    	 HttpURLConnection conn = (HttpURLConnection)new URL(params[0]).openConnection();
		         conn.setRequestMethod("GET");
		         conn.connect();

		          is = conn.getInputStream();

		          byte[] b = new byte[170026];
		          ByteArrayOutputStream baos = new ByteArrayOutputStream();
		          int bytesRead;
		          while ((bytesRead = is.read(b)) != -1)
		                    baos.write(b, 0, bytesRead);

		          JsonPredicateDetailsWS = new String(baos.toByteArray());
		          jObject = new JSONObject(JsonPredicateDetailsWS);
		          JSONArray jArray = new JSONArray(jObject.getString("response"));
		          
		          for ( int i=0 ; i < jArray.length() ; i++ ) {
		            try {
		                JSONObject oneObject = jArray.getJSONObject(i);
		                // Pulling items from the array
		                String predicate_id 	= oneObject.getString("predicate_id");
		                String match_id 		= oneObject.getString("match_id");
		                String predicate_description 	= oneObject.getString("predicate_description");
		                String muex 			= oneObject.getString("muex");
		                String open_date 		= oneObject.getString("open_date");
		                String close_date 		= oneObject.getString("close_date");
		                String result 			= oneObject.getString("result");
		                String xfactor 			= oneObject.getString("xfactor");
		                String pro_count 		= oneObject.getString("pro_count");
		                String pro_amount 		= oneObject.getString("pro_amount");
		                
		            		myDb.insertPredicate(match_id, predicate_id, predicate_description,
		            			muex, open_date, close_date,result, xfactor,
		            			pro_count, pro_amount, "0" );
		            } catch (JSONException e) {
		            }
		          }
		      } catch (Throwable t) {
		            t.printStackTrace();
		      }
		      // Runs even when the fetch failed and was caught above, so bet results are updated
		      // from whatever predicates are stored.
		      myDb.updBetResult();
		      return "All Done!";
		 }
		 @Override
		 protected void onProgressUpdate(Integer... values) {
			 super.onProgressUpdate(values);
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 super.onPostExecute(result);
		 }
	 }
	
	/**
	 * Moves postMatch off the UI thread. The execute argument is ignored, and both checked
	 * exceptions are only logged.
	 */
	private class PostMatchTask extends AsyncTask<String, Integer, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		 protected String doInBackground(String... params) {
			try 
			{
				postMatch();
			}
		    catch( IOException e) {
				e.printStackTrace();
		    }
		    catch (JSONException e) { 
		    	e.printStackTrace();
		    }
			return "All Done!";
		}	
	}

	/**
	 * Moves postPredicate off the UI thread. The execute argument is ignored, and an escaping
	 * JSONException means updBetResult is not reached.
	 */
	private class PostPredicateTask extends AsyncTask<String, Integer, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		 protected String doInBackground(String... params) {
			try 
			{
				postPredicate();
			}
		    catch( IOException e) {
				e.printStackTrace();
		    }
		    catch (JSONException e) { 
		    	e.printStackTrace();
		    }
			return "All Done!";
		}	
	}

}
