/*
 * Wraps a list of CategoryItem held in results and exposed through getItems and setItems.
 */
package com.app.conceirge.model;

import java.util.List;

public class CategoryItems {

	private List<CategoryItem> results;

	public List<CategoryItem> getItems() {
		return results;
	}

	public void setItems(List<CategoryItem> results) {
		this.results = results;
	}
	
}
