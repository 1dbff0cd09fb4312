/*
 * Wraps a results list of CategoryItemDetails; NavigationFragment uses it as the top-level items
 * on its first page.
 */
package com.app.conceirge.model;

import java.util.List;

public class TopCategoryItems {

	private List<CategoryItemDetails> results;

	public List<CategoryItemDetails> getItems() {
		return results;
	}

	public void setItems(List<CategoryItemDetails> results) {
		this.results = results;
	}
}
