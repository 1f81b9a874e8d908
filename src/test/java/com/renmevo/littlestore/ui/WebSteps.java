package com.renmevo.littlestore.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a user does on a web page the program shows (the host has no browser engine, so these steps are the browser):
 * the page is fetched from the address the view was sent to, the view's client hears the load, and the program's
 * script call that hands the page to its JavaScript bridge (javascript:window.BRIDGE.METHOD(document.documentElement.innerHTML))
 * is answered with the page.
 */
public class WebSteps {
	/**
	 * Matches only the whole script call, with the trailing semicolon; any other address, or a
	 * call passing something other than innerHTML, is left unanswered.
	 */
	private static final Pattern BRIDGE_CALL = Pattern.compile("javascript:window\\.(\\w+)\\.(\\w+)\\(document\\.documentElement\\.innerHTML\\);");

	/** Loads the address the view was sent to and returns the page. */
	public static String load(WebView web) throws Exception {
		String url = web.getUrl();
		String page = get(url);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
		UserSteps.idle();
		// Read again rather than reusing url, because the client may have sent the view its bridge
		// call while hearing the load.
		Matcher call = BRIDGE_CALL.matcher(web.getUrl());
		if (call.matches()) {
			Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
			// Cuts everything up to the first bare <html> and from </html> on, so the bridge gets
			// what innerHTML would give: "<!DOCTYPE html><html><body>x</body></html>" gives
			// "<body>x</body>". An <html> tag with attributes is not cut.
			bridge.getClass().getMethod(call.group(2), String.class).invoke(bridge, page.replaceAll("(?s)^.*?<html>|</html>.*$", ""));
			UserSteps.idle();
		}
		return page;
	}

	/** Fills in the page's form (sent by GET) with name/value pairs, sends it, and returns the page it leads to. */
	public static String submit(WebView web, String page, String... fields) throws Exception {
		// Only a GET form written with exactly these attributes in this order is found, and only
		// the first such form is sent.
		Matcher form = Pattern.compile("<form action=\"([^\"]*)\" method=\"get\">").matcher(page);
		assertTrue("no form in " + page, form.find());
		StringBuilder query = new StringBuilder();
		// Hidden inputs go first, in page order, followed by the given pairs; each pair starts
		// with '&', and the first '&' is dropped below.
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
		while (hidden.find()) {
			query.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
		}
		// fields holds name, value pairs. An odd count throws on fields[i + 1].
		for (int i = 0; i < fields.length; i += 2) {
			assertTrue("no field " + fields[i] + " in " + page, page.contains("name=\"" + fields[i] + "\""));
			query.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		// The action is resolved against the current address, so a relative action works. With no
		// hidden input and no pair, the query is empty and substring(1) throws.
		String url = new URL(new URL(web.getUrl()), form.group(1)) + "?" + query.substring(1);
		// The client gets the address first, as a real view would give it; the view loads it only
		// if the client declines.
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
			web.loadUrl(url);
		}
		return load(web);
	}

	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		// Decoded as UTF-8 whatever the server declares.
		return out.toString("UTF-8");
	}
}
