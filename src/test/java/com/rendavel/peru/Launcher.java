package com.rendavel.peru;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.rendavel.model.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the app under Robolectric, its host here, and prints the home screen once the "/en"
 * fetch has finished. Run by README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ExecutorService background = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(background);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		background.submit(() -> { }).get();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = activity.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof Home) {
				System.out.println("row: " + ((Home) row).name);
			}
		}
		System.out.println("match: " + (activity.headerSecond.isShown() ? activity.firstTxt.getText() + " "
				+ activity.scoreTxt.getText() + " " + activity.secondTxt.getText() : "(none)"));
	}
}
