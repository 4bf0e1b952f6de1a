/*
 * Groups group members or contacts by the upper-case initial of their name's pinyin and flattens
 * them into one list for an alphabet side bar. Each public method first stamps every record with a
 * letter A–Z or "#", then buckets the records in a HashMap keyed by that letter and sorts the
 * keys. For each key it emits a synthetic header record flagged as an index, followed by that
 * bucket's records. The returned map holds the ordered keys under "keys" and the flat list under
 * "sortList". Group members are spelled with CharacterParser, while contacts use the Pinyin
 * library on one character of a note or nickname.
 */
package com.dalratix.library_chat.common.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.github.promeg.pinyinhelper.Pinyin;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.bean.GroupMembersList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description: 联系人排序
 */
public class SideBarSortUtils {
    private SparseArray<String> sparseArray = new SparseArray<String>();
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private ContactComparator pinyinComparator;
    private CharacterParser characterParser;

    public SideBarSortUtils() {
        pinyinComparator = ContactComparator.getInstance();
        characterParser = CharacterParser.getInstance();
    }

    public Map<String, Object> setSourceDateList(List<GroupMembersList> SourceDate) {
        List<GroupMembersList> contactItemList = new ArrayList<>();
        for (GroupMembersList contactItem : SourceDate) {
            // If the spelling is empty, substring(0, 1) throws StringIndexOutOfBoundsException, so
            // each nickname must spell to at least one character.
            String sortString = characterParser.getSpelling(contactItem.getNickname()).substring(0, 1).toUpperCase();
            // Anything outside A–Z after upper-casing is filed under "#"; for example, "zhang"
            // gives "Z" and "3am" gives "#".
            if (sortString.matches("[A-Z]")) {
                contactItem.setFirstWord(sortString.toUpperCase());
            } else {
                contactItem.setFirstWord("#");
            }
            contactItemList.add(contactItem);
        }

        //先放入hashmap
        HashMap<String, List<GroupMembersList>> map = new HashMap<>();
        for (GroupMembersList item : contactItemList) {

            String firstWord = "#";
            // Every record was given a letter in the loop above, so this fallback matters only if
            // that letter were empty.
            if (TextUtils.isEmpty(item.getFirstWord())) {
                firstWord = "#";
            } else {
                firstWord = item.getFirstWord().toUpperCase();
            }

            if (map.containsKey(firstWord)) {
                map.get(firstWord).add(item);

            } else {
                List<GroupMembersList> mList = new ArrayList<>();
                mList.add(item);
                map.put(firstWord, mList);
            }

        }
        Object[] keys = map.keySet().toArray();
        // Strings sort by natural order, which puts "#" ahead of "A".."Z", so in this method the
        // "#" group comes first. Copying through the ArrayList leaves the order unchanged.
        Arrays.sort(keys);
        ArrayList<Object> list = new ArrayList<>();
        Collections.addAll(list, keys);
        keys = list.toArray();
        List<GroupMembersList> sortList = new ArrayList<>();
        // For buckets {B, #, A} the list becomes: # header, # members, A header, A members, B
        // header, B members.
        for (Object key : keys) {
            GroupMembersList item = getIndexItem(key.toString());
            sortList.add(item);
            sortList.addAll(map.get(key));
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        // Callers read the result by the string keys "keys" (an Object[] of letters) and
        // "sortList".
        resultMap.put("keys", keys);
        resultMap.put("sortList", sortList);
        return resultMap;
    }

    /**
     * Header rows are blank records carrying only the letter, and the index flag is what tells
     * them apart from real members.
     */
    private GroupMembersList getIndexItem(String firstWord) {
        GroupMembersList entity = new GroupMembersList();
        entity.setFirstWord(firstWord);
        entity.setIndex(true);
        return entity;
    }

    public Map<String, Object> addContactToGroupDateList(List<ContactMessage> SourceDate) {
        List<ContactMessage> contactItemList = new ArrayList<>();
        for (ContactMessage contactItem : SourceDate) {
            String sortString;
            // The first two branches both use the note whenever it is present. The surname note is
            // used only when the note is empty, and the nickname only when both are empty.
            if (!TextUtils.isEmpty(contactItem.getNote()) && !TextUtils.isEmpty(contactItem.getU_note_surname())) {
                sortString = Pinyin.toPinyin(contactItem.getNote().charAt(0)).toUpperCase();
            } else if (!TextUtils.isEmpty(contactItem.getNote()) && TextUtils.isEmpty(contactItem.getU_note_surname())) {
                sortString = Pinyin.toPinyin(contactItem.getNote().charAt(0)).toUpperCase();
            } else if (TextUtils.isEmpty(contactItem.getNote()) && !TextUtils.isEmpty(contactItem.getU_note_surname())) {
                sortString = Pinyin.toPinyin(contactItem.getU_note_surname().charAt(0)).toUpperCase();
            } else {
                // charAt(0) throws on an empty nickname, so a record with no note, no surname note
                // and no nickname cannot be sorted.
                sortString = Pinyin.toPinyin(contactItem.getNickname().charAt(0)).toUpperCase();
            }
            // Only the first letter of the converted text is kept, so "ZHANG" becomes "Z", and
            // non-letters then fall to "#".
            String ss = sortString.substring(0, 1).toUpperCase();
            if (ss.matches("[A-Z]")) {
                contactItem.setLetters(ss.toUpperCase());
            } else {
                contactItem.setLetters("#");
            }
            contactItemList.add(contactItem);
        }

        //先放入hashmap
        HashMap<String, List<ContactMessage>> map = new HashMap<>();
        for (ContactMessage item : contactItemList) {

            String firstWord;
            if (TextUtils.isEmpty(item.getLetters())) {
                firstWord = "#";
            } else {
                firstWord = item.getLetters().toUpperCase();
            }

            if (map.containsKey(firstWord)) {
                map.get(firstWord).add(item);

            } else {
                List<ContactMessage> mList = new ArrayList<>();
                mList.add(item);
                map.put(firstWord, mList);
            }

        }
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        ArrayList<Object> list = new ArrayList<>();
        Collections.addAll(list, keys);
        if (list.size() > 0) {
            //第一个元素是#时移到末尾
            if (list.get(0).equals("#")) {
                // The "#" key is appended before index 0 is removed, so keys [#, A, C] end up as
                // [A, C, #] and the "#" group is listed last for contacts.
                list.add("#");
                list.remove(0);
            }
        }
        keys = list.toArray();
        List<ContactMessage> sortList = new ArrayList<>();
        for (Object key : keys) {
            ContactMessage item = getContactIndexItem(key.toString());
            sortList.add(item);
            // The keys came from this map's own String keys, so each lookup finds its bucket.
            sortList.addAll(map.get(key.toString()));
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("keys", keys);
        resultMap.put("sortList", sortList);
        return resultMap;
    }

    /**
     * Same header shape as getIndexItem, using the letters field that contacts sort by.
     */
    private ContactMessage getContactIndexItem(String firstWord) {
        ContactMessage entity = new ContactMessage();
        entity.setLetters(firstWord);
        entity.setIndex(true);
        return entity;
    }
}
