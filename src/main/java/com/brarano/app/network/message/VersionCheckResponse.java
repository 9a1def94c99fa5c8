/*
 * Gson fills the nested Version from the reply's data key; any field absent from the reply stays 0
 * or null.
 */
package com.brarano.app.network.message;

import java.io.Serializable;

/**
 * The app's latest version: its code, name, what it brings and where to download it.
 */
public class VersionCheckResponse extends BaseResponse {

	private static final long serialVersionUID = -2349017710463102367L;

	private Version data;

	public Version getData() {
		return data;
	}

	/**
	 * It is Serializable so that serializing the outer response can include the data it holds.
	 */
	public static class Version implements Serializable {
		private static final long serialVersionUID = 1960313640982413257L;

		public int versionCode;
		public String versionName;
		public String desc;
		public String downloadUrl;
	}
}
