/*
 * Holds one parsed user-id result: a success string, an EmailStats block and a UserIdResponse
 * carrying the id. UserIdParentData wraps it together with an error description.
 */
package com.gardeza.android.reverse.data.userIdDatas;

import com.gardeza.android.reverse.data.searchDatas.EmailStats;

public class UserIdData {
	private EmailStats stats;
	private String success;
	private UserIdResponse response;
	
	public EmailStats getStats() {
		return stats;
	}
	public void setStats(EmailStats stats) {
		this.stats = stats;
	}
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public UserIdResponse getResponse() {
		return response;
	}
	public void setResponse(UserIdResponse response) {
		this.response = response;
	}

}
