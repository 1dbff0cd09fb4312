/*
 * Extends CategoryItem with one item's full content: two HTML bodies, image and video URL lists,
 * PDF and external links as LinkItem lists, a last-modified string and a path. Its getters and
 * setters expose the snake_case fields under camelCase names, and the fields have no other logic.
 * It is Serializable, so serializing it succeeds only if the runtime list and LinkItem objects it
 * holds can be serialized too.
 */
package com.app.conceirge.model;

import java.io.Serializable;
import java.util.List;

public class CategoryItemDetails extends CategoryItem implements Serializable {

	private String html_content;
	private String html_content2;
	private List<String> image_urls;
	private List<String> video_urls;
	private List<LinkItem> pdf_urls;
	private List<LinkItem> external_links;
	/**
	 * Kept as the raw string; nothing here parses it into a date.
	 */
	private String last_modified;
	private String path;
	
	public String getHtmlContent() {
		return html_content;
	}

	public void setHtmlContent(String html_content) {
		this.html_content = html_content;
	}

	public String getHtmlContent2() {
		return html_content2;
	}

	public void setHtmlContent2(String htmlContent2) {
		this.html_content2 = htmlContent2;
	}

	public List<String> getImageUrls() {
		return image_urls;
	}

	public void setImageUrls(List<String> image_urls) {
		this.image_urls = image_urls;
	}

	public List<String> getVideoUrls() {
		return video_urls;
	}

	public void setVideoUrls(List<String> video_urls) {
		this.video_urls = video_urls;
	}

	public List<LinkItem> getPdfUrls() {
		return pdf_urls;
	}

	public void setPdfUrls(List<LinkItem> pdf_urls) {
		this.pdf_urls = pdf_urls;
	}

	public List<LinkItem> getExternalLinks() {
		return external_links;
	}

	public void setExternalLinks(List<LinkItem> external_links) {
		this.external_links = external_links;
	}

	public String getLastModified() {
		return last_modified;
	}

	public void setLastModified(String last_modified) {
		this.last_modified = last_modified;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
}
