package com.rendavel.network;

import android.content.Context;
import android.os.AsyncTask;

import com.elpis.libhtmlparser.HTMLParser;
import com.elpis.libhtmlparser.elements.BaseElement;

import java.io.IOException;

/**
 * Downloads and parses one page in the background, then tells the screen that started it (the
 * Context, a NetworkNotify) on the UI thread.
 */
public class FetchSpecificChannel extends AsyncTask<Void, Void, BaseElement> {

	private NetworkNotify notify;
	private String address;

	/** Every caller passes 1 as channel; no fetch here tells channels apart. */
	public FetchSpecificChannel(Context context, String address, int channel) {
		this.notify = (NetworkNotify) context;
		this.address = address;
	}

	@Override
	protected void onPreExecute() {
		notify.onNotifyDownloadStarted();
	}

	@Override
	protected BaseElement doInBackground(Void... params) {
		try {
			return HTMLParser.parse(NetworkManager.getHTML(address, StreamRequester.class));
		} catch (IOException e) {
			// Reported as a network error in onPostExecute.
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseElement result) {
		if (result == null) {
			notify.onNotifyNetworkError();
			return;
		}
		notify.onNotifyDownloadComplete();
		notify.onNotifyResults(new Object[] { result });
	}
}
