/*
 * Stand-in for android-plist-parser (com.longevitysoft.android.xml.plist, F. Beachler; not on Maven Central),
 * under the names ConfigLoader calls. It really parses the dict/key/string plists the app ships.
 */
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.StringReader;
import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** SAX handler building a PList of dict, key and string elements. */
public class PListXMLHandler extends DefaultHandler {
	private PList plist;
	private final ArrayDeque<Dict> dicts = new ArrayDeque<Dict>();
	private final StringBuilder text = new StringBuilder();
	private String key;

	public PList getPlist() {
		return plist;
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startDocument() {
		plist = new PList();
		dicts.clear();
		key = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String tag = name(localName, qName);
		text.setLength(0);
		if (tag.equalsIgnoreCase("dict")) {
			Dict dict = new Dict();
			add(dict);
			dicts.push(dict);
		} else if (!tag.equalsIgnoreCase("plist") && !tag.equalsIgnoreCase("key") && !tag.equalsIgnoreCase("string")) {
			// An array, integer or other element becomes an empty PListObject, where the library
			// builds typed values; strings inside an array go into the enclosing dict under the
			// last key, each replacing the one before.
			add(new PListObject());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = name(localName, qName);
		if (tag.equalsIgnoreCase("dict")) {
			dicts.pop();
		} else if (tag.equalsIgnoreCase("key")) {
			key = text.toString();
		} else if (tag.equalsIgnoreCase("string")) {
			add(new com.longevitysoft.android.xml.plist.domain.String(text.toString()));
		}
		text.setLength(0);
	}

	private void add(PListObject value) {
		if (dicts.isEmpty()) {
			if (plist.getRootElement() == null) {
				plist.setRootElement(value);
			}
		} else {
			dicts.peek().getConfigMap().put(key, value);
		}
	}

	private static String name(String localName, String qName) {
		return localName == null || localName.length() == 0 ? qName : localName;
	}
}
