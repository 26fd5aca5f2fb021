/*
 * Fetches the news RSS feed on a background AsyncTask, pulls each item's title and link out with
 * an XmlPullParser, and shows the titles in a ListView. The titles and links lists grow in step,
 * so a row's position indexes both. onPostExecute fills the two lists on the main thread and then
 * notifies the adapter, which reads titles directly. The adapter must exist before the task
 * starts, since onPostExecute uses it.
 */
package com.FenvoTra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * News activity.
 * Lists the title of each item of the news RSS 2.0 feed; a tap on an item opens its link.
 */
public class SimpleRssReaderActivity extends Activity {
	/**
	 * Backs the adapter directly, so adding a title here and then calling notifyDataSetChanged is
	 * what shows a new row.
	 */
	private List<String> titles = new ArrayList<String>();
	/**
	 * Kept parallel to titles: links.get(i) is the link of the row at position i.
	 */
	private List<String> links = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_news);
		populateListView();
		registerClickCallback();
		// Runs last in onCreate, so the adapter is already built by the time onPostExecute uses
		// it.
		new ReadFeedTask().execute(ServerConfig.newsUrl());
	}

	private void populateListView() {
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		ListView list = (ListView) findViewById(R.id.NewsListView);
		list.setAdapter(adapter);
	}

	//a tap on an item opens its link
	private void registerClickCallback() {
		ListView list = (ListView) findViewById(R.id.NewsListView);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
			}
		});
	}

	//---async task to read the feed: each item's title and link
	private class ReadFeedTask extends AsyncTask<String, Integer, List<String[]>> {

		@Override
		protected List<String[]> doInBackground(String... params) {
			List<String[]> items = new ArrayList<String[]>();
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
				InputStream is = conn.getInputStream();
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser take the encoding from the feed's XML
				// declaration.
				parser.setInput(is, null);
				// Stays null outside an item, so the channel's own title and link never reach the
				// list.
				String[] item = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
						item = new String[] {"", ""};
					} else if (event == XmlPullParser.START_TAG && item != null && parser.getName().equals("title")) {
						// nextText leaves the parser on the closing tag, so the loop's next()
						// carries on after the element.
						item[0] = parser.nextText().trim();
					} else if (event == XmlPullParser.START_TAG && item != null && parser.getName().equals("link")) {
						item[1] = parser.nextText().trim();
					} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
						// An item with no title or link keeps "" in that slot.
						items.add(item);
						item = null;
					}
				}
				is.close();
			} catch (Exception e) {
				// Any failure ends parsing, including an error status that makes getInputStream
				// throw. The items finished before the failure are still returned, and an
				// immediate failure gives an empty list.
				e.printStackTrace();
			}
			return items;
		}

		@Override
		protected void onPostExecute(List<String[]> items) {
			for (String[] item : items) {
				titles.add(item[0]);
				links.add(item[1]);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
