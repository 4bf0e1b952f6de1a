package com.dalratix.motorke.home.widget;

import com.dalratix.motorke.home.model.SortIndexList;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorts a list by the pinyin initial of each title ("#" for others) and answers the letter
 * sections of the sorted list.
 */
public class SideBarSortMode {

    private List<SortIndexList> sourceDateList = new ArrayList<>();

    /**
     * Sets each item's letter and sorts the given list in place.
     */
    public void setSourceDateList(List<SortIndexList> list) {
        for (SortIndexList item : list) {
            String pinyin = item.getTitle() == null || item.getTitle().isEmpty() ? "#" : Pinyin.toPinyin(item.getTitle().charAt(0));
            String letter = pinyin.substring(0, 1).toUpperCase();
            item.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        Collections.sort(list, new PinyinComparator());
        sourceDateList = list;
    }

    /**
     * The distinct letters in list order.
     */
    public String[] getSortLetterTitle() {
        List<String> letters = new ArrayList<>();
        for (SortIndexList item : sourceDateList) {
            if (!letters.contains(item.getSortLetters())) letters.add(item.getSortLetters());
        }
        return letters.toArray(new String[0]);
    }

    /**
     * The letter heading of a row when it starts its section, else "".
     */
    public String getSortLetterTitle(int position) {
        if (position < 0 || position >= sourceDateList.size()) return "";
        String letter = sourceDateList.get(position).getSortLetters();
        return position == 0 || !letter.equals(sourceDateList.get(position - 1).getSortLetters()) ? letter : "";
    }

    /**
     * The first row of a letter's section, or -1 when none.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < sourceDateList.size(); i++) {
            if (sourceDateList.get(i).getSortLetters().charAt(0) == section) return i;
        }
        return -1;
    }
}
