/*
 * Read-only record of one sign-up form listed in Hotel: intro, title, guest list string,
 * background id and own id. Only guest_list has a setter.
 */
package com.app.conceirge.model;

public class Forms {
	private String intro;
	private int background_id;
	private String title;
	private String guest_list;
	private int id;
	
	
	
	public String getIntro() {
		return intro;
	}
	


	public String getTitle() {
		return title;
	}

	public String getGuest_list() {
		return guest_list;
	}


	public void setGuest_list(String guest_list) {
		this.guest_list = guest_list;
	}


	public int getBackground_id() {
		return background_id;
	}
	public int getId() {
		return id;
	}
	
	
	

}
