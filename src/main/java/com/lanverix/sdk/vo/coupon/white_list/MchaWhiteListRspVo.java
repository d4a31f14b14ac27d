package com.lanverix.sdk.vo.coupon.white_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;

import java.util.List;

/**
 * Whitelist response holding paging info and the merchant rows; both stay null until their setters
 * run.
 */
public class MchaWhiteListRspVo extends BaseCtmsVo {

	/** 分页信息 */
	private CommonPage paging;

	/** 商户白名单列表 */
	private List<MchaWhiteListRspListVo> list;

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
		this.paging = paging;
	}

	/**
	 * @return 商户白名单列表
	 */
	public List<MchaWhiteListRspListVo> getList() {
		// May be null when no rows were set; callers should check before iterating.
		return list;
	}

	/**
	 * @param List<MchaWhiteListRspListVo> list 商户白名单列表
	 */
	public void setList(List<MchaWhiteListRspListVo> list) {
		this.list = list;
	}

}
