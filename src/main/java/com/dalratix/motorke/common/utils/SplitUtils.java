/*
 * Splits separated text into lists of strings or integers, and compares two string lists by
 * membership and size.
 */
package com.dalratix.motorke.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplitUtils {

    /**
     * separator is a regular expression, since String.split takes one. Null or empty text gives an
     * empty list, not a list holding one empty string.
     */
    public static List<String> spiltCode(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) list.addAll(Arrays.asList(text.split(separator)));
        return list;
    }

    public static List<Integer> spiltIdOfData(String text, String separator) {
        List<Integer> list = new ArrayList<>();
        for (String id : spiltCode(text, separator)) {
            // Blank pieces are skipped and the rest are trimmed, so "1, 2,,3" split on "," gives
            // [1, 2, 3]. A non-numeric piece makes parseInt throw.
            if (!id.trim().isEmpty()) list.add(Integer.parseInt(id.trim()));
        }
        return list;
    }

    /**
     * True when both lists hold the same ids, in any order.
     */
    public static boolean compareList(List<String> first, List<String> second) {
        // With duplicates only membership and size are compared, so [a, a, b] and [a, b, b] give
        // true.
        return first.size() == second.size() && first.containsAll(second) && second.containsAll(first);
    }
}
