package com.app.conceirge.model;

import java.io.Serializable;

/**
 * A named link of an item's details: a PDF or an external page.
 */
public class LinkItem implements Serializable {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
