/*
 * Builds a lookup table, indexed by enum ordinal, that gives three LSeActivityType constants the
 * case numbers 1, 2 and 3 so that a switch can branch on them. Any other constant keeps the
 * default 0.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

class ActivityTypeSwitchMap {
    static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType;

    static {
        $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType = new int[LSeActivityType.values().length];
        // Each entry is guarded on its own. If a constant is absent at runtime, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the remaining entries are still
        // filled in.
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActGuBenZengJia.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActGuBenJianShao.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeActivityType[LSeActivityType.eActFenHong.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
