/*
 * Gives five LSeObjectType constants the case numbers 1 through 5 in an array indexed by ordinal,
 * for a switch on that enum. The array is sized from values(), so every constant has a slot, and
 * the ones not listed here stay 0.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

class ObjectTypeSwitchMap {
    static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType;

    static {
        $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType = new int[LSeObjectType.values().length];
        // Each entry is guarded separately, so a constant missing at runtime only leaves its own
        // slot at 0. For example, if kObjGoods were absent, kObjStructure would still map to 3.
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType[LSeObjectType.kObjAccount.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType[LSeObjectType.kObjGoods.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType[LSeObjectType.kObjStructure.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType[LSeObjectType.kObjFixedPurchaseRecord.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeObjectType[LSeObjectType.kObjMember.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
