/*
 * Sends one HTTP request built from name-value pairs and returns the response body decoded as
 * UTF-8. The pairs are form-encoded once: with "POST" they go in the request body, and with any
 * other method string they are appended after '?' and sent as a GET. When the crm.server system
 * property is set, it replaces the scheme, host and port of the given URL, which is how the tests
 * reach their own server. Any IOException is logged and returned as an empty string, so callers
 * must treat "" as a failed request.
 */
package dcs.raj.cp.helper;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class JSONParser {

	// Makes the request and returns the body; "" on any I/O failure
	public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
		StringBuilder query = new StringBuilder();
		try {
			// Example: the pairs (a, "x y") and (b, null) give "a=x+y&b=", because URLEncoder
			// writes a space as '+' and a null value is sent as empty.
			for (NameValuePair p : params) {
				if (query.length() > 0)
					query.append('&');
				String value = p.getValue() == null ? "" : p.getValue();
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			// the system property crm.server takes the place of the scheme and host
			String server = System.getProperty("crm.server");
			if (server != null) {
				// getFile keeps the path and query, so only the part before the path comes from
				// the property.
				url = server + new URL(url).getFile();
			}
			boolean post = method.equals("POST");
			if (!post && query.length() > 0) {
				url += "?" + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(query.toString().getBytes("UTF-8"));
				os.close();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			Log.e("JSONParser", "Request failed: " + e.toString());
			return "";
		}
	}
}
