/*
 * Holds the logged-in user's profile and session: id, names, contact details, head image, role,
 * group, token and codes, all as strings. InfoConfig.GetUserInfo parses the stored login JSON into
 * the subclass com.zq.zx.bean.User, which matches keys to these field names. Renaming a field here
 * therefore stops that key from filling on read. A login saved under the old key would come back
 * with that field null. Being Serializable, the object can also travel in an Intent.
 */
package com.zq.zx.entity;

import java.io.Serializable;

/**
 * 用户信息. The keys are the ones ConfigHelper.SetUserInfo stores, so the stored login parses back
 * into this class.
 */
public class User implements Serializable {

	/**
	 * AddClueAcrivity and the advice edit screen parse this with Integer.parseInt before calling
	 * the DAO, so it must hold digits.
	 */
	private String id;

	private String dtoname;

	private String nickname;

	private String truename;

	private String phone;

	private String email;

	/**
	 * After a head image upload, UpdateHeadInfo carries the new address. This field changes only
	 * if that value is copied in here.
	 */
	private String headimg;

	private String createtime;

	private String usercode;

	private String userrole;

	private String rolename;

	private String groupname;

	/**
	 * Kept as a plain string alongside the profile, so it is saved and restored together with the
	 * rest of the stored login.
	 */
	private String token;

	private String ucode;

	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDtoname() {
		return dtoname;
	}

	public void setDtoname(String dtoname) {
		this.dtoname = dtoname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUserrole() {
		return userrole;
	}

	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
