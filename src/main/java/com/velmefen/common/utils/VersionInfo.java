/*
 * Parsed server version record. The constructor reads the "ver", "name", "desc" and "url" keys and
 * throws JSONException if any of them is missing.
 */
package com.velmefen.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息。
 */
class VersionInfo {
	String name;
	String versionName = "1.0.0";
	Long versionCode;
	String description;
	String url;

	public VersionInfo(JSONObject jObject) throws JSONException {
		setVersionName(jObject.getString("ver"));
		// versionCode is derived from the name right after it is set, so "1.2.3" gives 123 and a
		// non-numeric name gives 100.
		setVersionCode(getVersionName());
		setName(jObject.getString("name"));
		setDescription(jObject.getString("desc"));
		setUrl(jObject.getString("url"));
	}

	public String getVersionName() {
		return versionName;
	}
	
	/**
	 * 根据服务器配置信息设置版本名称。
	 *
	 * @param name 点分格式，如“1.2.3”。
	 */
	public void setVersionName(String name) {
		versionName = name;
	}
	
	/**
	 * @return 点分格式转整型版本号。
	 */
	public Long getVersionCode() {
		return versionCode;
	}
	
	/**
	 * Takes a dotted name rather than a number and converts it through parseVersionCode.
	 */
	public void setVersionCode(String versionName) {
		this.versionCode = AppVersionInfo.parseVersionCode(versionName);
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setName(String value) {
		name = value;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
