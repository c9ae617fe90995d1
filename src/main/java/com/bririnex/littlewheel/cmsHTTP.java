package com.bririnex.littlewheel;

import android.app.Activity;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form to the game server through the application's shared client.
 */
public class cmsHTTP {
	public Activity act;
	public String encoding = "UTF-8";

	/**
	 * Returns the reply's body, or null when the post fails or the server answers with an error.
	 */
	public String sendPost(String url, ArrayList<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, encoding));
			HttpResponse response = ((pioong)act.getApplication()).httpClient.execute(post);
			String body = EntityUtils.toString(response.getEntity(), encoding);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return body;
		} catch (Exception e) {
			pioong.e("sendPost failed: ", url, " ", e);
			return null;
		}
	}
}
