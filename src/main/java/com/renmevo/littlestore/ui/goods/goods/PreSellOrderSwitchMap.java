/*
 * Static table that maps eActPreSellOrder's ordinal to case 1; every other constant keeps 0. If
 * the constant is missing at run time, NoSuchFieldError is swallowed.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

class PreSellOrderSwitchMap {
	static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType;

	static {
		$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType = new int[LSeActivityType
				.values().length];

		try {
			$SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActPreSellOrder
					.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			;
		}

	}

}
