package com.lanverix.sdk.vo.coupon.white_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;

/**
 * One merchant row of the whitelist response. Every field, amounts and coordinates included, is
 * held as text, so any arithmetic needs parsing and must handle null or non-numeric values.
 */
public class MchaWhiteListRspListVo extends BaseCtmsVo {

	/** 商户ID */
	private String mcha_id;

	/** 商户名称 */
	private String mcha_name;

	/** 商户限额，单位：元 */
	private String amount_limit;

	/** 日限额，单位：元 */
	private String day_amount_limit;

	/** 当日已用金额 */
	private String day_used_money;

	/** 是否在白名单，0不在白名单，1在白名单 */
	private String disabled;

	/** 商户号 */
	private String preftl_mrch_id;

	/** 商户地址 */
	private String mrch_addr;

	/** 商户电话 */
	private String tel;

	/** 离用户距离，单位：m */
	private String distance;

	/** 经度 */
	private String longitude;

	/** 纬度 */
	private String latitude;

	/** 商户图片路径 */
	private String mrch_pic;

	/**
	 * @return 商户ID
	 */
	public String getMcha_id() {
		return mcha_id;
	}

	/**
	 * @param String mcha_id 商户ID
	 */
	public void setMcha_id(String mcha_id) {
		this.mcha_id = mcha_id;
	}

	/**
	 * @return 商户名称
	 */
	public String getMcha_name() {
		return mcha_name;
	}

	/**
	 * @param String mcha_name 商户名称
	 */
	public void setMcha_name(String mcha_name) {
		this.mcha_name = mcha_name;
	}

	/**
	 * @return 商户限额，单位：元
	 */
	public String getAmount_limit() {
		// Amount in yuan as text; compare limits only after parsing, since as strings "100" sorts
		// before "20".
		return amount_limit;
	}

	/**
	 * @param String amount_limit 商户限额，单位：元
	 */
	public void setAmount_limit(String amount_limit) {
		this.amount_limit = amount_limit;
	}

	/**
	 * @return 日限额，单位：元
	 */
	public String getDay_amount_limit() {
		return day_amount_limit;
	}

	/**
	 * @param String day_amount_limit 日限额，单位：元
	 */
	public void setDay_amount_limit(String day_amount_limit) {
		this.day_amount_limit = day_amount_limit;
	}

	/**
	 * @return 当日已用金额
	 */
	public String getDay_used_money() {
		return day_used_money;
	}

	/**
	 * @param String day_used_money 当日已用金额
	 */
	public void setDay_used_money(String day_used_money) {
		this.day_used_money = day_used_money;
	}

	/**
	 * @return 是否在白名单，0不在白名单，1在白名单
	 */
	public String getDisabled() {
		// Holds "0" or "1" as described above; it is a String, so compare with equals, not ==.
		return disabled;
	}

	/**
	 * @param String disabled 是否在白名单，0不在白名单，1在白名单
	 */
	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	/**
	 * @return 商户号
	 */
	public String getPreftl_mrch_id() {
		return preftl_mrch_id;
	}

	/**
	 * @param String preftl_mrch_id 商户号
	 */
	public void setPreftl_mrch_id(String preftl_mrch_id) {
		this.preftl_mrch_id = preftl_mrch_id;
	}

	/**
	 * @return 商户地址
	 */
	public String getMrch_addr() {
		return mrch_addr;
	}

	/**
	 * @param String mrch_addr 商户地址
	 */
	public void setMrch_addr(String mrch_addr) {
		this.mrch_addr = mrch_addr;
	}

	/**
	 * @return 商户电话
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * @param String tel 商户电话
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * @return 离用户距离，单位：m
	 */
	public String getDistance() {
		// Distance in metres as text, for example "1500" for 1.5 km; nothing in this class
		// computes it.
		return distance;
	}

	/**
	 * @param String distance 离用户距离，单位：m
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * @return 经度
	 */
	public String getLongitude() {
		// Kept as a String, while Ctms2001ReqVo holds coordinates as Double; convert explicitly
		// when moving a value between them.
		return longitude;
	}

	/**
	 * @param String longitude 经度
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return 纬度
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param String latitude 纬度
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return 商户图片路径
	 */
	public String getMrch_pic() {
		return mrch_pic;
	}

	/**
	 * @param String mrch_pic 商户图片路径
	 */
	public void setMrch_pic(String mrch_pic) {
		this.mrch_pic = mrch_pic;
	}

}
