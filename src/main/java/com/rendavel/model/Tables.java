package com.rendavel.model;

import java.io.Serializable;

/**
 * One team's row of a standings table.
 */
public class Tables implements Serializable {
	private static final long serialVersionUID = 1L;
	public String teamname;
	public String played;
	public String goaldiff;
	public String points;
}
