/*
 * Lists notifications kept in the local database after first asking the server for new ones.
 * onCreate opens the DBAdapter and starts GetNotificationsTask. That task posts the stored
 * notification id and the device id and inserts each notification returned. When it ends,
 * myNotifications is cleared and refilled from the database, the adapter is told to redraw, and
 * any error text is shown as a toast. Each row's background is chosen by words in its message.
 */
package com.FenvoTra;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListNotificationsActivity extends Activity
{

	public Activity activity;
	DBAdapter myDb;
	int v_icon_team1;
	int v_icon_team2;
	int v_icon_won;
	int v_icon_lost;
	String v_Notification;
	
	/**
	 * Backing list shared with MyListAdapter; rebuilt from the database on each load.
	 */
	private List<Notificatn> myNotifications = new ArrayList<Notificatn>();
	ArrayList<String> NotificationItem = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The database must be open before the task starts, since its background step reads from
		// and writes to it.
		openDB();
		getJsonNotificationsFromURL();

		// the stored notifications now; the new ones are added when the background task ends
		setContentView(R.layout.list_notifications);
		populateListView();
		setNotificationData();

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

	public void getJsonNotificationsFromURL()
	{
		GetNotificationsTask postTask = new GetNotificationsTask();
		// The address is handed to execute, but doInBackground ignores params; getNewNotifications
		// builds the same address itself.
		String url = ServerConfig.betzUrl() + "get_new_notification_for";
		postTask.execute(url);

	}

	/**
	 * Sends one form-encoded POST with a single field, data. That field holds a JSON object with
	 * the id from getConfigNotificationId and the device's ANDROID_ID. It then reads a JSON body
	 * whose response array lists new notifications, and inserts each one with its id, an empty
	 * second field, its message_type and its message. It runs on the task's background thread; an
	 * IOException is logged and rethrown, and a JSONException propagates to the caller.
	 */
	public void getNewNotifications() throws IOException, JSONException
	{

			JSONObject jsonParam = new JSONObject();
			
			try 
			{
				 String android_id = Settings.Secure.getString(this.getContentResolver(),
				                                          Settings.Secure.ANDROID_ID); 
				jsonParam.put("gcm_notificationcol_id", myDb.getConfigNotificationId());
				jsonParam.put("device_id", android_id);
				
				String urlStr =ServerConfig.betzUrl() + "get_new_notification_for";
				HttpPost postRequest = new HttpPost(urlStr);
				
			    StringEntity input = new StringEntity("data="+jsonParam.toString(), "UTF-8");					           		           
				input.setContentType("application/x-www-form-urlencoded");
				postRequest.setEntity(input);

				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(postRequest);
				String json_string = EntityUtils.toString(response.getEntity(),"UTF-8");
				JSONObject obj = new JSONObject(json_string);

				// A body without a response array throws JSONException; an empty array inserts
				// nothing.
				JSONArray notificationJarray = obj.getJSONArray("response");
				int n = notificationJarray.length();
				for (int i = 0; i < n; ++i) 
				{
					JSONObject notification = notificationJarray.getJSONObject(i);

					myDb.insertNotification(notification.getString("gcm_notificationcol_id"),
							"",notification.getString("message_type"), 
							notification.getString("message"));
				}
			}
			catch (IOException e)
				{
					e.printStackTrace();
					throw e;
				}
	}
	
	/**
	 * Appends one Notificatn per stored row, built from columns 0 to 3, without clearing first, so
	 * a reload must clear myNotifications beforehand, as onPostExecute does.
	 */
	public void setNotificationData()
	{
		Cursor mCursor;

		mCursor = myDb.getAllNotifications();
		//Iterate through all the notifications
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) 
		{
        	NotificationItem.add(mCursor.getString(3));

            myDb.getAllConfiguratn();

			myNotifications.add(new Notificatn(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3)));

            mCursor.moveToNext();

		}
		mCursor.close();
	}
	
	private void populateListView()
	{
		ArrayAdapter<Notificatn> adapter = new MyListAdapter();
		
		ListView list = (ListView) findViewById(R.id.NotificationsListView);
		
		list.setAdapter(adapter);
	}

	private class MyListAdapter extends ArrayAdapter<Notificatn>
	{
		public MyListAdapter()
		{
			super(ListNotificationsActivity.this, R.layout.notification_row, myNotifications);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			//ensure we have a view
			View itemView = convertView;
			if(itemView == null)
			{
				itemView = getLayoutInflater().inflate(R.layout.notification_row, parent, false);
				itemView.setBackgroundColor(0xFF99FF99);
			}
				//Find the notification to work with
				Notificatn currentNotification = myNotifications.get(position);
				
				//fill the view
				TextView itemText = (TextView) itemView.findViewById(R.id.txtNotification);
				itemText.setText(currentNotification.getMessage());
				
				// Both drawable ids are looked up again for every row drawn.
				v_icon_won  = getResources().getIdentifier("greenellipse","drawable", getPackageName());
				v_icon_lost = getResources().getIdentifier("redellipse", "drawable", getPackageName());

				// The Sorry! test runs first, so a message containing both words gets the lost
				// background. Every branch sets a background, which replaces whatever a recycled
				// row showed.
				if (currentNotification.getMessage().contains("Sorry!"))
				{	
					itemView.setBackgroundResource(v_icon_lost);
				}
				else
				if(currentNotification.getMessage().contains("Congratulations!"))
				{
					itemView.setBackgroundResource(v_icon_won);					
				}
				else
				{
					itemView.setBackgroundColor(0xFF99FF99);
				}
				
			return itemView;
		}
	}

	  /**
	   * The result string drives onPostExecute: "All Done!" means success, and any other text is
	   * shown to the user.
	   */
	  private class GetNotificationsTask extends AsyncTask<String, Integer, String> 
	    {
	  		
	  	    @Override
	  	    protected void onPreExecute() 
	  	    {
	  	        super.onPreExecute();
	  	        Log.d("HttpActivity -> GetNotificationsTask  ","After onPreExecute  ");
	  	    }  
	  	    
		    @Override
		    protected String doInBackground(String... params) 
		    {
		  			try 
						{
							// Network I/O and database inserts happen here, off the main thread.
							getNewNotifications();
						} 
		  			catch (IOException e) 
		  			{
		  				e.printStackTrace();
		  				return "Please check your internet connectivity and try again.";
		  			} 
		  			catch (JSONException e) 
		  			{
						e.printStackTrace();
						return "New notifications could not be read.";
					}
		  		Log.d("HttpActivity -> doInBackground   ", " getNewNotifications  ");
		    	return "All Done!";
		    }

		    // list the stored notifications again, with the new ones; say so when none could be fetched
		    @Override
		    protected void onPostExecute(String result)
		    {
		    	// Clearing first keeps the rows from the onCreate load from appearing twice.
		    	myNotifications.clear();
		    	setNotificationData();
		    	((ArrayAdapter<?>) ((ListView) findViewById(R.id.NotificationsListView)).getAdapter()).notifyDataSetChanged();
		    	if (!result.equals("All Done!")) Toast.makeText(ListNotificationsActivity.this, result, Toast.LENGTH_LONG).show();
		    }
				
	 }

	
}
