package com.jin.rainbow.utils.timer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today's date (and time) in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String getCurDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
