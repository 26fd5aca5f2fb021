/*
 * Shows the predicates of one match in a list, each row with a live countdown, and opens a bet
 * screen when an open row is tapped. The match fields come from the launching intent's extras and
 * fill the header. setPredicateData reads that match's predicates from DBAdapter into
 * myPredicates, the list behind MyListAdapter. getView colours each row by status and, while
 * timerStarted is not 1, starts one shared CounterClass whose onTick writes the same
 * days:hours:minutes:seconds text into up to 24 row text views held in fields. A row click stops
 * the timer and, by status and stored bet amount, shows a message or starts NewBetz or
 * UpdateDeleteBetz with match and predicate data as extras.
 */
package com.FenvoTra;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * onCreate opens the database before anything queries it. onResume also runs right after onCreate
 * and again whenever the screen returns, and each time it rebuilds the adapter and reloads the
 * rows.
 */
public class ListPredicateActivity extends Activity {

	/**
	 * Rows behind the adapter, rebuilt by setPredicateData. A click position indexes this list
	 * directly, so its order must match the order the rows are shown in.
	 */
	private List<Predicate> myPredicates = new ArrayList<Predicate>();
	public Activity activity;

	/**
	 * Countdown targets for list positions 0 to 23, written by onTick. getView points position n's
	 * field at the txtClose_Date view of the row it binds, and several fields can hold the same
	 * view.
	 */
	TextView close_dateText0;
	TextView close_dateText1;
	TextView close_dateText2;	
	TextView close_dateText3;	
	TextView close_dateText4;	
	TextView close_dateText5;	
	TextView close_dateText6;	
	TextView close_dateText7;	
	TextView close_dateText8;	
	TextView close_dateText9;	
	TextView close_dateText10;
	TextView close_dateText11;
	TextView close_dateText12;
	TextView close_dateText13;
	TextView close_dateText14;
	TextView close_dateText15;
	TextView close_dateText16;
	TextView close_dateText17;
	TextView close_dateText18;
	TextView close_dateText19;
	TextView close_dateText20;
	TextView close_dateText21;
	TextView close_dateText22;
	TextView close_dateText23;
	/**
	 * Bet amount for the last row read by setPredicateData, overwritten for each row.
	 */
	int betAmount=0;
	/**
	 * Row count taken by getView; onTick caps it at 24 to choose how many close_dateText fields to
	 * write, and a row click sets it to 0.
	 */
	int maxPosition=0;
	CounterClass timer0;
	/**
	 * 1 once the shared timer has been started by getView. It goes back to 0 on a row click or a
	 * pause, which cancel the timer, so the next bind starts a fresh timer.
	 */
	int timerStarted=0;
	/**
	 * Column 11 of the last row read by setPredicateData; each Predicate keeps its own copy.
	 */
	int timeleft;
	String hms;

	DBAdapter myDb;
    Bundle savedInstanceState;

	/**
	 * Match fields read from the intent extras. v_match_id selects the rows setPredicateData
	 * loads; the series, match type, dates and team icons are copied into the extras of the screen
	 * started on a click.
	 */
	String v_match_id;
	String v_series;
	String v_matchtype ;
	String v_amount ;				
	String v_start_date;
	String v_end_date;
	int v_icon_team1;
	int v_icon_team2;
	/**
	 * Whole seconds left at the latest tick, sent as the v_timeleft extra on a row click.
	 */
	long v_timeleft;
	
	/**
	 * Column 3 of each row read by setPredicateData, appended in cursor order; setPredicateData
	 * does not clear it.
	 */
	ArrayList<String> predicateItem= new ArrayList<String>();			
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_all_predicates);
	    // The intent extras take the place of the parameter, so the restored-state bundle is never
	    // read.
	    savedInstanceState = getIntent().getExtras();
	    // With no extras the header keeps its layout defaults and v_match_id stays null when it is
	    // passed to the queries below.
	    if(savedInstanceState != null) 
	    {
	    	v_match_id = savedInstanceState.getString("v_match_id");
	    	v_series = savedInstanceState.getString("v_series");
	    	v_matchtype = savedInstanceState.getString("v_matchtype");
	    	v_start_date = savedInstanceState.getString("v_start_date");
	    	v_end_date = savedInstanceState.getString("v_end_date");
	    	v_icon_team1 = savedInstanceState.getInt("v_icon_team1");
	    	v_icon_team2 = savedInstanceState.getInt("v_icon_team2");
			TextView matchSeries = (TextView) findViewById(R.id.item_txtSeries);
			matchSeries.setText(v_series);
			TextView matchType = (TextView) findViewById(R.id.item_txtMatch_Type);
			matchType.setText(v_matchtype);
			ImageView v_flag_Team1=(ImageView)findViewById(R.id.flag_Team1);
			v_flag_Team1.setImageResource(v_icon_team1);
			ImageView v_flag_Team2=(ImageView)findViewById(R.id.flag_Team2);
			v_flag_Team2.setImageResource(v_icon_team2);
	    
	    }
		// The database must be open before the adapter is built and before setPredicateData runs
		// its queries.
		openDB();
		// The adapter wraps myPredicates itself, so the rows that setPredicateData adds below are
		// the ones it shows.
		populateListView();
		myDb.getAllBetz();
		registerClickCallback();
		setPredicateData();		
	}
	
    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	protected void onDestroy() {
		// The database is closed before the framework tears the activity down.
		closeDB();
		super.onDestroy();
	}
	
    @Override
    protected void onResume() {

	    // This runs after onCreate on first start as well, so the list is built and loaded twice
	    // then. It also runs when a screen started from a row click returns, and that is when the
	    // fresh layout set by the click handler gets its header, adapter and click listener back.
	    Bundle extras = getIntent().getExtras();
	    if(extras != null) 
	    {
	    	v_match_id = extras.getString("v_match_id");
 	    	v_series = extras.getString("v_series");
	    	v_matchtype = extras.getString("v_matchtype");
	    	v_start_date = extras.getString("v_start_date");
	    	v_end_date = extras.getString("v_end_date");
	    	v_icon_team1 = extras.getInt("v_icon_team1");
	    	v_icon_team2 = extras.getInt("v_icon_team2");
			TextView matchSeries = (TextView) findViewById(R.id.item_txtSeries);
			matchSeries.setText(v_series);
			TextView matchType = (TextView) findViewById(R.id.item_txtMatch_Type);
			matchType.setText(v_matchtype);
			ImageView v_flag_Team1=(ImageView)findViewById(R.id.flag_Team1);
			v_flag_Team1.setImageResource(v_icon_team1);
			ImageView v_flag_Team2=(ImageView)findViewById(R.id.flag_Team2);
			v_flag_Team2.setImageResource(v_icon_team2);
			ImageView v_logo_FenvoTra=(ImageView)findViewById(R.id.imageVs);
			// Only this path clears the background of the vs image.
			v_logo_FenvoTra.setBackgroundColor(Color.TRANSPARENT);
	    }

	    populateListView();
	    
	    registerClickCallback();

		myDb.getAllBetz();
		
		// setPredicateData clears myPredicates before it fills it, so repeated resumes do not
		// double the rows.
		setPredicateData();
		
		super.onResume();
		
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed(); // Called when the back button is pressed		
		System.out.println("INSIDE ONBACK PRESSED ");
	}
	
	private void openDB() {
		// Each call makes a new DBAdapter and replaces myDb.
		myDb = new DBAdapter(this);
		myDb.open();
		}

		private void closeDB() {
			myDb.close();
		}

		@Override
		protected void onPause() {	        
			// the timer only exists once a list row has been shown
			if (timer0 != null) {
				timer0.cancel();
				timer0.onFinish();
				timerStarted=0;
			}
			super.onPause();
		}

		@Override
		public void finalize() throws Throwable
		{
			// The database is closed here only if it was opened.
			if(myDb != null){
				closeDB();
			}		
			timer0.cancel();
			timer0.onFinish();
			super.finalize();				
		}

	public void setPredicateData() { 
		
		// This status update runs before the query, so the rows read below reflect it.
		myDb.updPredicateStatus(v_match_id); 
	 
		Cursor mCursor =  myDb.getAllPredicates(v_match_id);

		int v_predicate_status; 		
		// Clearing first keeps rows from stacking up over repeated calls; the check below is then
		// always true.
		myPredicates.clear();
				
		if (myPredicates.size()==0)
		{
			
			// On an empty cursor moveToFirst fails and isAfterLast is true at once, so no rows are
			// added and the list stays empty.
			mCursor.moveToFirst();
			
			while (!mCursor.isAfterLast()) {			
	         	         
			predicateItem.add(mCursor.getString(3));

				// Every Predicate gets an empty string here; the value from getBetAmount goes only
				// to the betAmount field.
				String txtBetAmount = ""; 
			    // Column 12 must hold an integer string, or parseInt throws NumberFormatException
			    // and loading stops with the cursor still open.
			    v_predicate_status=Integer.parseInt((mCursor.getString(12)));
			    timeleft=(mCursor.getInt(11));			    				
				betAmount=myDb.getBetAmount(mCursor.getString(2)); 
				
				// Columns 1 to 10 go to the constructor in order, with 9 and 10 passed through
				// getFormattedNumber; status and time left come from columns 12 and 11 read above.
				// Column 0 is not used.
				myPredicates.add(new Predicate(txtBetAmount,mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getString(4), mCursor.getString(5), mCursor.getString(6), 
												mCursor.getString(7), mCursor.getString(8), myDb.getFormattedNumber(mCursor.getString(9)),myDb.getFormattedNumber(mCursor.getString(10)),v_predicate_status,timeleft));
				mCursor.moveToNext();
							
			}

		}
		// Closed once all rows are copied into Predicate objects, which keep no link to the
		// cursor.
		mCursor.close();

	}
	
    private void populateListView() {
		ArrayAdapter<Predicate> adapter = new MyListAdapter();
		adapter.notifyDataSetChanged();
		ListView list = (ListView) findViewById(R.id.PredicatesListView);
		// A new adapter is attached on every call, replacing the one set by the previous onCreate
		// or onResume.
		list.setAdapter(adapter);
	}
	
	
	private void registerClickCallback() {
		ListView list = (ListView) findViewById(R.id.PredicatesListView);
		// The listener is tied to the ListView found now; after the click handler calls
		// setContentView, the new ListView has none until onResume calls this again.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View viewClicked,
					int position, long id) 
			{
				
				// position maps straight onto myPredicates because the adapter shows that list in
				// order with no header rows.
				Predicate clickedPredicate = myPredicates.get(position);
				// A row can only be clicked once getView has bound it, so timer0 exists by now;
				// onFinish has an empty body.
				timer0.cancel();
				timer0.onFinish();
				// With maxPosition at 0, onTick matches no case and writes nothing until getView
				// sets it again; timerStarted at 0 lets the next bind start a fresh timer.
				maxPosition=0;
				timeleft=0;
				timerStarted=0;
				// This local match id comes from the clicked row and hides the field; it is the
				// one sent as an extra.
				String v_match_id = clickedPredicate.getMatch_Id();				
				String v_predicate_id = clickedPredicate.getPredicate_Id();
				v_amount = String.valueOf(myDb.getBetAmount(v_predicate_id));
				int v_predicate_status=clickedPredicate.getPredicate_Status();
				// From the messages, -9 means the deadline has passed and -1 means a vote already
				// exists. Any other status, including other negatives and the voted status 1, goes
				// on to a bet screen.
				if (v_predicate_status==-9)
				{	
	            	Toast.makeText(ListPredicateActivity.this, "Dead line passed. You cannot vote on this.", Toast.LENGTH_LONG).show();
				}
				else
				if (v_predicate_status==-1)
				{	
	            	Toast.makeText(ListPredicateActivity.this, "You already have voted on this type.", Toast.LENGTH_LONG).show();
				}
				else 
				{
					// An amount of 0 for this predicate opens NewBetz, and any other value opens
					// UpdateDeleteBetz. For example a stored amount of 50 gives "50" and leads to
					// the update screen.
					if (v_amount.equals("0"))
					{	    
						// This inflates a new copy of the layout, so the list shown has no adapter
						// or listener until onResume restores them when this screen returns.
						setContentView(R.layout.list_all_predicates);
					    Intent intentNewBet = new Intent(getBaseContext(), NewBetz.class);
					    intentNewBet.putExtra("v_match_id", v_match_id);
					    intentNewBet.putExtra("v_matchtype", v_matchtype);	    
						intentNewBet.putExtra("v_series", v_series);
						intentNewBet.putExtra("v_start_date", v_start_date);
						intentNewBet.putExtra("v_end_date", v_end_date);	
					    intentNewBet.putExtra("v_icon_team1", v_icon_team1);
						intentNewBet.putExtra("v_icon_team2", v_icon_team2);
				  	    intentNewBet.putExtra("v_predicate_id", clickedPredicate.getPredicate_Id());	    
					    intentNewBet.putExtra("v_predicate", clickedPredicate.getPredicate_Description());
					    intentNewBet.putExtra("v_muex", clickedPredicate.getMuex());
					    v_amount = String.valueOf(myDb.getBetAmount(v_predicate_id));
						intentNewBet.putExtra("v_amount", v_amount);
						intentNewBet.putExtra("v_open_date", clickedPredicate.getOpen_Date());
						intentNewBet.putExtra("v_close_date", clickedPredicate.getClose_Date());
						// This is the shared timer's count, which started from the time left of
						// whichever row was bound first, so it can differ from the clicked row's
						// own time left.
						intentNewBet.putExtra("v_timeleft", v_timeleft);	
						intentNewBet.putExtra("v_xfactor", clickedPredicate.getXfactor());
						intentNewBet.putExtra("v_pro_count", clickedPredicate.getPro_Count());
						intentNewBet.putExtra("v_pro_amount", clickedPredicate.getPro_Amount());
					    
					    startActivity(intentNewBet);
					}
					else
					{
						setContentView(R.layout.list_all_predicates);
					    // Same extras as the NewBetz branch with the same keys; only the target
					    // screen differs.
					    Intent intentUpdDelBet = new Intent(getBaseContext(), UpdateDeleteBetz.class);
					    intentUpdDelBet.putExtra("v_match_id", v_match_id);	    
					    intentUpdDelBet.putExtra("v_matchtype", v_matchtype);	    
						intentUpdDelBet.putExtra("v_series", v_series);
						intentUpdDelBet.putExtra("v_start_date", v_start_date);
						intentUpdDelBet.putExtra("v_end_date", v_end_date);	
					    intentUpdDelBet.putExtra("v_icon_team1", v_icon_team1);
						intentUpdDelBet.putExtra("v_icon_team2", v_icon_team2);				    
					    intentUpdDelBet.putExtra("v_predicate_id", clickedPredicate.getPredicate_Id());	    		    
					    intentUpdDelBet.putExtra("v_predicate", clickedPredicate.getPredicate_Description());
					    intentUpdDelBet.putExtra("v_muex", clickedPredicate.getMuex());
					    intentUpdDelBet.putExtra("v_amount", v_amount);
						intentUpdDelBet.putExtra("v_open_date", clickedPredicate.getOpen_Date());
						intentUpdDelBet.putExtra("v_close_date", clickedPredicate.getClose_Date());
						intentUpdDelBet.putExtra("v_timeleft", v_timeleft);	
						intentUpdDelBet.putExtra("v_xfactor", clickedPredicate.getXfactor());
						intentUpdDelBet.putExtra("v_pro_count", clickedPredicate.getPro_Count());
						intentUpdDelBet.putExtra("v_pro_amount", clickedPredicate.getPro_Amount());
					    
					    startActivity(intentUpdDelBet);				
					}
					
				}
			}			
		});	
	}
	
	private class MyListAdapter extends ArrayAdapter<Predicate> {
	    int g_muex_position;

		public MyListAdapter() {
			super(ListPredicateActivity.this, R.layout.predicate_row, myPredicates);
		} 
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			// A recycled row view is reused as is, so every field set below must be set again on
			// each bind, which is why every status branch sets its own background.
			if (itemView == null) {
				itemView = getLayoutInflater().inflate(R.layout.predicate_row, parent, false);
			} 
			// The size of the list, not the number of visible rows, so onTick may write to fields
			// that still point at the first-bound row's view.
			maxPosition = myPredicates.size();
			// Find the current predicate to work with.
			Predicate currentPredicate = myPredicates.get(position);

			int v_disable_bg;
			int v_voted_bg;
			int v_enable_bg;
			
			int v_predicate_status=currentPredicate.getPredicate_Status();						
				// Negative statuses get the disabled background and lose click and focus on the
				// view; 1 gets the voted background; anything else, including 0, gets the normal
				// background. Drawables are looked up by name at run time.
				if (v_predicate_status<0)
				{
					v_disable_bg = getResources().getIdentifier("xbat43","drawable",getPackageName()); 
					itemView.setBackgroundResource(v_disable_bg); 
					itemView.setClickable(false);
					itemView.setFocusable(false);								
				}
				else
				if (v_predicate_status==1)
				{
					Log.d("In getView ELSE PART ","getAmount())>0");
					v_voted_bg = getResources().getIdentifier("bat_voted","drawable",getPackageName()); 
					itemView.setBackgroundResource(v_voted_bg);					
				}
				else				
				{
				v_enable_bg = getResources().getIdentifier("bat43","drawable",getPackageName()); 
				itemView.setBackgroundResource(v_enable_bg); 
				}
				

			TextView predicate_Description = (TextView) itemView.findViewById(R.id.txtPredicate_Description);
			predicate_Description.setText(currentPredicate.getPredicate_Description());
			// Only used when this bind starts the timer; other rows' time left is ignored by the
			// countdown.
			int timeleft0 = currentPredicate.getTimeleft();

			if (timerStarted!=1)
			{
				// One timer is shared by every row. It runs from the time left of whichever row is
				// bound first while timerStarted is not 1, with seconds turned into milliseconds.
				// The interval of 1 ms asks for ticks as often as the platform delivers them.
				timer0=new CounterClass(timeleft0*1000L,1);
				timer0.start();
				timerStarted=1;
				
                // Every field starts on this row's text view, so none is null when onTick writes
                // to positions that have not been bound yet; the position checks below then
                // repoint them as rows are bound.
                close_dateText0 = (TextView) itemView.findViewById(R.id.txtClose_Date);
                close_dateText1 = (TextView) itemView.findViewById(R.id.txtClose_Date);
                close_dateText2 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText3 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText4 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText5 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText6 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText7 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText8 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText9 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText10 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText11 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText12 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText13 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText14 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText15 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText16 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText17 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText18 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText19 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText20 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText21 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText22 = (TextView) itemView.findViewById(R.id.txtClose_Date);
	            close_dateText23 = (TextView) itemView.findViewById(R.id.txtClose_Date);

			}

			// Each position from 0 to 23 keeps its own field; rows at 24 and beyond show the
			// countdown only when their view was recycled from a tracked row.
			if (position==0)
			{
                close_dateText0 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==1)
			{
                close_dateText1 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==2)
			{
                close_dateText2 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==3)
			{
                close_dateText3 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==4)
			{
                close_dateText4 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==5)
			{
                close_dateText5 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==6)
			{
                close_dateText6 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==7)
			{
                close_dateText7 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==8)
			{
                close_dateText8 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==9)
			{
                close_dateText9 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==10)
			{
                close_dateText10 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==11)
			{
                close_dateText11 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==12)
			{
                close_dateText12 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==13)
			{
                close_dateText13 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==14)
			{
                close_dateText14 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==15)
			{
                close_dateText15 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==16)
			{
                close_dateText16 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==17)
			{
                close_dateText17 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==18)
			{
                close_dateText18 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==19)
			{
                close_dateText19 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==20)
			{
                close_dateText20 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==21)
			{
                close_dateText21 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==22)
			{
                close_dateText22 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}

			if (position==23)
			{
                close_dateText23 = (TextView) itemView.findViewById(R.id.txtClose_Date);
			}
            // The pro count is written on every bind, so recycled views show the current row's
            // value.
            TextView pro_countText = (TextView) itemView.findViewById(R.id.txtPro_Count);
            pro_countText.setText(currentPredicate.getPro_Count());
			
			return itemView;
		}				
	}
	
	/**
	 * Countdown shared by every row: it turns the time left into a days:hours:minutes:seconds
	 * string and writes it into the tracked row text views.
	 */
	public class CounterClass extends CountDownTimer {
		
			/**
			 * millisInFuture is the total run time in milliseconds and countDownInterval the tick
			 * spacing in milliseconds, both handed straight to CountDownTimer.
			 */
			public CounterClass(long millisInFuture, int countDownInterval) {
			super(millisInFuture, countDownInterval);		

		}
		
		/**
		 * Does nothing, so when the countdown runs out each tracked row keeps the last text onTick
		 * wrote.
		 */
		@Override
		public void onFinish() 
		{
	        // when the timer is finished, this is used
	
		}
		
		@Override
		public void onTick(long millisUntilFinished) 
		{
			
		// Integer division drops the partial second, for example 90500 ms gives 90 seconds.
		long timeleft = millisUntilFinished / 1000;

		// Kept so a row click can pass the latest count on to the next screen.
		v_timeleft=timeleft;
		
		// Each unit is its total count minus what the larger unit already covers. For 90061
		// seconds: 1 day, 25 - 24 = 1 hour, 1501 - 1500 = 1 minute, 90061 - 90060 = 1 second,
		// giving "01:01:01:01". Above 99 days the first field grows past two digits.
		hms = String.format("%02d:%02d:%02d:%02d", TimeUnit.SECONDS.toDays(timeleft),
					TimeUnit.SECONDS.toHours(timeleft) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(timeleft)),
					TimeUnit.SECONDS.toMinutes(timeleft) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(timeleft)),
					TimeUnit.SECONDS.toSeconds(timeleft) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(timeleft)));
			
		  // Case n writes the same text into rows 0 through n-1. A maxPosition of 0 matches no
		  // case, so that tick writes nothing; above 24, the 24 tracked rows are written.
		  switch (Math.min(maxPosition, 24))
			{
			case 1:

				close_dateText0.setText(hms); 
				break;
			case 2:				
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				break;
			case 3:	
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				break;
			case 4:				
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				break;
			case 5:		
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				break;
			case 6:			
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				break;
			case 7:		
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				break;
			case 8:			
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				break;
			case 9:			
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				break;
			case 10:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				break;
			case 11:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				break;
			case 12:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				break;
			case 13:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				break;
			case 14:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				break;
			case 15:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				break;
			case 16:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				break;

			case 17:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				break;
			case 18:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				break;
			case 19:				
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				close_dateText18.setText(hms);
				break;
			case 20:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				close_dateText18.setText(hms);
				close_dateText19.setText(hms);
				break;
			case 21:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				close_dateText18.setText(hms);
				close_dateText19.setText(hms);
				close_dateText20.setText(hms);
				break;
			case 22:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				close_dateText18.setText(hms);
				close_dateText19.setText(hms);
				close_dateText20.setText(hms);
				close_dateText21.setText(hms);
				break;
			case 23:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				close_dateText18.setText(hms);
				close_dateText19.setText(hms);
				close_dateText20.setText(hms);
				close_dateText21.setText(hms);
				close_dateText22.setText(hms);
				break;
			case 24:
				close_dateText0.setText(hms); 
				close_dateText1.setText(hms); 
				close_dateText2.setText(hms); 
				close_dateText3.setText(hms); 
				close_dateText4.setText(hms); 
				close_dateText5.setText(hms); 
				close_dateText6.setText(hms); 
				close_dateText7.setText(hms);
				close_dateText8.setText(hms);
				close_dateText9.setText(hms);
				close_dateText10.setText(hms);
				close_dateText11.setText(hms);
				close_dateText12.setText(hms);
				close_dateText13.setText(hms);
				close_dateText14.setText(hms);
				close_dateText15.setText(hms);
				close_dateText16.setText(hms);
				close_dateText17.setText(hms);
				close_dateText18.setText(hms);
				close_dateText19.setText(hms);
				close_dateText20.setText(hms);
				close_dateText21.setText(hms);
				close_dateText22.setText(hms);
				close_dateText23.setText(hms);
				break;
			}		
		}
	}	
}
