/*
 * Gives the other tests their shared steps. serve must run before startMainActivity, because
 * Constant's addresses are set there and the activity's request is sent from onCreate.
 * awaitRequest then waits for that request, and names reads the grid afterwards.
 */
package jog.superhero.mask.suit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jog.superhero.mask.suit.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: serves the folder given as -Dcontent (default stubs/content) on a loopback
 * port, points Constant's addresses at it, starts MainActivity and prints the names in its grid.
 * Run: mvn -q test -Dtest=Launch -Dcontent=stubs/content
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		HttpServer server = serve(Path.of(System.getProperty("content", "stubs/content")));
		try {
			for (String name : names(startMainActivity()))
				System.out.println(name);
		} finally {
			// This runs in finally, so the port is freed even when starting the activity throws.
			server.stop(0);
		}
	}

	/** Serves dir and points Constant's addresses at it under their own file names. */
	public static HttpServer serve(Path dir) throws Exception
	{
		// Port 0 makes the system pick a free port, so the real port is read back from getAddress.
		HttpServer server = ContentServer.start(0, dir);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Constant.Wallpaper_Url = base + "superherosuit.xml";
		// Wallpaper_Url and Common_link are both answered from the same superherosuit.xml.
		Constant.Common_link = base + "superherosuit.xml";
		Constant.Bolliwood_Url = base + "bollywood.xml";
		return server;
	}

	public static MainActivity startMainActivity() throws Exception
	{
		// setup() runs the activity through create, start and resume, so onCreate's request is
		// already under way when this returns.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitRequest();
		return activity;
	}

	/** Runs the main looper until the latest request's loading dialog is dismissed. */
	public static void awaitRequest() throws Exception
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// It allows at most 500 rounds of 20 ms, about 10 seconds, and then returns even if the
		// dialog still shows. Each idle runs the tasks posted to the main looper, such as
		// delivering the result.
		for (int i = 0; i < 500 && dialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static List<String> names(MainActivity activity)
	{
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = ((GridView) activity.findViewById(R.id.grid)).getAdapter();
		// Until setBackApiResponse has run, the grid has no adapter, so the list comes back empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			names.add((String) adapter.getItem(i));
		return names;
	}
}
