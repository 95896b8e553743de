package com.rendavel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Carries the standings, one single-entry map per group, to CopaTableActivity in an Intent.
 */
public class DataWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<HashMap<String, ArrayList<Tables>>> groups;

	public DataWrapper(ArrayList<HashMap<String, ArrayList<Tables>>> groups) {
		this.groups = groups;
	}

	public ArrayList<HashMap<String, ArrayList<Tables>>> getGroups() {
		return groups;
	}
}
