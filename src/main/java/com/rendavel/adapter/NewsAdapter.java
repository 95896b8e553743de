/*
 * Binds News items to news_item rows through RowAdapter: the text fields are set at once, while
 * the picture is fetched by Picasso from the item's image address.
 */
package com.rendavel.adapter;

import android.content.Context;
import android.view.View;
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
public class NewsAdapter extends RowAdapter<News> {

	public NewsAdapter(Context context, ArrayList<News> newsfeatures, ListView lst) {
		super(context, newsfeatures, R.layout.news_item);
	}

	@Override
	protected void bind(View row, News news) {
		((TextView) row.findViewById(R.id.news_heading)).setText(news.heading);
		((TextView) row.findViewById(R.id.news_date)).setText(news.date);
		// Picasso loads off the UI thread and shows ico_news until the download finishes; aiming
		// it at a recycled ImageView replaces that view's earlier request.
		Picasso.with(context).load(news.image).placeholder(R.drawable.ico_news)
				.into((ImageView) row.findViewById(R.id.news_image));
	}
}
