package com.rendavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.model.News;
import com.rendavel.peru.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * News and highlight rows: heading, date and the image, loaded by Picasso.
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<News> newsfeatures;

	public NewsAdapter(Context context, ArrayList<News> newsfeatures, ListView lst) {
		this.context = context;
		this.newsfeatures = newsfeatures;
	}

	@Override
	public int getCount() {
		return newsfeatures.size();
	}

	@Override
	public News getItem(int position) {
		return newsfeatures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
		}
		News news = getItem(position);
		((TextView) convertView.findViewById(R.id.news_heading)).setText(news.heading);
		((TextView) convertView.findViewById(R.id.news_date)).setText(news.date);
		Picasso.with(context).load(news.image).placeholder(R.drawable.ico_news)
				.into((ImageView) convertView.findViewById(R.id.news_image));
		return convertView;
	}
}
