/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base of the apps' preference keys.
 */
package com.hlcjr.base.util;

public class SysSharePresCode {
}
