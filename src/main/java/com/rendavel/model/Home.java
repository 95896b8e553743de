package com.rendavel.model;

import java.util.HashMap;

/**
 * One row of the home list. image maps the row's name to its icon's drawable id.
 */
public class Home {
	public String name;
	public HashMap<String, Integer> image;
}
