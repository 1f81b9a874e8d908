/*
 * Converts a List to a Base64 string through Java object serialization, and back again. Every
 * element must be Serializable, or serialize throws an IOException.
 */
package com.renmevo.littlestore.util;

import com.loopj.android.http.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ListSerializer {

	public static String serialize(List list) throws IOException {
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
	    ObjectOutputStream objectStream = new ObjectOutputStream(byteArrayOS);
	    objectStream.writeObject(list);
	    byte[] bytes = byteArrayOS.toByteArray();
	    String result = new String(Base64.encode(bytes, 0));
	    objectStream.close();
	    return result;
	}
	
	public static List deserialize(String serializedList) throws IOException, ClassNotFoundException {
		// Throws if serializedList is null. A payload that is not valid serialized data gives an
		// IOException, and a decoded object that is not a List fails the cast with a
		// ClassCastException.
		byte[] bytes = Base64.decode(serializedList.getBytes(), 0);
	    ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(bytes);
	    ObjectInputStream objectStream = new ObjectInputStream(byteArrayIS);
	    List list = (List)objectStream.readObject();
	    objectStream.close();
	    return list;		
	}
}
