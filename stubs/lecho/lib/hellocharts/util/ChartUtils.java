// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ChartUtils, colours and dp conversion.
package lecho.lib.hellocharts.util;

public abstract class ChartUtils {
    public static final int COLOR_BLUE = 0xFF33B5E5;
    public static final int COLOR_GREEN = 0xFF99CC00;
    public static final int DEFAULT_COLOR = 0xFFDFDFDF;

    public static int darkenColor(int color) {
        // Scales RGB by 4/5; HelloCharts darkens via HSV.
        int r = (color >> 16 & 0xFF) * 4 / 5, g = (color >> 8 & 0xFF) * 4 / 5, b = (color & 0xFF) * 4 / 5;
        return (color & 0xFF000000) | r << 16 | g << 8 | b;
    }

    public static int dp2px(float density, int dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) (dp * density + 0.5f);
    }
}
