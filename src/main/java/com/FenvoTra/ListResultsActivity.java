/*
 * Shows the stored results selected by a key passed in the intent, under a title, and colours each
 * row by the sign of its result amount. onCreate sets the layout, opens the DBAdapter, binds
 * MyListAdapter over myResults and then fills myResults through setResultData. The extras v_result
 * and v_title choose the rows and the heading, and onDestroy closes the database.
 */
package com.FenvoTra;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListResultsActivity extends Activity
{

	public Activity activity;
	DBAdapter myDb;
	int v_icon_team1;
	int v_icon_team2;
	int v_icon_won;
	int v_icon_lost;
	int v_icon_no_result;
	
	String v_result;
	String v_title;
	
	private List<Result> myResults = new ArrayList<Result>();
	ArrayList<String> ResultItem = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_results);

		openDB();

		// The adapter is bound before the data is loaded. This still works because it wraps
		// myResults itself and the list is filled within onCreate, before the first layout.
		populateListView();
		setResultData();

		Log.d("After setCompoundDrawables ","assigned");

		
	}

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
	
	/**
	 * Reads v_result and v_title from the intent extras; without extras both stay null and null is
	 * what reaches getAllResults and the title. Each cursor row becomes one Result built from
	 * columns 1 to 8, in column order, and an empty cursor leaves the list empty.
	 */
	public void setResultData()
	{
		Cursor mCursor;

		Bundle extras = getIntent().getExtras();
	    if(extras != null)
	    {
	    	v_result = extras.getString("v_result");
	    	v_title = extras.getString("v_title");
	    }

	    Log.d("setResultData v_title ", v_title);
		TextView matchResultTitle = (TextView) findViewById(R.id.item_resultTitle);
		matchResultTitle.setText(v_title);
		Log.d("setResultData MSG 12.1", "Entered");
		//Iterate through all the results
		mCursor = myDb.getAllResults(v_result);

		
		mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) 
        {
            ResultItem.add(mCursor.getString(3));

            myResults.add(new Result(
            		mCursor.getString(1), 
            		mCursor.getString(2), 
            		mCursor.getString(3), 
            		mCursor.getString(4), 
            		mCursor.getString(5), 
            		mCursor.getString(6), 
            		mCursor.getString(7), 
            		mCursor.getString(8)));
            
            Log.d("myResults match_id:",mCursor.getString(1));
            Log.d("myResults match_description_date:",mCursor.getString(2));
            Log.d("myResults player_id:",mCursor.getString(3));
            Log.d("myResults bet_predicate_id:",mCursor.getString(4));
            Log.d("myResults predicate_description:",mCursor.getString(5));
            Log.d("myResults amount:",mCursor.getString(6));
            Log.d("myResults xfactor:",mCursor.getString(7));
            Log.d("myResults result_amount:",mCursor.getString(8));

            mCursor.moveToNext();
        }
        // The cursor is closed once every row has been copied into myResults.
        mCursor.close();
	}
	
	private void populateListView()
	{
		ArrayAdapter<Result> adapter = new MyListAdapter();
		
		ListView list = (ListView) findViewById(R.id.ResultsListView);
		
		list.setAdapter(adapter);
	}

	private class MyListAdapter extends ArrayAdapter<Result>
	{
		public MyListAdapter()
		{
			super(ListResultsActivity.this, R.layout.result_row, myResults);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			//ensure we have a view
			View itemView = convertView;
			// Only a missing row is inflated; a recycled one keeps its old background until the
			// checks below replace it.
			if(itemView == null)
			{
				itemView = getLayoutInflater().inflate(R.layout.result_row, parent, false);
				itemView.setBackgroundColor(0x99FF99);
			}
				//Find the result to work with
				Result currentResult = myResults.get(position);
				Log.d("ListResultsActivity :","getView");
				
				//fill the view
				TextView PRED_Description = (TextView) itemView.findViewById(R.id.txtPredicate_Description);
				PRED_Description.setText(currentResult.getPredicate_Description());
				TextView match_Description = (TextView) itemView.findViewById(R.id.txtMatch_Description);
				match_Description.setText(currentResult.getMatch_Description_Date());
				
			
				// The three drawable ids are looked up again for every row drawn.
				v_icon_won  = getResources().getIdentifier("greenellipse","drawable", getPackageName());
				v_icon_lost = getResources().getIdentifier("redellipse", "drawable", getPackageName());
				v_icon_no_result = getResources().getIdentifier("yellowellipse","drawable", getPackageName());
				

				// The sign of the amount picks the background: -50 gives the red ellipse, 120 the
				// green one and 0 the yellow one. The final branch runs only if none of the three
				// comparisons holds.
				if (currentResult.getResult_Amount() < 0)
				{	
					itemView.setBackgroundResource(v_icon_lost);
				}
				else
					if(currentResult.getResult_Amount() > 0)
					{
						itemView.setBackgroundResource(v_icon_won);					
					}
				else
					if(currentResult.getResult_Amount() == 0)
					{
							itemView.setBackgroundResource(v_icon_no_result);					
					}
				else
				{
					itemView.setBackgroundResource(v_icon_won);					
				}
			
			return itemView;
		}
	}

}
