package com.zq.zx.bean;

/**
 * Element of SelectTypeResult; nothing reads its members.
 */
public class SelectTypeDean {

}
