package com.lanverix.sdk.vo.coupon.verify;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;

import java.util.List;

/**
 * 【公共】核销明细查询响应VO
 */
public class VerifyDetailListRspVo extends BaseCtmsVo {

	/** 分页信息 */
	private CommonPage paging;

	/** 核销明细查询列表 */
	private List<VerifyDetailListRspListVo> list;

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
	 * @return 核销明细查询列表
	 */
	public List<VerifyDetailListRspListVo> getList() {
		// Returns null, not an empty list, when setList was never called; check before iterating.
		return list;
	}

	/**
	 * @param List<VerifyDetailListRspListVo> list 核销明细查询列表
	 */
	public void setList(List<VerifyDetailListRspListVo> list) {
		// The list is kept by reference, not copied, so later edits by the caller change this
		// response.
		this.list = list;
	}

}
