package com.rendavel.network;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

import java.io.IOException;

/**
 * Makes one GET with Apache HttpClient. A status other than 2xx throws ClientProtocolException.
 * The client reads plain http only: Android's own org.apache.http.conn.ssl classes shadow those
 * that HttpClient's TLS socket factory needs.
 */
public class StreamRequester {

	public String request(String address) throws ClientProtocolException, IOException {
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
		try {
			return client.execute(new HttpGet(address), new BasicResponseHandler());
		} finally {
			client.close();
		}
	}
}
