/*
 * Stand-in for com.foound.widget, an outside sectioned-list library that no package registry
 * serves, written from what this app calls: an adapter whose rows carry a section header on the
 * first row of each section, and that fills AmazingListView's pinned header.
 */
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		int section = getSectionForPosition(position);
		bindSectionHeader(view, position, getPositionForSection(section) == position);
		return view;
	}

	/** Asks for a further page of rows; the lists here have one page. */
	protected abstract void onNextPageRequested(int page);

	/** Shows the row's section header when it is the first row of its section, hides it otherwise. */
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/** Fills the pinned header for the first visible row. */
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
