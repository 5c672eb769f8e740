/*
 * Holds the user id string, read and written through getUserid and setUserid.
 */
package com.gardeza.android.reverse.data.userIdDatas;

public class UserIdResponse {
	private String id;

	public String getUserid() {
		return id;
	}

	public void setUserid(String id) {
		this.id = id;
	}
}
