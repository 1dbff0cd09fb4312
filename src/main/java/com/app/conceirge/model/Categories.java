/*
 * Category tree for the navigation: top-level categories in results, and depth, which
 * NavigationFragment turns into depth + 1 pager pages.
 */
package com.app.conceirge.model;

import java.util.List;

public class Categories {

	private int depth;

	private List<Category> results;

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public List<Category> getCategories() {
		return results;
	}

	public void setCategories(List<Category> results) {
		this.results = results;
	}
	
}
