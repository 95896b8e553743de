/*
 * Shows each Home entry as a home_item row of name and icon, using RowAdapter's inflate-or-recycle
 * path.
 */
package com.rendavel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.model.Home;
import com.rendavel.peru.R;

import java.util.ArrayList;

/**
 * Home list rows: each feature's icon and name.
 */
public class HomePageAdapter extends RowAdapter<Home> {

	public HomePageAdapter(Context context, ArrayList<Home> homefeatures, ListView lst) {
		super(context, homefeatures, R.layout.home_item);
	}

	/**
	 * The icon id is looked up by the row's own name; a name missing from image gives null, which
	 * throws NullPointerException when unboxed to int.
	 */
	@Override
	protected void bind(View row, Home home) {
		((TextView) row.findViewById(R.id.home_name)).setText(home.name);
		((ImageView) row.findViewById(R.id.home_icon)).setImageResource(home.image.get(home.name));
	}
}
