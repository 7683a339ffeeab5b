/*
 * Shared static settings: the request codes that select HttpHelper's branch, the feed URLs, an
 * image size and an XML entry template.
 */
package jog.superhero.mask.suit.utils;

public class Constant {
	
	/**
	 * These codes must stay distinct, because HttpHelper checks them in order and runs the first
	 * branch that matches.
	 */
	public static int CODE_WP = 100;
	public static int CODE_CLICK_GRID = 200;	
	public static int CODE_CLICK_SUBCAT = 300;
	public static int CODE_CLICK_SUBTOSUBCAT = 400;
	
	public static String Common_link = "https://content.example/superherosuit.xml";
	
	public static  String Common_Tital = "";
	public static String Common_view_link = "";
	
	public static String Wallpaper_Url = "https://content.example/superherosuit.xml";
	public static String Bolliwood_Url = "https://content.example/bollywood.xml";
	public static String Actors_Url = "https://content.example/Actors.xml";
	public static String Amitabh_Url = "https://content.example/Amitabh_Bachhan.xml";
	public static String Ranbir_Url = "https://content.example/Ranbir_Kapoor.xml";
	public static String Salman_Url = "https://content.example/Salman_Khan.xml";
	public static String Shahid_Url = "https://content.example/Shahid_Kapoor.xml";
	public static String Shahrukh_Url = "https://content.example/Shahrukh_Khan.xml";
	
	public static int REQUIRED_IMG_SIZE = 160;
	
	/**
	 * Seven %s slots in order check, id, link, name, images, applink, applink1, so String.format
	 * needs seven arguments in that order.
	 */
	public static String WL_xml_req = "<hdwallpaper>" + "<check>%s</check>"
			+ "<id>%s</id>" + "<link>%s</link>" + "<name>%s</name>"
			+ "<images>%s</images>" + "<applink>%s</applink>"
			+ "<applink1>%s</applink1>" + "</hdwallpaper>";
}
