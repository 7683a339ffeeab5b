/*
 * Runs the start screen end to end against a temporary folder served through Launch.serve. It
 * checks that the grid lists the served names in file order, and that it stays empty when
 * superherosuit.xml is missing or isn't XML.
 */
package jog.superhero.mask.suit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@After
	public void stopServer()
	{
		// Each startWith replaces server, so a test that starts twice stops the first server
		// itself and only the last one is stopped here.
		server.stop(0);
	}

	private List<String> startWith(String superherosuit) throws Exception
	{
		// With null no file is written, so the server answers 404 for superherosuit.xml.
		if (superherosuit != null)
			Files.writeString(folder.getRoot().toPath().resolve("superherosuit.xml"), superherosuit);
		server = Launch.serve(folder.getRoot().toPath());
		List<String> names = Launch.names(Launch.startMainActivity());
		// A dismissed loading dialog shows the request really ended, and that awaitRequest did not
		// just run out of rounds.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return names;
	}

	@Test
	public void showsServedNames() throws Exception
	{
		assertEquals(List.of("Iron Suit", "Bat Cape"), startWith("<list>"
				+ "<hdwallpaper><id>1</id><name>Iron Suit</name></hdwallpaper>"
				+ "<hdwallpaper><id>2</id><name>Bat Cape</name></hdwallpaper></list>"));
	}

	@Test
	public void missingFileOrNoXmlLeavesGridEmpty() throws Exception
	{
		assertEquals(List.of(), startWith(null));
		// The first server is stopped before startWith opens another one on a new port over the
		// same folder, which now holds the "not xml" file.
		server.stop(0);
		assertEquals(List.of(), startWith("not xml"));
	}
}
