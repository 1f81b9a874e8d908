/*
 * Stand-in for android-plist-parser (com.longevitysoft.android.xml.plist, F. Beachler; not on Maven Central),
 * under the names ConfigLoader calls. It really parses the dict/key/string plists the app ships.
 */
package com.longevitysoft.android.xml.plist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** Parses a property list with the handler set before. */
public class PListXMLParser {
	private DefaultHandler handler;

	public void setHandler(DefaultHandler handler) {
		this.handler = handler;
	}

	public DefaultHandler getHandler() {
		return handler;
	}

	/** Reads the whole stream as UTF-8, then parses it with the handler set before. */
	public void parse(InputStream is) throws IllegalStateException, IOException {
		if (handler == null) {
			throw new IllegalStateException("handler is null");
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		try {
			SAXParserFactory.newInstance().newSAXParser()
					.parse(new InputSource(new StringReader(bytes.toString("UTF-8"))), handler);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} catch (org.xml.sax.SAXException e) {
			throw new IllegalStateException(e);
		}
	}
}
