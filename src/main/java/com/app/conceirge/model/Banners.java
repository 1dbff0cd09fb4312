/*
 * Read-only record of one banner ad: content, its own id, and the id and name of the item it
 * points to.
 */
package com.app.conceirge.model;

public class Banners {

	private String content;
	private String item_id;
	private String item_name;
	private String id;
	
	public String getItem_name() {
		return item_name;
	}
	public String getItem_id() {
		return item_id;
	}
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	
	
}
