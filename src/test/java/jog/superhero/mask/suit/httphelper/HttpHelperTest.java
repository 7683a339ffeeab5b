/*
 * Runs HttpHelper directly with each request code after startApp has loaded the grid from two
 * served files. It checks which result list each code fills, that those results leave the grid
 * alone, and how element text is read. The last test posts through WebAPIRequest to an echo
 * server.
 */
package jog.superhero.mask.suit.httphelper;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jog.superhero.mask.suit.Launch;
import jog.superhero.mask.suit.MainActivity;
import jog.superhero.mask.suit.utils.Constant;
import jog.superhero.mask.suit.utils.wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.w3c.dom.Document;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private MainActivity activity;

	@Before
	public void startApp() throws Exception
	{
		write("superherosuit.xml", "<list><hdwallpaper><name>Iron Suit</name></hdwallpaper></list>");
		// This entry has an applink of "a", yet clickGridReadsBollywoodWithoutApplink expects an
		// empty one, so this code's parsing leaves that element unread.
		write("bollywood.xml", "<list><hdwallpaper><name>Salman</name><applink>a</applink></hdwallpaper></list>");
		server = Launch.serve(folder.getRoot().toPath());
		activity = Launch.startMainActivity();
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	private void write(String name, String xml) throws Exception
	{
		Files.writeString(folder.getRoot().toPath().resolve(name), xml);
	}

	private HttpHelper run(int code) throws Exception
	{
		// The loading text is empty; the helper still gets the activity so that it can call back
		// into it.
		HttpHelper helper = new HttpHelper(code, activity, "");
		// Each of the template's seven placeholders is filled with an empty string.
		helper.execute(String.format(Constant.WL_xml_req, "", "", "", "", "", "", ""));
		Launch.awaitRequest();
		// Only CODE_WP results reach the activity, so its grid keeps the start's names.
		assertEquals(List.of("Iron Suit"), Launch.names(activity));
		return helper;
	}

	private static List<String> names(ArrayList<wallpaper> list)
	{
		List<String> names = new ArrayList<String>();
		for (wallpaper wp : list)
			names.add(wp.name);
		return names;
	}

	@Test
	public void clickGridReadsBollywoodWithoutApplink() throws Exception
	{
		HttpHelper helper = run(Constant.CODE_CLICK_GRID);
		// CODE_CLICK_GRID reads bollywood.xml, not superherosuit.xml, so the one name is Salman.
		assertEquals(List.of("Salman"), names(helper.arr_clickgrid));
		assertEquals("", helper.arr_clickgrid.get(0).applink);
	}

	@Test
	public void subcatFillsItsOwnList() throws Exception
	{
		HttpHelper helper = run(Constant.CODE_CLICK_SUBCAT);
		assertEquals(List.of("Iron Suit"), names(helper.arr_wp_subcat));
		// The other subcategory list stays an empty list, not null.
		assertEquals(List.of(), helper.arr_wp_subtosucat);
	}

	@Test
	public void subToSubcatFillsItsOwnList() throws Exception
	{
		HttpHelper helper = run(Constant.CODE_CLICK_SUBTOSUBCAT);
		assertEquals(List.of("Iron Suit"), names(helper.arr_wp_subtosucat));
		assertEquals(List.of(), helper.arr_wp_subcat);
	}

	@Test
	public void eachHelperKeepsItsOwnCode() throws Exception
	{
		HttpHelper first = new HttpHelper(Constant.CODE_CLICK_SUBCAT, activity, "");
		// This second helper is never run. Building it with another code must not change first's
		// code, or first would read bollywood.xml.
		new HttpHelper(Constant.CODE_CLICK_GRID, activity, "");
		// The empty request works because ContentServer reads the body and ignores it.
		first.execute("");
		Launch.awaitRequest();
		assertEquals(List.of("Iron Suit"), names(first.arr_wp_subcat));
	}

	@Test
	public void parsingRules() throws Exception
	{
		// This file has a wallpaper in each of two lists. Only the one from the first list, with
		// id 7, comes back.
		write("superherosuit.xml", "<r><list><hdwallpaper><id>7</id><name>ab<![CDATA[cd]]></name>"
				+ "<link>x<b>y</b>z</link></hdwallpaper></list>"
				+ "<list><hdwallpaper><id>8</id></hdwallpaper></list></r>");
		ArrayList<wallpaper> list = run(Constant.CODE_CLICK_SUBCAT).arr_wp_subcat;
		assertEquals(1, list.size());
		wallpaper wp = list.get(0);
		// A missing element gives an empty string.
		assertEquals("", wp.images);
		// Plain text and CDATA text are joined: "ab" and "cd" become "abcd".
		assertEquals("abcd", wp.name);
		// Only the text before the first child element counts, so the link is "x", not "xyz".
		assertEquals("x", wp.link);
	}

	@Test
	public void performPostSendsTheRequestUnchanged() throws Exception
	{
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// The echo server answers 200 with the exact bytes it received, so the parsed answer
			// is the request itself.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		// Iron Suit is the fourth of the seven values, so it is expected back as the name
		// element's text.
		String request = String.format(Constant.WL_xml_req, "1", "2", "3", "Iron Suit", "5", "6", "7");
		Document answer = new WebAPIRequest().performPost(
				"http://127.0.0.1:" + echo.getAddress().getPort() + "/", request);
		echo.stop(0);
		assertEquals("Iron Suit", answer.getElementsByTagName("name").item(0).getTextContent());
		// The request's root element must have exactly seven child nodes, with no whitespace text
		// nodes between them.
		assertEquals(7, answer.getDocumentElement().getChildNodes().getLength());
	}
}
