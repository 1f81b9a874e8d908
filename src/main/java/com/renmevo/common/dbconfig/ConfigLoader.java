/*
 * Loads the app's bundled configuration from raw resources into typed stores. The SQL plist
 * becomes a two-level string map, three XML files go through the same SAX handler into different
 * stores, a UTF-8 script is split into statements, and the activity file goes to its own parser.
 * Each method opens its own resource and catches every exception by printing it. Callers therefore
 * always get the freshly constructed store, loaded only if parsing got through, except for
 * loadFirstTimeSqls, which returns null when nothing was read.
 */
package com.renmevo.common.dbconfig;

import android.content.Context;

import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.parser.ActivityConfigParser;
import com.renmevo.common.parser.ConfigSaxHandler;
import com.renmevo.common.config.NestedMapStore;
import com.renmevo.common.config.StringListStore;
import com.renmevo.littlestore.activity.ActivityLoader;
import com.renmevo.littlestore.activity.InputLimitConfig;
import com.renmevo.littlestore.activity.IntValueConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class ConfigLoader {
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static NestedMapStore loadSqlConfig(Context contxt){
		NestedMapStore retValue = new NestedMapStore();
		
		try{
			InputStream is = contxt.getResources().openRawResource(R.raw.sqlconfig);
			PListXMLParser parser = new PListXMLParser();
			PListXMLHandler handler = new PListXMLHandler();
			parser.setHandler(handler);
			// Parse failures here are only printed, and execution goes on to read the handler's
			// plist, so a broken file surfaces as an exception in the outer catch.
			try {
			    parser.parse(is);
			} catch (final IllegalStateException e) {
	            e.printStackTrace();
	        } catch (final IOException e) {
	            e.printStackTrace();
	        }
			
			HashMap hashMap = new HashMap();
			@SuppressWarnings("rawtypes")
			Map tmpHashMap = ((Dict) ((PListXMLHandler)parser.getHandler()).getPlist().getRootElement()).getConfigMap();
			Iterator itKeys = tmpHashMap.keySet().iterator();
			while(itKeys.hasNext()){
				Map hasheItem = new HashMap();
				String keyTemp = (String) itKeys.next();
				Dict dict = (Dict) tmpHashMap.get(keyTemp);
				
				@SuppressWarnings("rawtypes")
				Map tmpHashMapItem = dict.getConfigMap();
				Iterator itKeysItem = tmpHashMapItem.keySet().iterator();
				while(itKeysItem.hasNext()){
					String itemKeyTemp = (String) itKeysItem.next();
					// Every inner value must be a plist string element; any other element type
					// throws ClassCastException, which the outer catch handles, so the store is
					// left unloaded.
					com.longevitysoft.android.xml.plist.domain.String dictItem = (com.longevitysoft.android.xml.plist.domain.String) tmpHashMapItem.get(itemKeyTemp);
					hasheItem.put(itemKeyTemp, dictItem.getValue());
				}
				
				hashMap.put(keyTemp, hasheItem);
			}
			// The store is loaded only once, after the whole tree has been converted, so a failure
			// midway never leaves partial data in it.
			retValue.load(hashMap);
			
			is.close();
	    } catch (IOException e) {
		    e.printStackTrace();
        } catch (Exception e) {
		    e.printStackTrace();
        }
		
		return retValue;
	}
	
	public static StringListStore loadUpgradeSqls(Context contxt){
		StringListStore retValue = new StringListStore();
		try{
			InputStream is = contxt.getResources().openRawResource(R.raw.upgradesqls);
			SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
			ConfigSaxHandler handler = new ConfigSaxHandler();
			// The same handler type feeds three different stores, and each store's load method
			// decides how to interpret the collected result.
			sp.parse(is, handler);
			retValue.load(handler.getResult());
			is.close();
	    } catch (ParserConfigurationException e) {
		    e.printStackTrace();
	    } catch (SAXException e) {
		    e.printStackTrace();
	    } catch (IOException e) {
		    e.printStackTrace();
	    } catch (Exception e) {
		    e.printStackTrace();
        }
		return retValue;
	}
	
	/**
	 * The whole resource is buffered in 1024-byte reads before decoding, so a multi-byte UTF-8
	 * character split across two reads is still decoded correctly.
	 */
	public static String []loadFirstTimeSqls(Context contxt){
		String resStr="";
		try{
			InputStream is = contxt.getResources().openRawResource(R.raw.utf8firsttime);
		    int bytes_read;
		    byte[] buf = new byte[1024];
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    while ((bytes_read = is.read(buf)) != -1)
		        bos.write(buf, 0, bytes_read);
		    resStr = new String(bos.toByteArray(), "UTF-8"); // 读取到字符串
		    is.close();
		}catch (IOException e) {  
		    e.printStackTrace();
		}
		// String.split drops trailing empty pieces but keeps whitespace-only ones, so "A;B;" gives
		// ["A","B"] while "A;B;\n" gives ["A","B","\n"].
		return resStr.length() == 0 ? null : resStr.split(";");
	}
	
	public static IntValueConfig loadBizTipsConfig(Context contxt){
		IntValueConfig retValue = new IntValueConfig();
		try{
			InputStream is = contxt.getResources().openRawResource(R.raw.biztipsconfig);
			SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
			ConfigSaxHandler handler = new ConfigSaxHandler();
			sp.parse(is, handler);
			retValue.load(handler.getResult());
			is.close();
	    } catch (ParserConfigurationException e) {
		    e.printStackTrace();
	    } catch (SAXException e) {
		    e.printStackTrace();
	    } catch (IOException e) {
		    e.printStackTrace();
	    } catch (Exception e) {
		    e.printStackTrace();
        }
		return retValue;
	}
	
	public static InputLimitConfig loadBizConstraintConfig(Context contxt){
		InputLimitConfig retValue = new InputLimitConfig();
		try{
			InputStream is = contxt.getResources().openRawResource(R.raw.bizconstraint);
			SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
			ConfigSaxHandler handler = new ConfigSaxHandler();
			sp.parse(is, handler);
			retValue.load(handler.getResult());
			is.close();
	    } catch (ParserConfigurationException e) {
		    e.printStackTrace();
	    } catch (SAXException e) {
		    e.printStackTrace();
	    } catch (IOException e) {
		    e.printStackTrace();
	    } catch (Exception e) {
		    e.printStackTrace();
        }
		return retValue;
	}
	
	public static ActivityLoader loadBizActivityConfig(Context contxt){
		ActivityLoader retValue = new ActivityLoader();
		try{
			InputStream is = contxt.getResources().openRawResource(R.raw.bizactivityconfig);
			// The parsed result replaces the loader's cache wholesale instead of merging into it.
			retValue.replaceCache(ActivityConfigParser.parse(is));
			is.close();
        } catch (Exception e) {
		    e.printStackTrace();
        }
		return retValue;
	}
}
