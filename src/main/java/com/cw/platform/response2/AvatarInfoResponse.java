/*
 * Status plus three strings. AvatarResponseHandler fills the strings only on status 200, so after
 * a failure, path, file name and URL stay null.
 */
package com.cw.platform.response2;

/** Where an avatar is uploaded: path, file name and upload URL. */
public class AvatarInfoResponse extends BaseResponse2 {
	private String path;
	private String fileName;
	private String url;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
