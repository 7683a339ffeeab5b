/*
 * Starts one wallpaper-list request as the screen is created and hands it this activity, which
 * receives the list through setBackApiResponse. That callback replaces the grid's adapter with the
 * wallpapers' names, in list order.
 */
package jog.superhero.mask.suit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

import jog.superhero.mask.suit.httphelper.HttpHelper;
import jog.superhero.mask.suit.utils.Constant;
import jog.superhero.mask.suit.utils.wallpaper;

/**
 * The start screen: loads the wallpaper list from Constant.Wallpaper_Url and shows its names.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the request starts, because the callback finds the grid
		// with findViewById.
		setContentView(R.layout.activity_main);
		// Nothing gives the seven values, so each is empty.
		new HttpHelper(Constant.CODE_WP, this, getString(R.string.loading))
				.execute(String.format(Constant.WL_xml_req, "", "", "", "", "", "", ""));
	}

	/**
	 * requestNumber is not read, so every call replaces whatever the grid showed with this list.
	 */
	public void setBackApiResponse(int requestNumber, ArrayList<wallpaper> arr_wp)
	{
		ArrayList<String> names = new ArrayList<String>();
		for (wallpaper wp : arr_wp)
			names.add(wp.name);
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
