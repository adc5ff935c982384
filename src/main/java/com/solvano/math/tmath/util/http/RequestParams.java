/*
 * Holds the string map of request parameters for the builder subclasses. initParams must create
 * the map before any put, and getParams hands out that same map, not a copy.
 */
package com.solvano.math.tmath.util.http;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestParams {

	private Map<String, String> params;

	protected void initParams() {
		params = new HashMap<String, String>();
	}

	/**
	 * Null or empty values are skipped rather than stored. Stored values are percent-encoded with
	 * Uri.encode, and a repeated key replaces the earlier value.
	 */
	protected void put(String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, Uri.encode(value));
		}
	}

	protected void putAppVersion(String version) {
		put("av", version);
	}

	/**
	 * Joins the names with commas: ('Acme', 'X1', 'x1') gives 'Acme,X1,x1'. A null element appears
	 * as 'null', and passing no names adds nothing.
	 */
	protected void putDeviceNames(String... name) {

		StringBuilder builder = new StringBuilder();

		if (name == null || name.length < 1) {
			return;
		} else {
			for (int i = 0; i < name.length - 1; i++) {
				builder.append(name[i]).append(",");
			}
			builder.append(name[name.length - 1]);
		}
		put("dn", builder.toString());
	}

	protected void putUdid(String udid) {
		put("udid", udid);
	}

	protected void putAuid(String auid) {
		put("auid", auid);
	}

	public Map<String, String> getParams() {
		return params;
	}

}
