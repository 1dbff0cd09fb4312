/*
 * Holds one hotel's configuration: name, welcome and share text, gallery images, banner ads, email
 * and sign-up forms, logo path, menu and gallery values, feature flags and a rotation interval.
 * Getters return the stored values unchanged, except getLogoUrl, which builds a full URL from the
 * stored path. NavigationFragment reads the logo URL and welcome message from it.
 */
package com.app.conceirge.model;

import com.app.conceirge.connection.Api;

import java.util.List;

public class Hotel {

	private String name;
	private String welcome_message;
	private List<String> image_urls;
	private List<Banners> banner_ads;
	private List<Emails> emails;
	private List<Forms> sign_up_forms;
	private String logo_url;
	private String menu_background;
	private String menu_items_color;
	private String share_message;
	private String gallery_background;
	/**
	 * These flags read as false whenever they are never assigned.
	 */
	private boolean enable_banner_ads;
	private boolean enable_emails;
	private boolean enable_forms;
	private boolean enable_sharing;
	private boolean enable_registration;
	/**
	 * An int that reads as 0 when never assigned; this class fixes no unit for it.
	 */
	private int rotate_interval;
	
	
	/**
	 * The banner, form and email lists have getters only, and may be null when never populated.
	 */
	public List<Banners> getBanner_ads() {
		return banner_ads;
	}


	public List<Forms> getSign_up_forms() {
		return sign_up_forms;
	}

	public List<Emails> getEmails() {
		return emails;
	}

	
	public String getShare_message() {
		return share_message;
	}

	public
	void setShare_message(String share_message) {
		this.share_message = share_message;
	}

	public boolean isEnable_banner_ads() {
		return enable_banner_ads;
	}

	public void setEnable_banner_ads(boolean enable_banner_ads) {
		this.enable_banner_ads = enable_banner_ads;
	}
	
	public boolean isEnable_registration() {
		return enable_registration;
	}

	public void setEnable_registration(boolean enable_registration) {
		this.enable_registration = enable_registration;
	}

	public boolean isEnable_emails() {
		return enable_emails;
	}

	public void setEnable_emails(boolean enable_emails) {
		this.enable_emails = enable_emails;
	}

	public boolean isEnable_forms() {
		return enable_forms;
	}

	public void setEnable_forms(boolean enable_forms) {
		this.enable_forms = enable_forms;
	}

	public boolean isEnable_sharing() {
		return enable_sharing;
	}

	public void setEnable_sharing(boolean enable_sharing) {
		this.enable_sharing = enable_sharing;
	}



	public String getMenu_background() {
		return menu_background;
	}

	public void setMenu_background(String menu_background) {
		this.menu_background = menu_background;
	}

	public String getMenu_items_color() {
		return menu_items_color;
	}

	public void setMenu_items_color(String menu_items_color) {
		this.menu_items_color = menu_items_color;
	}

	public String getGallery_background() {
		return gallery_background;
	}

	public void setGallery_background(String gallery_background) {
		this.gallery_background = gallery_background;
	}

	public String getName() {
		return name;
	}

	public
	void setName(String name) {
		this.name = name;
	}

	/**
	 * Exposes welcome_message under a camelCase name.
	 */
	public String getWelcomeMessage() {
		return welcome_message;
	}

	public void setWelcomeMessage(String welcome_message) {
		this.welcome_message = welcome_message;
	}

	public List<String> getImageUrls() {
		return image_urls;
	}

	public void setImageUrls(List<String> image_urls) {
		this.image_urls = image_urls;
	}

	public String getLogoUrl() {
		// Concatenates Api.SERVER_URL with the stored path, so logo_url is expected to be
		// relative. A null logo_url yields the server URL followed by the text "null" rather than
		// an exception.
		return Api.SERVER_URL + logo_url;
	}

	/**
	 * Takes the unprefixed path; passing getLogoUrl()'s result back in would put the server URL in
	 * twice.
	 */
	public void setLogoUrl(String logo_url) {
		this.logo_url = logo_url;
	}
	
	public int getRotateInterval() {
		return rotate_interval;
	}

	public void setRotateInterval(int rotate_interval) {
		this.rotate_interval = rotate_interval;
	}

	
}
