/*
 * What one WeChat share carries, as XDWXShare reads it: the type (0 text, 1 image, 2 music,
 * 3 video, 4 web page), the scene, title and description, and the content field of that type.
 * Image and thumbnail come as file paths: imageData and thumbData have no setters, so they stay null.
 */
package com.xd.xdsdk.share;

import android.graphics.Bitmap;

public class XDWXShareObject {

	private int type;
	private int scene;
	private String title;
	private String description;
	private String text;
	private byte[] imageData;
	private String imagePath;
	private Bitmap thumbData;
	private String thumbPath;
	private String musicUrl;
	private String videoUrl;
	private String webPageUrl;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getScene() {
		return scene;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getThumbData() {
		return thumbData;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}
}
