package com.rendavel.model;

/**
 * One match of a fixture page.
 */
public class Fixture {
	public String date;
	public String time;
	public String groupname;
	public String stadiumname;
	public String firstname;
	public String secondname;
	public String score;
}
