package com.zq.zx.bean;

/**
 * 用户信息, as InfoConfig.GetUserInfo reads it from the stored login.
 */
public class User extends com.zq.zx.entity.User {

}
