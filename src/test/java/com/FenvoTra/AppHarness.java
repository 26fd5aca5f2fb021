package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.GameServer;

/**
 * Starts the stand-in game server on a copy of stubs/sample-data.json and points the app's
 * settings at it, as the README's start does. The app's AsyncTasks run on one background thread
 * that a test can wait for. Screens are started from the intents the app sends, as a user's taps
 * start them.
 */
public abstract class AppHarness {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	protected GameServer server;
	protected File data;
	protected ExecutorService background;
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	@Before
	public void startServer() throws Exception {
		data = folder.newFile("data.json");
		Files.write(data.toPath(), Files.readAllBytes(Paths.get("stubs/sample-data.json")));
		server = new GameServer(data);
		System.setProperty("fenvotra.server", server.betzUrl());
		System.setProperty("fenvotra.news", server.newsUrl());
		background = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// frames wait for the clock, so the countdowns' 1 ms ticks don't run it on to their end
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void stopServer() throws Exception {
		awaitTasks();
		background.shutdown();
		server.stop();
	}

	// waits for every AsyncTask started so far, then runs what they posted to the main thread
	protected void awaitTasks() throws Exception {
		background.submit(() -> { }).get(20, TimeUnit.SECONDS);
		idle();
	}

	// one frame of simulated time
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		idle();
		return controller.get();
	}

	// the launcher activity, started as the manifest declares it, after its refresh has ended
	protected LandingActivity startApp() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.FenvoTra");
		main.setClassName("com.FenvoTra", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name);
		LandingActivity landing = launch(LandingActivity.class, main);
		awaitTasks();
		return landing;
	}

	// the activity that `from` asked to start, started in turn
	protected <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	// the user leaves an activity for another screen and comes back to it
	protected void returnTo(Activity activity) {
		controllers.get(activity).pause().stop().restart().start().resume();
		idle();
	}

	protected static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	protected static void tapRow(Activity activity, int listId, int position) {
		shadowOf((ListView) activity.findViewById(listId)).performItemClick(position);
		idle();
	}

	// the row at this position as the screen's adapter draws it
	protected static View row(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	protected static int rowCount(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	protected static DBAdapter db() {
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	protected static void vote(DBAdapter db, String predicateId, String result) {
		db.insertBetz("100", "Series (2026-12-16)", "player", predicateId, "1", "Prediction " + predicateId, "10000", "1.5", result, "", "");
	}

	// the votes that the server counts on a predicate, as a new start of the app brings them
	protected int serverProCount(String matchId, String predicateId) throws Exception {
		startApp();
		Cursor predicates = db().getAllPredicates(matchId);
		for (predicates.moveToFirst(); !predicates.isAfterLast(); predicates.moveToNext()) {
			if (predicates.getString(2).equals(predicateId)) return predicates.getInt(9);
		}
		throw new AssertionError("no predicate " + predicateId);
	}

	// the match list, as the user gets there from the landing's Matches button
	protected ListMatchActivity openMatches() throws Exception {
		LandingActivity landing = startApp();
		landing.findViewById(R.id.button).performClick();
		return follow(landing, ListMatchActivity.class);
	}

	// the predicates screen of the match at this row of the match list, as the user gets there
	protected ListPredicateActivity openPredicates(int matchRow) throws Exception {
		ListMatchActivity matches = openMatches();
		tapRow(matches, R.id.MatchesListView, matchRow);
		return follow(matches, ListPredicateActivity.class);
	}

	// the data file with one text replaced, as the server's keeper would edit it
	protected void edit(String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
		Files.write(data.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
