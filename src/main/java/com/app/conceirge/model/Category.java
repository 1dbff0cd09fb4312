package com.app.conceirge.model;

import java.util.List;

/**
 * One category of the side menu: its name, its sub-categories and its items, one level down.
 */
public class Category {

	private String name;
	private List<Category> sub_categories;
	private List<CategoryItem> items;

	public String getName() {
		return name;
	}

	public List<Category> getSubCategories() {
		return sub_categories;
	}

	public List<CategoryItem> getItems() {
		return items;
	}
}
