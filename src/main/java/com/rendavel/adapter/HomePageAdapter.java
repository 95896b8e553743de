package com.rendavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.model.Home;
import com.rendavel.peru.R;

import java.util.ArrayList;

/**
 * Home list rows: each feature's icon and name.
 */
public class HomePageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Home> homefeatures;

	public HomePageAdapter(Context context, ArrayList<Home> homefeatures, ListView lst) {
		this.context = context;
		this.homefeatures = homefeatures;
	}

	@Override
	public int getCount() {
		return homefeatures.size();
	}

	@Override
	public Home getItem(int position) {
		return homefeatures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_item, parent, false);
		}
		Home home = getItem(position);
		((TextView) convertView.findViewById(R.id.home_name)).setText(home.name);
		((ImageView) convertView.findViewById(R.id.home_icon)).setImageResource(home.image.get(home.name));
		return convertView;
	}
}
