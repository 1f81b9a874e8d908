/*
 * Groups attribute ID arrays for four custom views with index constants that give each attribute's
 * position in its view's array. This is the form Android's obtainStyledAttributes and TypedArray
 * lookups take. Each constant indexes the array that shares its prefix. Within every group, the
 * indices run from 0 to the array length minus one, each used once.
 */
package com.velmefen.common;

public final class R$styleable
{

    /**
     * Seven entries, matched by the seven constants below with indices 0 to 6; for example
     * CircleFlowIndicator_radius is 2, so it reads the third entry.
     */
    public static final int CircleFlowIndicator[] = {
        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int MWGIFView[] = {
        0x1010119
    };
    public static final int MWGIFView_android_src = 0;
    /**
     * Eleven entries, indexed 0 to 10 by the constants below; TitleFlowIndicator_customTypeface at
     * 10 reads the last one and TitleFlowIndicator_titlePadding at 0 the first.
     */
    public static final int TitleFlowIndicator[] = {
        0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 
        0x7f01002c, 0x7f01002d, 0x7f01002e
    };
    public static final int TitleFlowIndicator_clipPadding = 1;
    public static final int TitleFlowIndicator_customTypeface = 10;
    public static final int TitleFlowIndicator_footerColor = 8;
    public static final int TitleFlowIndicator_footerLineHeight = 7;
    public static final int TitleFlowIndicator_footerTriangleHeight = 9;
    public static final int TitleFlowIndicator_selectedBold = 3;
    public static final int TitleFlowIndicator_selectedColor = 2;
    public static final int TitleFlowIndicator_selectedSize = 4;
    public static final int TitleFlowIndicator_textColor = 5;
    public static final int TitleFlowIndicator_textSize = 6;
    public static final int TitleFlowIndicator_titlePadding = 0;
    public static final int ViewFlow[] = {
        0x7f01002f
    };
    public static final int ViewFlow_sidebuffer = 0;

}
