/*
 * Maps five LSeActivityType constants, by ordinal, to case numbers 1 to 5, adding eActDiaoBo as 5.
 * The numbering differs from ActivityTypeSwitchMap2: here eActXiaoShou is 1 and eActCaiGou is 2,
 * so numbers from one table must never be used with the other.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

class ActivityTypeSwitchMapWithDiaobo {
    /**
     * Sized to the enum's constant count; any constant not assigned below, or one whose lookup
     * throws NoSuchFieldError, keeps the value 0.
     */
    static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType = new int[LSeActivityType.values().length];

    static {
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActXiaoShou.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActCaiGou.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActCaiGouTuiHuo.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActXiaoShouTuiHuo.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActDiaoBo.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
