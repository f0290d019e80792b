/*
 * Holds one app release record: version number, version name, download address, a forced-update
 * flag and remarks, all as strings. The capitalised field names double as the JSON keys, so
 * renaming a field changes which key fills it.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * App version record. Read by Gson, so the fields carry the JSON names.
 */
public class TopModelFromAppIDInfo implements Serializable {

	private String Version;

	private String VersionName;

	private String DownloadUrl;

	/**
	 * Text rather than a boolean; compare it as a string.
	 */
	private String IsForcedUpdate;

	private String Remark;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public String getIsForcedUpdate() {
		return IsForcedUpdate;
	}

	public void setIsForcedUpdate(String isForcedUpdate) {
		IsForcedUpdate = isForcedUpdate;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
