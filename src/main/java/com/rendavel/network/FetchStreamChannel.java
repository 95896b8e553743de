package com.rendavel.network;

import android.content.Context;

/**
 * Fetches a page of highlight videos.
 */
public class FetchStreamChannel extends FetchSpecificChannel {

	public FetchStreamChannel(Context context, String address) {
		super(context, address, 1);
	}
}
