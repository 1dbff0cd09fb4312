package com.app.conceirge.model;

import java.io.Serializable;

/**
 * A menu item: its id, which fetches its details, and its name; serializable so that it can be
 * handed to the details screen in a Bundle.
 */
public class CategoryItem implements Serializable {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
