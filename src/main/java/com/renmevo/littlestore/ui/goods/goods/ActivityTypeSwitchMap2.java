/*
 * Maps each LSeActivityType constant, by ordinal, to a case number from 1 to 4 so callers can
 * switch on an int. Each slot is filled in its own try block, so a constant missing from the enum
 * at run time leaves its slot at 0 instead of failing class initialization.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

class ActivityTypeSwitchMap2 {
    /**
     * Sized to the enum's constant count; slots for constants not assigned below stay 0.
     */
    static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType = new int[LSeActivityType.values().length];

    static {
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActCaiGou.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActXiaoShou.ordinal()] = 2;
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
    }
}
