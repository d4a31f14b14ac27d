package com.lanverix.sdk.vo.coupon.verify;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;

/**
 * 【公共】核销明细查询请求VO
 */
public class VerifyDetailListReqVo extends BaseCtmsVo {

	/** 商户号码（精确查询） */
	private String mcha_id;

	/** 分页信息 */
	private CommonPage paging;

	/**
	 * @return 商户号码（精确查询）
	 */
	public String getMcha_id() {
		// Null until setMcha_id is called; nothing here assigns a default or checks the value.
		return mcha_id;
	}

	/**
	 * @param String mcha_id 商户号码（精确查询）
	 */
	public void setMcha_id(String mcha_id) {
		this.mcha_id = mcha_id;
	}

	/**
	 * @return 分页信息
	 */
	public CommonPage getPaging() {
		return paging;
	}

	/**
	 * @param CommonPage paging 分页信息
	 */
	public void setPaging(CommonPage paging) {
		// The page object is stored by reference, so later changes the caller makes to it show
		// here too.
		this.paging = paging;
	}

}
