/*
 * Splits the raw payment answer into key={value} parts and keeps only the three known keys; any
 * key that is missing stays null.
 */
package com.pelbenex.gqszs.alipay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay: "resultStatus={9000};result={...};memo={...}". A value may itself
 * hold ';' or braces, so each value runs up to the "}" that closes the part ("};" or the end).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        int start = 0;
        while (start < rawResult.length()) {
            int open = rawResult.indexOf("={", start);
            if (open < 0) {
                break;
            }
            // The key is the text from where the previous part ended, e.g. "result" after
            // "resultStatus={9000};".
            String key = rawResult.substring(start, open);
            int close = rawResult.indexOf("};", open + 2);
            String value;
            if (close < 0) {
                // For the last part, the value ends at the final '}', e.g. "memo={}" gives "", or
                // it runs to the end of the text if no '}' follows.
                close = rawResult.lastIndexOf("}");
                value = close >= open + 2 ? rawResult.substring(open + 2, close) : rawResult.substring(open + 2);
                start = rawResult.length();
            } else {
                value = rawResult.substring(open + 2, close);
                // Steps past "};", so the next key starts right after it.
                start = close + 2;
            }
            // Unknown keys are dropped.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = value;
            } else if (TextUtils.equals(key, "result")) {
                result = value;
            } else if (TextUtils.equals(key, "memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
