package com.zq.zx.bean;

/**
 * Element of ClueSmallTypeResult; nothing reads its members.
 */
public class ClueSmallTypeInfo {

}
