package com.rendavel.network;

/**
 * Implemented by the screens that start a fetch; the fetch calls back on the UI thread.
 */
public interface NetworkNotify {

	void onNotifyDownloadStarted();

	void onNotifyDownloadComplete();

	/** The page was downloaded and parsed; BaseElement.classList holds its elements. */
	void onNotifyResults(Object[] results);

	void onNotifyNetworkError();

	void onNotifyMobileDataOnly();
}
