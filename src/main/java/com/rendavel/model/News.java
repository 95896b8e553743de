package com.rendavel.model;

/**
 * One news item or highlight video of a list page.
 */
public class News {
	public String heading;
	public String link;
	public String image;
	public String date;
}
