/*
 * Holds one parsed hdwallpaper entry's text fields.
 */
package jog.superhero.mask.suit.utils;

public class wallpaper {

	public String id = "";
	public String check;
	public String link = "";
	public String name = "";
	public String images = "";
	public String applink = "";

}
