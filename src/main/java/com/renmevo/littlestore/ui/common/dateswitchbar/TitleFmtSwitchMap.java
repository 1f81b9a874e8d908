/*
 * Lookup table from each date bar title format to a fixed branch number, so code can switch on a
 * plain int instead of the enum. Year, month, day and defined map to 1 through 4, and slots are
 * indexed by enum ordinal.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;

/** 标题格式到分支序号的映射 */
class TitleFmtSwitchMap{
    /**
     * Sized to the enum's constant count; any slot not assigned below stays 0.
     */
    static final int[] $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeDateBarTitleFmt = new int[LSeDateBarTitleFmt.values().length];

    static
    {
        // Each assignment has its own try, so a constant that is absent at run time raises
        // NoSuchFieldError and skips only its own entry, which then stays 0.
        try{
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeDateBarTitleFmt[LSeDateBarTitleFmt.kDateBarTitleYear.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try{
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeDateBarTitleFmt[LSeDateBarTitleFmt.kDateBarTitleMonth.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try{
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeDateBarTitleFmt[LSeDateBarTitleFmt.kDateBarTitleDay.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try{
            $SwitchMap$com$renmevo$littlestore$bean$enumtype$LSeDateBarTitleFmt[LSeDateBarTitleFmt.kDateBarTitleDefined.ordinal()] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
    }

}
