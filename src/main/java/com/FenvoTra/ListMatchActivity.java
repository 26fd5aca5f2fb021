/*
 * Shows the matches stored in the local database as list rows, each with two team or pool images
 * on either side of a fixed vs image, and opens ListPredicateActivity for the row tapped. onCreate
 * opens the DBAdapter. It then does what onRestart and onResume also do: sets the layout, binds
 * MyListAdapter over myMatches, attaches the click listener and reloads myMatches from the cursor.
 * The adapter and the click handler both index myMatches by list position, so list order must
 * match row order. The database is closed in onDestroy or finalize.
 */
package com.FenvoTra;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListMatchActivity extends Activity 
{
	public Activity activity;	
	/**
	 * Opened only in onCreate and used by every later load, so onRestart and onResume depend on
	 * onCreate having run first.
	 */
	DBAdapter myDb;
	
	Bundle savedInstanceState; 
	
	/**
	 * Backing list shared by MyListAdapter and the click handler; a row's list position is its
	 * index here.
	 */
	private List<Match> myMatches = new ArrayList<Match>();
	ArrayList<String> matchItem = new ArrayList<String>();
	ArrayList<Object> predicateItem = new ArrayList<Object>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_matches);

		// The database must be open before the loads below query it.
		openDB();

		populateListView();
		registerClickCallback();
		// Opens a cursor over all matches and closes it at once; the rows shown come from
		// setMatchData.
		myDb.getAllMatches().close();
		setMatchData();
		
	}

	/**
	 * Closes the database if it was opened before the object is collected.
	 */
	public void finalize() throws Throwable
	{
		if (myDb != null) closeDB();
		
		super.finalize();
	}

	@Override
	protected void onDestroy()
	{
		closeDB();
		super.onDestroy();
	}

	@Override
	protected void onRestart() 
	{
		// A new content view replaces the old ListView, so the adapter and click listener have to
		// be attached again before the data is reloaded.
		setContentView(R.layout.list_matches);

		populateListView();
		registerClickCallback();
		myDb.getAllMatches().close();
		setMatchData();
		
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		// Same steps as onRestart, for the same reason: the fresh layout has no adapter or
		// listener until these calls run.
		setContentView(R.layout.list_matches);
		populateListView();
		registerClickCallback();
		myDb.getAllMatches().close();
		setMatchData();
		super.onResume();
	}	
	
	@Override
	public void onBackPressed()	
	{
	    super.onBackPressed();
	    System.out.println("INSIDE ONBACK PRESSED ");
	}
	
	private void openDB()
	{
		myDb =  new DBAdapter(this);
		myDb.open();
	}

	private void closeDB()
	{
		myDb.close();
	}
	
	/**
	 * Rebuilds myMatches from every row of getAllMatches. It walks the cursor from first to
	 * after-last, maps columns 4 and 5 to drawable ids and appends one Match per row. Because
	 * myMatches is cleared just before, the size check always passes. An empty cursor leaves the
	 * list empty.
	 */
	public void setMatchData()
	{
		Cursor mCursor;

		mCursor = myDb.getAllMatches();
		
		myMatches.clear();
		// Iterate through all the matches
		if (myMatches.size() == 0)
		{
			mCursor.moveToFirst();
	        while (!mCursor.isAfterLast()) 
	        {
	            matchItem.add(mCursor.getString(3));
	            // Loads this match's predicates by column 1, the same value passed first to Match.
	            setPredicateData(mCursor.getString(1));
	            // Both ids start at 0 and stay 0 when the column names no listed team or pool,
	            // since only a matching branch assigns them.
	            int id1 = 0;
	            int id2 = 0;
	            // Names are compared after upper-casing, so "Sri Lanka" and "SRI LANKA" both pick
	            // srilanka2; a null column throws NullPointerException here. Every test runs even
	            // after one matches, but each name can satisfy at most one.
	            if(mCursor.getString(4).toUpperCase().equals("POOL A"))
				{
					id1=getResources().getIdentifier("worldcup_pool_a", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("POOL B"))
				{
					id1=getResources().getIdentifier("worldcup_pool_b", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("AUSTRALIA"))
				{
					id1=getResources().getIdentifier("australia2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("AFGHANISTAN"))
				{
					id1=getResources().getIdentifier("afghanistan2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("BANGLADESH"))
				{
					id1=getResources().getIdentifier("bangladesh2", "drawable", getPackageName());				
				}				
				if(mCursor.getString(4).toUpperCase().equals("ENGLAND"))
				{
					id1=getResources().getIdentifier("england2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("INDIA"))
				{
					id1=getResources().getIdentifier("india2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("IRELAND"))
				{
					id1=getResources().getIdentifier("ireland2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("NEW ZEALAND"))
				{
					id1=getResources().getIdentifier("newzealand2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("PAKISTAN"))
				{
					id1=getResources().getIdentifier("pakistan2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("SCOTLAND"))
				{
					id1=getResources().getIdentifier("scotland2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("SOUTH AFRICA"))
				{
					id1=getResources().getIdentifier("southafrica2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("SRI LANKA"))
				{
					id1=getResources().getIdentifier("srilanka2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("UAE"))
				{
					id1=getResources().getIdentifier("uae2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("WEST INDIES"))
				{
					id1=getResources().getIdentifier("westindies2", "drawable", getPackageName());
				}
				if(mCursor.getString(4).toUpperCase().equals("ZIMBABWE"))
				{
					id1=getResources().getIdentifier("zimbabwe2", "drawable", getPackageName());
				}
				// Column 5 is mapped by the same names to the second image.
				if(mCursor.getString(5).toUpperCase().equals("POOL A"))
				{
					id2=getResources().getIdentifier("worldcup_pool_a", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("POOL B"))
				{
					id2=getResources().getIdentifier("worldcup_pool_b", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("AUSTRALIA"))
				{
					id2=getResources().getIdentifier("australia2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("AFGHANISTAN"))
				{
					id2=getResources().getIdentifier("afghanistan2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("BANGLADESH"))
				{
					id2=getResources().getIdentifier("bangladesh2", "drawable", getPackageName());				
				}				
				if(mCursor.getString(5).toUpperCase().equals("ENGLAND"))
				{
					id2=getResources().getIdentifier("england2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("INDIA"))
				{
					id2=getResources().getIdentifier("india2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("IRELAND"))
				{
					id2=getResources().getIdentifier("ireland2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("NEW ZEALAND"))
				{
					id2=getResources().getIdentifier("newzealand2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("PAKISTAN"))
				{
					id2=getResources().getIdentifier("pakistan2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("SCOTLAND"))
				{
					id2=getResources().getIdentifier("scotland2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("SOUTH AFRICA"))
				{
					id2=getResources().getIdentifier("southafrica2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("SRI LANKA"))
				{
					id2=getResources().getIdentifier("srilanka2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("UAE"))
				{
					id2=getResources().getIdentifier("uae2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("WEST INDIES"))
				{
					id2=getResources().getIdentifier("westindies2", "drawable", getPackageName());
				}
				if(mCursor.getString(5).toUpperCase().equals("ZIMBABWE"))
				{
					id2=getResources().getIdentifier("zimbabwe2", "drawable", getPackageName());
				}
	          
	           // The first ten characters of column 8 are used on their own and also appended
	           // after a dash to column 2. A column 8 shorter than ten characters makes substring
	           // throw StringIndexOutOfBoundsException.
	           myMatches.add(new Match(mCursor.getString(1), (mCursor.getString(2)+"-"+mCursor.getString(8).substring(0,10)),
	        		   		mCursor.getString(8).substring(0,10), id1, R.drawable.vs_goldback, id2,
	        		   		mCursor.getString(3)));
	            mCursor.moveToNext();
	            
	        }
		}
		// Each call opens a new cursor, so it is closed before returning.
		mCursor.close();
	}

	/**
	 * Collects column 3 of every predicate row for the given match into a new list and appends
	 * that list to predicateItem. It adds one list per call, and an empty list when the match has
	 * no predicates.
	 */
	public void setPredicateData(String p_pred_match_id)
	{
		Cursor mCursor;
		ArrayList<String> child = new ArrayList<String>();


		mCursor = myDb.getAllPredicates(p_pred_match_id);
		//Iterate through all the predicates of the match
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) 
		{
        	child.add(mCursor.getString(3));

        	mCursor.moveToNext();
        }
		mCursor.close();
		
		predicateItem.add(child);

	}
	
	/**
	 * Creates a new adapter over myMatches and binds it to the ListView of the current content
	 * view, so it must follow every setContentView.
	 */
	private void populateListView()
	{
		ArrayAdapter<Match> adapter = new MyListAdapter();
		
		ListView list = (ListView) findViewById(R.id.MatchesListView);
		
		list.setAdapter(adapter);
	}

	/**
	 * Built over myMatches itself, so the rows reflect whatever the list holds when the ListView
	 * lays them out.
	 */
	private class MyListAdapter extends ArrayAdapter<Match>
	{
		public MyListAdapter()
		{
			super(ListMatchActivity.this, R.layout.match_row, myMatches);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			//ensure we have a view
			View itemView = convertView;
			// A recycled row is reused and only a missing one is inflated; every field below is
			// overwritten, so no data from a previous row remains.
			if(itemView == null)
			{
				itemView =getLayoutInflater().inflate(R.layout.match_row, parent, false);
			}
				//Find the match to work with
				Match currentMatch = myMatches.get(position);
				
				//fill the view
				ImageView flag_Team1 = (ImageView) itemView.findViewById(R.id.flag_Team1);
				flag_Team1.setImageResource(currentMatch.geticonTeam1());
				
				ImageView imageVs = (ImageView) itemView.findViewById(R.id.imageVs);
				imageVs.setImageResource(currentMatch.geticonVs());
				
				ImageView flag_Team2 = (ImageView) itemView.findViewById(R.id.flag_Team2);
				flag_Team2.setImageResource(currentMatch.geticonTeam2());

				TextView itemText = (TextView) itemView.findViewById(R.id.item_txtMatch_Type);
				itemText.setText(currentMatch.getMatch_Type());
				
				itemText = (TextView) itemView.findViewById(R.id.item_txtSeries);
				itemText.setText(currentMatch.getseries());

			return itemView;
		}
	}

	private void registerClickCallback()
	{
		// Looks up the ListView in whichever layout is current, so it has to run after that layout
		// is set.
		ListView list = (ListView) findViewById(R.id.MatchesListView);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View viewClicked, 
									int position, long id) 
			{
				// Swaps this activity's layout before launching; list_matches is set again by the
				// next onRestart or onResume.
				setContentView(R.layout.list_predicates);
				
				Match clickedMatch =  myMatches.get(position);
				// Passes the tapped match's id, type, series, start date and both team image ids
				// as extras under the v_ keys.
				Intent intentListPredicates = new Intent(getBaseContext(), ListPredicateActivity.class);
				intentListPredicates.putExtra("v_match_id", clickedMatch.getMatch_Id());
				intentListPredicates.putExtra("v_matchtype",clickedMatch.getMatch_Type());
				intentListPredicates.putExtra("v_series",clickedMatch.getseries());
				intentListPredicates.putExtra("v_start_date",clickedMatch.getStart_date());
				intentListPredicates.putExtra("v_icon_team1", clickedMatch.geticonTeam1());
				intentListPredicates.putExtra("v_icon_team2", clickedMatch.geticonTeam2());
				
				startActivity(intentListPredicates);			
			}		
		});
	}	
	
	
}
