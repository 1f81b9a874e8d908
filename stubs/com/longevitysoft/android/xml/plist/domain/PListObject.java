/*
 * Stand-in for android-plist-parser (com.longevitysoft.android.xml.plist, F. Beachler; not on Maven Central),
 * under the names ConfigLoader calls. It really parses the dict/key/string plists the app ships.
 */
package com.longevitysoft.android.xml.plist.domain;

/** A value of a property list. */
public class PListObject {
}
