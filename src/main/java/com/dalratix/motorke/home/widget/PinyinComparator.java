/*
 * Orders entries by sort letter, putting "#" first, "@" last and everything else in
 * String.compareTo order. Both entries' letters must be non-null, since each is dereferenced.
 */
package com.dalratix.motorke.home.widget;

import com.dalratix.motorke.home.model.SortIndexList;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortIndexList> {

    @Override
    public int compare(SortIndexList o1, SortIndexList o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return 1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }

    }
}
