/*
 * Three arrays share one index, one entry per sign. getStarCode turns a 1-based number into a
 * code. The name and picture are then found through that code's position in CODES.
 */
package com.pelbenex.gqszs.utils;

import com.pelbenex.gqszs.R;

import java.util.Arrays;

/**
 * The twelve signs in zodiac order (1 = 白羊座 … 12 = 双鱼座): code, name and small picture.
 */
public class StarUtils {

    /**
     * CODES, NAMES and IMGS must stay the same length and in the same order, or a code would map
     * to the wrong name or picture.
     */
    private static final String[] CODES = {"baiyang", "jinniu", "shuangzi", "juxie", "shizi", "chunv",
            "tiancheng", "tianxie", "sheshou", "mojie", "shuiping", "shuangyu"};
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final int[] IMGS = {R.drawable.ic_star_small_baiyang, R.drawable.ic_star_small_jinniu,
            R.drawable.ic_star_small_shuangzi, R.drawable.ic_star_small_juxie, R.drawable.ic_star_small_shizi,
            R.drawable.ic_star_small_chunv, R.drawable.ic_star_small_tianchen, R.drawable.ic_star_small_tianxie,
            R.drawable.ic_star_small_sheshou, R.drawable.ic_star_small_mojie, R.drawable.ic_star_small_shuipin,
            R.drawable.ic_star_small_shuangyu};

    /**
     * n is 1..12.
     */
    public static String getStarCode(int n) {
        // For example n = 1 gives index 0, "baiyang". Any n outside 1..12 throws
        // ArrayIndexOutOfBoundsException.
        return CODES[n - 1];
    }

    public static String getStarName(String code) {
        // The match is an exact, case-sensitive equals on each code. "shizi" is index 4, giving
        // "狮子座", while an unknown code gives -1 and the array access throws.
        return NAMES[Arrays.asList(CODES).indexOf(code)];
    }

    public static int getStarSrcID(String code) {
        return IMGS[Arrays.asList(CODES).indexOf(code)];
    }
}
