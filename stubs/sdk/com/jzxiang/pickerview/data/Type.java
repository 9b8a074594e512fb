package com.jzxiang.pickerview.data;

/**
 * Stand-in for jzxiang pickerview's Type: which fields the picker shows (ALL: date and time).
 */
public enum Type {
    ALL
}
