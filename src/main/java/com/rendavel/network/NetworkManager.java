package com.rendavel.network;

import org.apache.http.client.ClientProtocolException;

import java.io.IOException;

public class NetworkManager {

	/** The site that addresses beginning with "/" are read from. */
	public static String baseAddress = "http://localhost:8080";

	/**
	 * Downloads the page at address through a new instance of the requester class and returns its
	 * text.
	 */
	public static String getHTML(String address, Class<? extends StreamRequester> requester)
			throws ClientProtocolException, IOException {
		if (address.startsWith("/")) {
			address = baseAddress + address;
		}
		try {
			return requester.getDeclaredConstructor().newInstance().request(address);
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
	}
}
