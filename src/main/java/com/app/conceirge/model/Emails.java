/*
 * Read-only settings for one hotel email form: recipient address, title and body text, eight
 * numbered string fields each paired with an _is_date flag, and a disclaimer with separate flags
 * for showing it and confirming it. There are no setters, so values come only from how instances
 * are populated.
 */
package com.app.conceirge.model;

public class Emails {
	private String email_address;
	private boolean confirm_disclaimer;
	private String title_content;
	private String body_content;

	/**
	 * Each fieldN matches fieldNIs_date only by its number, so any code that handles these must
	 * use the same index for both.
	 */
	private String field1;
	private String field2;
	private String field3;
	private String field4;
	private String field5;
	private String field6;
	private String field7;
	private String field8;
	
	/**
	 * As Java booleans, flags that are never assigned read as false.
	 */
	private boolean field1_is_date;
	private boolean field2_is_date;
	private boolean field3_is_date;
	private boolean field4_is_date;
	private boolean field5_is_date;
	private boolean field6_is_date;
	private boolean field7_is_date;
	private boolean field8_is_date;

	/**
	 * disclaimer, show_disclaimer and confirm_disclaimer are independent values; nothing in this
	 * class links them.
	 */
	private String disclaimer;
	private boolean show_disclaimer;

	public boolean isField1_is_date() {
		return field1_is_date;
	}

	public boolean isField2_is_date() {
		return field2_is_date;
	}

	public boolean isField3_is_date() {
		return field3_is_date;
	}

	public boolean isField4_is_date() {
		return field4_is_date;
	}

	public boolean isField5_is_date() {
		return field5_is_date;
	}

	public boolean isField6_is_date() {
		return field6_is_date;
	}

	public boolean isField7_is_date() {
		return field7_is_date;
	}

	public boolean isField8_is_date() {
		return field8_is_date;
	}

	public String getEmail_address() {
		return email_address;
	}

	public boolean isConfirm_disclaimer() {
		return confirm_disclaimer;
	}

	public String getTitle_content() {
		return title_content;
	}

	public String getBody_content() {
		return body_content;
	}

	public String getField1() {
		return field1;
	}

	public String getField2() {
		return field2;
	}

	public String getField3() {
		return field3;
	}

	public String getField4() {
		return field4;
	}

	public String getField5() {
		return field5;
	}

	public String getField6() {
		return field6;
	}

	public String getField7() {
		return field7;
	}

	public String getField8() {
		return field8;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public boolean isShow_disclaimer() {
		return show_disclaimer;
	}

	
}
