/*
 * Base of the list adapters: it holds the caller's item list and one row layout, answers count and
 * item by position, and in getView inflates a row only when none is offered for reuse before it
 * calls the subclass's bind.
 */
package com.rendavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list of items, each shown in a row of one layout that bind fills.
 */
abstract class RowAdapter<T> extends BaseAdapter {

	protected Context context;
	private ArrayList<T> items;
	private int rowLayout;

	RowAdapter(Context context, ArrayList<T> items, int rowLayout) {
		this.context = context;
		this.items = items;
		this.rowLayout = rowLayout;
	}

	protected abstract void bind(View row, T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row of this layout, so bind must reset every view
		// it fills.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
		}
		bind(convertView, getItem(position));
		return convertView;
	}
}
