/*
 * Lists the advanced functions an item or an upgrade screen can refer to. None is passed when no
 * particular one applies.
 */
package com.renmevo.littlestore.ui.pro;

import java.io.Serializable;

public enum LSProFuncType implements Serializable {
	None,
	Report,
	Amortize,
	Deprecition,
	PriceTag,
	PriceTracking,
	Turnover,
	MultiAccount,
	MultiAccountBook,
	CapitalStockAndFixedAssets,
	Storage,
	CombineSplit,
	RecordReport
}
