/*
 * Lists the ids of custom view attributes that layout XML can set, using the same packed id layout
 * as the other resource types but with type byte 0x01. The values are compile-time int constants,
 * so they are inlined wherever they are used and must match the resource table. The declaration
 * order here does not follow the id order.
 */
package com.renmevo.littlestore;

public final class R$attr {
		public static final int activeColor = 0x7f010002;
		public static final int activeType = 0x7f010008;
		public static final int centered = 0x7f010005;
		public static final int fadeOut = 0x7f010006;
		public static final int inactiveColor = 0x7f010003;
		public static final int inactiveType = 0x7f010007;
		/**
		 * The four lsdwb ids are consecutive, 0x09 to 0x0c, but they are listed as type, date,
		 * begin and end rather than by value.
		 */
		public static final int lsdwb_begin_date = 0x7f01000b;
		public static final int lsdwb_date = 0x7f01000a;
		public static final int lsdwb_end_date = 0x7f01000c;
		public static final int lsdwb_type = 0x7f010009;
		public static final int lsegc_title = 0x7f01000d;
		public static final int lsetc_allow_show_icon = 0x7f01000e;
		public static final int lsetc_hide_icon_allow_placeholder = 0x7f01000f;
		public static final int lsetc_icon = 0x7f010010;
		public static final int lsetc_title = 0x7f010011;
		public static final int lsetc_value = 0x7f010012;
		public static final int lsetc_sub_value = 0x7f010013;
		public static final int lsetc_unit = 0x7f010014;
		public static final int lsetc_dateFormatType = 0x7f010015;
		public static final int lsetc_input_type = 0x7f010016;
		public static final int metaButtonBarButtonStyle = 0x7f010001;
		public static final int metaButtonBarStyle = 0x7f010000;

		/**
		 * The psts group spans 0x19 to 0x23, eleven ids listed by name rather than by value; for
		 * example pstsDividerColor is 0x1b, while pstsIndicatorColor below it is 0x19.
		 */
		public static final int pstsDividerColor = 0x7f01001b;

		public static final int pstsDividerPadding = 0x7f01001e;

		public static final int pstsIndicatorColor = 0x7f010019;

		public static final int pstsIndicatorHeight =
				0x7f01001c;

		public static final int pstsScrollOffset = 0x7f010020;

		public static final int pstsShouldExpand = 0x7f010022;

		public static final int pstsTabBackground = 0x7f010021;

		public static final int pstsTabPaddingLeftRight = 0x7f01001f;

		public static final int pstsTextAllCaps = 0x7f010023;

		public static final int pstsUnderlineColor = 0x7f01001a;

		public static final int pstsUnderlineHeight = 0x7f01001d;
		public static final int radius = 0x7f010004;
		public static final int randomkeys = 0x7f010018;
		public static final int selectedBold = 0x7f010027;
		public static final int selectedColor = 0x7f010026;
		public static final int selectedSize = 0x7f010028;
		public static final int textColor = 0x7f010029;
		public static final int textSize = 0x7f01002a;

		/**
		 * By value, footerColor (0x2c) sits between footerLineHeight (0x2b) and
		 * footerTriangleHeight (0x2d).
		 */
		public static final int footerColor = 0x7f01002c;

		public static final int footerLineHeight = 0x7f01002b;

		public static final int footerTriangleHeight = 0x7f01002d;
		public static final int customTypeface = 0x7f01002e;
		public static final int sidebuffer = 0x7f01002f;

		public static final int clipPadding = 0x7f010025;

		public static final int titlePadding = 0x7f010024;
		/**
		 * xml closes the list but holds 0x17, and the highest id, 0x2f, is sidebuffer. Together
		 * the list gives 48 contiguous ids counted from 0x00.
		 */
		public static final int xml = 0x7f010017;
	}
