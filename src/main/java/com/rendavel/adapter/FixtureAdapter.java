package com.rendavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.model.Fixture;
import com.rendavel.peru.R;

import java.util.ArrayList;

/**
 * Copa fixture rows: date, time, group, stadium, both teams and the score.
 */
public class FixtureAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Fixture> fixtures;

	public FixtureAdapter(Context context, ArrayList<Fixture> fixtures, ListView lst) {
		this.context = context;
		this.fixtures = fixtures;
	}

	@Override
	public int getCount() {
		return fixtures.size();
	}

	@Override
	public Fixture getItem(int position) {
		return fixtures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fixture_item, parent, false);
		}
		Fixture fixture = getItem(position);
		((TextView) convertView.findViewById(R.id.fixture_date)).setText(fixture.date);
		((TextView) convertView.findViewById(R.id.fixture_time)).setText(fixture.time);
		((TextView) convertView.findViewById(R.id.fixture_group)).setText(fixture.groupname);
		((TextView) convertView.findViewById(R.id.fixture_stadium)).setText(fixture.stadiumname);
		((TextView) convertView.findViewById(R.id.fixture_first)).setText(fixture.firstname);
		((TextView) convertView.findViewById(R.id.fixture_score)).setText(fixture.score);
		((TextView) convertView.findViewById(R.id.fixture_second)).setText(fixture.secondname);
		return convertView;
	}
}
