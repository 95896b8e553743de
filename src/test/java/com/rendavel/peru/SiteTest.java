package com.rendavel.peru;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elpis.libhtmlparser.elements.BaseElement;
import com.foound.widget.AmazingListView;
import com.rendavel.model.Home;
import com.rendavel.network.NetworkManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves stubs/site, or a test's own pages, on this machine at NetworkManager's base address, and
 * holds each started fetch until finishFetches runs it on a background thread, as a slow network
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

	private static HttpServer server;
	/** A test's own pages by path; other paths are read from stubs/site. */
	static final HashMap<String, String> pages = new HashMap<String, String>();
	private static final Vector<Runnable> fetches = new Vector<Runnable>();
	private static final ExecutorService background = Executors.newSingleThreadExecutor();

	@Before
	public void serveSite() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				File file = new File("stubs/site" + path);
				file = file.isDirectory() ? new File(file, "index.html") : file;
				byte[] body = pages.containsKey(path) ? pages.get(path).getBytes(UTF_8)
						: file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			server.start();
		}
		NetworkManager.baseAddress = "http://localhost:" + server.getAddress().getPort();
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		fetches.clear();
		pages.clear();
		NewsActivity.PageNumber = 1;
		VideoListActivity.PageNumber = 1;
		BaseElement.clearGlobalFilters();
	}

	/** Runs the started fetches in the background and hands their results to the screens. */
	static void finishFetches() throws Exception {
		while (!fetches.isEmpty()) {
			background.submit(fetches.remove(0)).get();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the screen as Android would and lets its page arrive. */
	static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		finishFetches();
		return activity;
	}

	/** Starts the screen that from asked for last, which must be of type. */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Taps the home row of that name and starts the screen it opens. */
	static <T extends Activity> T openFromHome(String name, Class<T> type) throws Exception {
		MainActivity main = start(MainActivity.class, null);
		ListView list = main.findViewById(R.id.listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Home && ((Home) list.getItemAtPosition(i)).name.equals(name)) {
				shadowOf(list).performItemClick(i);
			}
		}
		return follow(main, type);
	}

	/** The header that the sectioned list keeps pinned at its top. */
	static TextView pinnedHeader(AmazingListView list) throws Exception {
		Field header = AmazingListView.class.getDeclaredField("pinnedHeader");
		header.setAccessible(true);
		return (TextView) header.get(list);
	}

	/** Taps the menu item and lets the page it asks for arrive. */
	static void clickMenu(Activity activity, int id) throws Exception {
		shadowOf(activity).clickMenuItem(id);
		finishFetches();
	}
}
