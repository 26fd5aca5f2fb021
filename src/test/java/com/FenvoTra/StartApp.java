package com.FenvoTra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, kept out of the test run (see the README): the stand-in game server on
 * 127.0.0.1, then LandingActivity as the manifest launches it. Prints what the screen shows and
 * writes a picture of it to target/landing.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		// the app leaves some database connections open: keep those warnings off the screen's text
		CloseGuard.setReporter((message, allocationSite) -> { });
		LandingActivity landing = startApp();
		System.out.println("== " + landing.getTitle() + " (game server at " + server.betzUrl() + ")");
		print(landing.getWindow().getDecorView());
		View screen = landing.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/landing.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/landing.png");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		if (view instanceof RatingBar) System.out.println("RatingBar " + id + ": " + ((RatingBar) view).getRating() + " stars");
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
