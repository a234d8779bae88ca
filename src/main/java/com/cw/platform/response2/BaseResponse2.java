/*
 * Mutable base for reply objects. AvatarResponseHandler fills error and errorMsg only on a failed
 * reply; after success, error keeps its default 0 and errorMsg stays null.
 */
package com.cw.platform.response2;

/** Base of every reply: the status (200 = success), the error code and its message. */
public class BaseResponse2 {
	private int status;
	private int error;
	private String errorMsg;

	public BaseResponse2() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
