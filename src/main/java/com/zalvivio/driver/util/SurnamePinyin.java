/*
 * A static table, filled once when the class loads, that maps single surname characters to one
 * fixed romanized spelling each; a character not in the table gives null from get.
 */
package com.zalvivio.driver.util;

import java.util.HashMap;

/**
 * 多音姓氏对应的拼音
 */
public class SurnamePinyin {

    public static HashMap<String, String> SURNAME_MAP = new HashMap();

    static {
        // Keys are one-character strings, so lookups must use the surname character alone; all 18
        // keys differ, so no put overwrites another.
        SURNAME_MAP.put("贾", "Jia");
        SURNAME_MAP.put("单", "Shan");
        SURNAME_MAP.put("沈", "Shen");
        SURNAME_MAP.put("仇", "Qiu");
        SURNAME_MAP.put("解", "Xie");
        SURNAME_MAP.put("翟", "Zhai");
        SURNAME_MAP.put("查", "Zha");
        SURNAME_MAP.put("曾", "Zeng");
        SURNAME_MAP.put("晟", "Cheng");
        SURNAME_MAP.put("乐", "Yue");
        SURNAME_MAP.put("区", "Ou");
        SURNAME_MAP.put("冯", "Feng");
        SURNAME_MAP.put("繁", "Po");
        SURNAME_MAP.put("长", "Zhang");
        SURNAME_MAP.put("石", "Shi");
        SURNAME_MAP.put("柏", "Bai");
        SURNAME_MAP.put("朴", "Pu");
        SURNAME_MAP.put("缪", "Miao");
    }
}
