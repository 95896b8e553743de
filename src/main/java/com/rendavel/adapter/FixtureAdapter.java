/*
 * Turns a list of Fixture objects into list rows: RowAdapter inflates or recycles a fixture_item
 * row for each position and calls bind, which copies the seven string fields into their TextViews.
 */
package com.rendavel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.model.Fixture;
import com.rendavel.peru.R;

import java.util.ArrayList;

/**
 * Copa fixture rows: date, time, group, stadium, both teams and the score.
 */
public class FixtureAdapter extends RowAdapter<Fixture> {

	public FixtureAdapter(Context context, ArrayList<Fixture> fixtures, ListView lst) {
		super(context, fixtures, R.layout.fixture_item);
	}

	/**
	 * Every TextView is set on each call, so a recycled row never keeps text from the fixture it
	 * showed before; a null field simply gives an empty TextView.
	 */
	@Override
	protected void bind(View row, Fixture fixture) {
		((TextView) row.findViewById(R.id.fixture_date)).setText(fixture.date);
		((TextView) row.findViewById(R.id.fixture_time)).setText(fixture.time);
		((TextView) row.findViewById(R.id.fixture_group)).setText(fixture.groupname);
		((TextView) row.findViewById(R.id.fixture_stadium)).setText(fixture.stadiumname);
		((TextView) row.findViewById(R.id.fixture_first)).setText(fixture.firstname);
		((TextView) row.findViewById(R.id.fixture_score)).setText(fixture.score);
		((TextView) row.findViewById(R.id.fixture_second)).setText(fixture.secondname);
	}
}
