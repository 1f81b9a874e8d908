/*
 * Builds a static lookup table that maps six LSeActivityType constants, by ordinal, to case
 * numbers 1 to 6, so code can branch on those small numbers. Any constant not listed keeps 0 in
 * its slot.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

class ActivityTypeSwitchMap {
	static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType;

	static {
		// The array is sized from the enum's constant count at run time, so every ordinal is a
		// valid index.
		$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType = new int[LSeActivityType
				.values().length];

		// Each assignment has its own try block. If a constant is absent at run time,
		// NoSuchFieldError is swallowed, that slot stays 0, and the remaining assignments still
		// run.
		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActXiaoShou
					.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActCaiGou
					.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActCaiGouTuiHuo
					.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActXiaoShouTuiHuo
					.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActDiaoBo
					.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			;
		}

		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActPreSellOrder
					.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			;
		}
	}
}
