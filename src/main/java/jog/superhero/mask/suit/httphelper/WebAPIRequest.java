/*
 * Sends the request text as a UTF-8 POST body and, on a 200 answer, parses the response stream
 * into a DOM Document. Every other status, and every exception, ends in null.
 */
package jog.superhero.mask.suit.httphelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Posts a request to the content server and parses its answer as XML.
 */
public class WebAPIRequest
{
	// The request is posted unchanged as the body; null when anything fails.
	public Document performPost(String url, String request)
	{
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, such as the content server's 404 for a file it lacks,
			// returns before the body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			try {
				// A body that is not well-formed XML throws here and becomes null in the catch, as
				// "not xml" does in MainActivityTest.
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// This finally also runs after the returns inside try, so the connection is released
			// on every path.
			if (connection != null)
				connection.disconnect();
		}
	}
}
