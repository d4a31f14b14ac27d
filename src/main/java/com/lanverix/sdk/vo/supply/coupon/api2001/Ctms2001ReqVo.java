package com.lanverix.sdk.vo.supply.coupon.api2001;

import com.lanverix.sdk.vo.common.BaseCtmsVo;

/**
 * 【供应】注册用户请求VO
 */
public class Ctms2001ReqVo extends BaseCtmsVo {

	/** 渠道用户号 */
	private String channel_user_id;

	/** 移动电话号码 */
	private String mblph_no;

	/** 第三方应用账号 */
	private String appId;

	/** 数据来源 */
	private String dt_src;

	/** 城市代码 */
	private String city_code;

	/** 商户经度 */
	private Double longitude;

	/** 商户纬度 */
	private Double latitude;

	/** 商户号 */
	private String mcha_id;

	/**
	 * @return 渠道用户号
	 */
	public String getChannel_user_id() {
		// Values are stored exactly as given; no format check on the user number, phone number or
		// city code happens here.
		return channel_user_id;
	}

	/**
	 * @param String channel_user_id 渠道用户号
	 */
	public void setChannel_user_id(String channel_user_id) {
		this.channel_user_id = channel_user_id;
	}

	/**
	 * @return 移动电话号码
	 */
	public String getMblph_no() {
		return mblph_no;
	}

	/**
	 * @param String mblph_no 移动电话号码
	 */
	public void setMblph_no(String mblph_no) {
		this.mblph_no = mblph_no;
	}

	/**
	 * @return 第三方应用账号
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @param String appId 第三方应用账号
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @return 数据来源
	 */
	public String getDt_src() {
		return dt_src;
	}

	/**
	 * @param String dt_src 数据来源
	 */
	public void setDt_src(String dt_src) {
		this.dt_src = dt_src;
	}

	/**
	 * @return 城市代码
	 */
	public String getCity_code() {
		return city_code;
	}

	/**
	 * @param String city_code 城市代码
	 */
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	/**
	 * @return 商户经度
	 */
	public Double getLongitude() {
		// A Double, not a double: null means no coordinate was given, and unboxing null into a
		// primitive throws NullPointerException.
		return longitude;
	}

	/**
	 * @param Double longitude 商户经度
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return 商户纬度
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * @param Double latitude 商户纬度
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return 商户号
	 */
	public String getMcha_id() {
		// Stored as given; null simply leaves the merchant number unset.
		return mcha_id;
	}

	/**
	 * @param String mcha_id 商户号
	 */
	public void setMcha_id(String mcha_id) {
		this.mcha_id = mcha_id;
	}

}
