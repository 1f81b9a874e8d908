/*
 * Defines colour resource ids under type byte 0x08, one int for each colour the app can look up by
 * id. The first entries are in alphabetical order by name, with uppercase before lowercase, so
 * BlackTransparent comes before black, and ids follow that order.
 */
package com.renmevo.littlestore;

public final class R$color {
		public static final int BlackTransparent = 0x7f080000;
		public static final int black = 0x7f080001;
		public static final int black_overlay = 0x7f080002;
		public static final int brown = 0x7f080003;
		public static final int capitalStock = 0x7f080004;
		public static final int colorAccent = 0x7f080005;
		public static final int colorPrimary = 0x7f080006;
		public static final int colorPrimaryDark = 0x7f080007;
		public static final int fixedAsset = 0x7f080008;
		public static final int fund = 0x7f080009;
		public static final int goods = 0x7f08000a;
		public static final int gray = 0x7f08000b;
		public static final int gray1 = 0x7f08000c;
		public static final int loan = 0x7f08000d;
		/** 控件深色按钮字体的正常颜色*/
		public static final int ls_dark_button_title_color = 0x7f08000e;
		/**
		 * The ls_ entries run from 0x0e to 0x1b, fourteen ids covering button titles, errors,
		 * links, bars and text.
		 */
		public static final int ls_deep_button_title_disable_color = 0x7f08000f;
		/** 控件深色按钮字体的高亮颜色*/
		public static final int ls_deep_button_title_high_light_color = 0x7f080010;
		public static final int ls_error_color = 0x7f080011;
		public static final int ls_light_button_title_color = 0x7f080012;
		public static final int ls_light_button_title_disable_color = 0x7f080013;
		public static final int ls_light_button_title_high_light_color = 0x7f080014;
		public static final int ls_link_button_color = 0x7f080015;
		public static final int ls_nav_bar_background_color = 0x7f080016;
		public static final int ls_pro_buy_nav_bar_color = 0x7f080017;
		public static final int ls_text_detail_color = 0x7f080018;
		public static final int ls_text_disable_color = 0x7f080019;
		public static final int ls_text_high_light_color = 0x7f08001a;
		public static final int ls_text_title_color = 0x7f08001b;
		public static final int profit = 0x7f08001c;
		/**
		 * The three sf_calc colours, 0x1d to 0x1f, follow profit in the alphabetical run.
		 */
		public static final int sf_calc_delete_color = 0x7f08001d;
		public static final int sf_calc_normal_color = 0x7f08001e;
		public static final int sf_calc_pressed_color = 0x7f08001f;
		public static final int white = 0x7f080020;
		public static final int yellow = 0x7f080021;
		/**
		 * These five ids, 0x22 to 0x26, continue after yellow instead of falling into their
		 * alphabetical place, so code that adds a colour should not assume that name order matches
		 * id order.
		 */
		public static final int color_btn_graytowhite = 0x7f080022;
		public static final int color_btn_whitetoblank = 0x7f080023;
		public static final int color_tab_bottombar = 0x7f080024;
		public static final int color_tab_information = 0x7f080025;
		/**
		 * The last id is 0x26, so this type holds 39 colours, indexed from zero without gaps.
		 */
		public static final int list_item_text_click = 0x7f080026;
	}
