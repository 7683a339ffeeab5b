/*
 * Runs one XML fetch off the main thread, picked by the request code given at construction, while
 * a progress dialog shows the supplied message. doInBackground posts value[0] to the URL tied to
 * that code. It walks every hdwallpaper element under the first list element and fills the
 * wallpaper list that belongs to the code. onPostExecute closes the dialog, then hands the parsed
 * list back to MainActivity when the code is CODE_WP.
 */
package jog.superhero.mask.suit.httphelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

import jog.superhero.mask.suit.MainActivity;
import jog.superhero.mask.suit.utils.Constant;
import jog.superhero.mask.suit.utils.wallpaper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpHelper extends AsyncTask<String, Integer, Long>
{
	/**
	 * Compared against the Constant codes in doInBackground and onPostExecute; a value matching
	 * none of them just shows and closes the dialog.
	 */
	public int requestNumber;
	wallpaper wp = new wallpaper();
	/**
	 * Each list belongs to one request-code branch, which replaces it with a new list before
	 * parsing, so entries from an earlier run never mix in.
	 */
	ArrayList<wallpaper> arr_wp_subtosucat = new ArrayList<wallpaper>();
	ArrayList<wallpaper> arr_wp_subcat = new ArrayList<wallpaper>();
	ArrayList<wallpaper> arr_wp = new ArrayList<wallpaper>();
	ArrayList<wallpaper> arr_clickgrid = new ArrayList<wallpaper>();
	String Register_massage;
	private Document response_xml;
	private WebAPIRequest webAPIRequest = new WebAPIRequest();
	private MainActivity activity_MainActivity;
	private ProgressDialog dialog;
	private String loadingMessage;

	public HttpHelper(int requestNumberValue, MainActivity activity_MainActivityValue,String msg)
	{
		this.activity_MainActivity = activity_MainActivityValue;
		this.requestNumber = requestNumberValue;
		dialog = new ProgressDialog(activity_MainActivity);
		// Back cannot dismiss the dialog; onPostExecute is what closes it.
		dialog.setCancelable(false);
		loadingMessage = msg;
	}

	@Override
	protected void onPreExecute()
	{
		if (dialog != null)
		{
			dialog.setMessage(loadingMessage);
			dialog.show();
		}
	}

	@Override
	protected Long doInBackground(String... value)
	{

		// value[0] is sent as the POST body, so callers must pass at least one string or the
		// indexing throws.
		if (requestNumber == Constant.CODE_WP)
		{
			// A null Document skips parsing, which leaves arr_wp as the empty list set at
			// construction, and the activity receives that.
			response_xml = webAPIRequest.performPost(Constant.Wallpaper_Url,
					value[0]);
			if (response_xml != null) {

				NodeList root = response_xml.getElementsByTagName("list");
				// Expects at least one list element and uses the first; getElementsByTagName
				// searches all descendants, so nested hdwallpaper entries are collected too.
				Element childnode_root = (Element) root.item(0);

				arr_wp = new ArrayList<wallpaper>();
				NodeList nodelist_hdwallpaper = childnode_root
						.getElementsByTagName("hdwallpaper");

				for (int i = 0; i < nodelist_hdwallpaper.getLength(); i++) {
					wallpaper mainwp = new wallpaper();
					Element ch_node1 = (Element) nodelist_hdwallpaper.item(i);
					try {
						// A missing tag yields an empty string rather than an exception, so an
						// entry lacking, say, applink is still added with that field empty.
						mainwp.check = getValueFromNode(ch_node1, "check");
						mainwp.id = getValueFromNode(ch_node1, "id");
						mainwp.link = getValueFromNode(ch_node1, "link");
						mainwp.name = getValueFromNode(ch_node1, "name");
						mainwp.images = getValueFromNode(ch_node1, "images");
						mainwp.applink = getValueFromNode(ch_node1, "applink");
						arr_wp.add(mainwp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		else if (requestNumber == Constant.CODE_CLICK_GRID)
		{
			response_xml = webAPIRequest.performPost(Constant.Bolliwood_Url,
					value[0]);
			if (response_xml != null) {

				NodeList root = response_xml.getElementsByTagName("list");
				Element childnode_root = (Element) root.item(0);

				arr_clickgrid = new ArrayList<wallpaper>();
				NodeList nodelist_hdwallpaper = childnode_root
						.getElementsByTagName("hdwallpaper");

				for (int i = 0; i < nodelist_hdwallpaper.getLength(); i++) {
					wallpaper clikgrid = new wallpaper();
					Element ch_node1 = (Element) nodelist_hdwallpaper.item(i);
					try {
						// Same mapping as the CODE_WP branch except that applink is not read, so
						// it keeps the wallpaper default.
						clikgrid.check = getValueFromNode(ch_node1, "check");
						clikgrid.id = getValueFromNode(ch_node1, "id");
						clikgrid.link = getValueFromNode(ch_node1, "link");
						clikgrid.name = getValueFromNode(ch_node1, "name");
						clikgrid.images = getValueFromNode(ch_node1, "images");
						arr_clickgrid.add(clikgrid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		else if (requestNumber == Constant.CODE_CLICK_SUBCAT)
		{
			// Common_link holds the same address as Wallpaper_Url, so this branch fetches the same
			// feed but stores the entries in arr_wp_subcat.
			response_xml = webAPIRequest.performPost(Constant.Common_link,
					value[0]);
			if (response_xml != null) {

				NodeList root = response_xml.getElementsByTagName("list");
				Element childnode_root = (Element) root.item(0);

				arr_wp_subcat = new ArrayList<wallpaper>();
				NodeList nodelist_hdwallpaper = childnode_root
						.getElementsByTagName("hdwallpaper");

				for (int i = 0; i < nodelist_hdwallpaper.getLength(); i++) {
					wallpaper subcat = new wallpaper();
					Element ch_node1 = (Element) nodelist_hdwallpaper.item(i);
					try {
						subcat.check = getValueFromNode(ch_node1, "check");
						subcat.id = getValueFromNode(ch_node1, "id");
						subcat.link = getValueFromNode(ch_node1, "link");
						subcat.name = getValueFromNode(ch_node1, "name");
						subcat.images = getValueFromNode(ch_node1, "images");
						arr_wp_subcat.add(subcat);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		else if (requestNumber == Constant.CODE_CLICK_SUBTOSUBCAT)
		{
			response_xml = webAPIRequest.performPost(Constant.Common_link,
					value[0]);
			if (response_xml != null) {

				NodeList root = response_xml.getElementsByTagName("list");
				Element childnode_root = (Element) root.item(0);

				arr_wp_subtosucat = new ArrayList<wallpaper>();
				NodeList nodelist_hdwallpaper = childnode_root
						.getElementsByTagName("hdwallpaper");

				for (int i = 0; i < nodelist_hdwallpaper.getLength(); i++) {
					wallpaper sub2cat = new wallpaper();
					Element ch_node1 = (Element) nodelist_hdwallpaper.item(i);
					try {
						sub2cat.check = getValueFromNode(ch_node1, "check");
						sub2cat.id = getValueFromNode(ch_node1, "id");
						sub2cat.link = getValueFromNode(ch_node1, "link");
						sub2cat.name = getValueFromNode(ch_node1, "name");
						sub2cat.images = getValueFromNode(ch_node1, "images");
						arr_wp_subtosucat.add(sub2cat);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Long result) {
		if (dialog != null) {
			// Dismissed before the callback runs, so the dialog closes even if setBackApiResponse
			// throws.
			dialog.dismiss();
		}

		if (requestNumber == Constant.CODE_WP) {
			activity_MainActivity.setBackApiResponse(requestNumber,
					arr_wp);
		}
	}

	// Joins the text of the first child element with the given tag; stops at the first failure.
	String getValueFromNode(Element childNode, String tagName)
	{
		String strValue = "";
		try {
			Element node = (Element) childNode.getElementsByTagName(tagName)
					.item(0);
			// For <name>Bat<b/>man</name> the text node gives "Bat", then the b element's null
			// node value makes concat throw, and "Bat" is returned; with no such tag, node is null
			// and the result is empty.
			for (int i = 0; i < node.getChildNodes().getLength(); i++)
				strValue = strValue.concat(node.getChildNodes().item(i).getNodeValue());
		} catch (Exception e) {
		}
		return strValue;
	}

	/**
	 * Null or empty input gives 0; "42" gives 42, and text such as "abc" throws
	 * NumberFormatException to the caller.
	 */
	int parseIntValue(String strValue) {
		int value = 0;
		if ((strValue != null) && (strValue.length() > 0))
			value = Integer.parseInt(strValue);
		return value;
	}

	/**
	 * Same rule as parseIntValue: null or empty gives 0.0f, and any other text must parse or
	 * Float.parseFloat throws.
	 */
	float parseFloatValue(String strValue) {
		float value = 0.0f;
		if ((strValue != null) && (strValue.length() > 0))
			value = Float.parseFloat(strValue);
		return value;
	}

	/**
	 * Null or empty gives 0.0; otherwise Double.parseDouble decides, throwing on text that is not
	 * a number.
	 */
	double parseDoubleValue(String strValue) {
		double value = 0.0;
		if ((strValue != null) && (strValue.length() > 0))
			value = Double.parseDouble(strValue);
		return value;
	}

}
