package com.zq.zx.bean;

/**
 * Element of TempClueResult; nothing reads its members.
 */
public class TempClueBean {

}
