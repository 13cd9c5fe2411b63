package com.syrevel.odbthree.library;

import android.util.Log;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts a url-encoded form to a JSON web service and parses its answer.
 */
public class JSONParser {

	/** System property: scheme, host and port that every request goes to instead of the URL's own. */
	public static final String SERVICE_PROPERTY = "odbthree.service";

	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		String service = System.getProperty(SERVICE_PROPERTY);
		if (service != null && !service.isEmpty()) {
			url = service.replaceAll("/+$", "") + URI.create(url).getRawPath();
		}
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			String body = EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity(), "UTF-8");
			return new JSONObject(body);
		} catch (Exception e) {
			Log.e("JSON Parser", "request to " + url + " failed: " + e);
			return new JSONObject();
		}
	}
}
