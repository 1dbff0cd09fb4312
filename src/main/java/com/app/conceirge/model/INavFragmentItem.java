package com.app.conceirge.model;

import java.util.List;

/**
 * Contract for a menu page that receives its categories and items.
 */
public interface INavFragmentItem {

	/**
	 * Sets the categories and items attached to a specific navigation fragment
	 */
	void setData(List<Category> categories, List<? extends CategoryItem> items);
}
