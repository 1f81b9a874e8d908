/*
 * Builds nested HashMap, ArrayList and String values from plist-style XML as SAX events arrive.
 * startElement pushes each new dict or array onto a stack and links it into its parent. endElement
 * pops containers or records key and string text, and addValue stores each value in the container
 * on top of the stack. For example <dict><key>a</key><array><string>1</string></array></dict>
 * yields {a=[1]}.
 */
package com.renmevo.common.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

// 读取plist格式的配置文件：dict为HashMap，array为ArrayList，string为String，key为dict中的关键字
public class ConfigSaxHandler extends DefaultHandler {
	/**
	 * Holds the first outermost dict, and stays null if the outermost container is an array.
	 */
	private HashMap result;
	private Stack containers;
	private String currentKey;
	private StringBuilder text;

	public ConfigSaxHandler() {
		this.result = null;
		this.containers = new Stack();
		this.currentKey = null;
		this.text = new StringBuilder();
	}

	public HashMap getResult() {
		return this.result;
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// 不读取DTD
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		String tag = qName.length() > 0 ? qName : localName;
		// Cleared at each start tag so that key and string text hold only their own characters.
		this.text.setLength(0);
		if (tag.equalsIgnoreCase("dict") || tag.equalsIgnoreCase("array")) {
			Object container = tag.equalsIgnoreCase("dict") ? new HashMap()
					: new ArrayList();
			if (this.containers.isEmpty()) {
				if (this.result == null && container instanceof HashMap) {
					this.result = (HashMap) container;
				}
			} else {
				this.addValue(container);
			}
			this.containers.push(container);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		this.text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = qName.length() > 0 ? qName : localName;
		if (tag.equalsIgnoreCase("dict") || tag.equalsIgnoreCase("array")) {
			this.containers.pop();
			// Cleared so that no leftover key carries past the closed container.
			this.currentKey = null;
		} else if (tag.equalsIgnoreCase("key")) {
			this.currentKey = this.text.toString();
		} else if (tag.equalsIgnoreCase("string")) {
			// Only string leaves are stored, and other value tags such as integer are ignored.
			this.addValue(this.text.toString());
		}
		this.text.setLength(0);
	}

	private void addValue(Object value) {
		if (this.containers.isEmpty()) {
			return;
		}
		Object container = this.containers.peek();
		if (container instanceof HashMap) {
			// A value with no key before it is dropped.
			if (this.currentKey != null) {
				((HashMap) container).put(this.currentKey, value);
			}
			this.currentKey = null;
		} else {
			((ArrayList) container).add(value);
		}
	}
}
