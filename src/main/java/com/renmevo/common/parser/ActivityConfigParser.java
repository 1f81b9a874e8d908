/*
 * Parses an XML activity config stream with a SAX parser and ConfigSaxHandler, and returns the
 * outermost dict as a HashMap, or null when there is none.
 */
package com.renmevo.common.parser;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

// 读取业务活动配置：活动类型 -> 各分录的左侧、右侧科目编号列表
public class ActivityConfigParser {

	public static HashMap parse(InputStream is) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		ConfigSaxHandler handler = new ConfigSaxHandler();
		sp.parse(is, handler);
		return handler.getResult();
	}
}
