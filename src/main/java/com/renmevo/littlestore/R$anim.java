/*
 * Holds int constants that name the app's animation resources by Android resource id. Each id
 * packs 0x7f, the app package, in its top byte and 0x04, the resource type, in the next byte, with
 * the low bits holding a dense entry index.
 */
package com.renmevo.littlestore;

public final class R$anim {
		/**
		 * Indexes start at zero and run without gaps to 0x13, giving twenty animation ids.
		 */
		public static final int anim_acce1 = 0x7f040000;
		public static final int anim_act_slide_x_in = 0x7f040001;
		public static final int anim_act_slide_x_out = 0x7f040002;
		public static final int anim_bottom_slide_in = 0x7f040003;
		public static final int anim_bottom_slide_out = 0x7f040004;
		public static final int anim_del_btn_close = 0x7f040005;
		public static final int anim_del_btn_open = 0x7f040006;
		public static final int anim_fade_in1 = 0x7f040007;
		public static final int anim_fade_out1 = 0x7f040008;
		public static final int anim_left_slide_in = 0x7f040009;
		public static final int anim_left_slide_out = 0x7f04000a;
		public static final int anim_right_slide_in = 0x7f04000b;
		public static final int anim_right_slide_out = 0x7f04000c;
		public static final int anim_rotate0 = 0x7f04000d;
		public static final int anim_rotate90 = 0x7f04000e;
		public static final int anim_slide1 = 0x7f04000f;
		public static final int anim_top_slide_in = 0x7f040010;
		public static final int anim_top_slide_out = 0x7f040011;
		public static final int dialog_enter = 0x7f040012;
		public static final int dialog_exit = 0x7f040013;
	}
