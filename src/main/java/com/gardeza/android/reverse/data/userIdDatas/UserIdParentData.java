/*
 * Wraps a UserIdData with an error description, so a caller can read either the parsed result or
 * the failure text.
 */
package com.gardeza.android.reverse.data.userIdDatas;

public class UserIdParentData {
	private UserIdData userIdData;
	private String errorDesc;
	public UserIdData getUserIdData() {
		return userIdData;
	}
	public void setUserIdData(UserIdData userIdData) {
		this.userIdData = userIdData;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
