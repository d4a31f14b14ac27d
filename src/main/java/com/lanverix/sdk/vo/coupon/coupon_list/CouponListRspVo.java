/*
 * Returns one page of coupon rows as a list of CouponListRspListVo together with the CommonPage
 * paging data. Both are plain references that stay null until set.
 */
package com.lanverix.sdk.vo.coupon.coupon_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;

import java.util.List;

public class CouponListRspVo extends BaseCtmsVo {
    private CommonPage paging;
    private List<CouponListRspListVo> list;

    public CommonPage getPaging() {
        return paging;
    }

    public void setPaging(CommonPage paging) {
        this.paging = paging;
    }

    public List<CouponListRspListVo> getList() {
        return list;
    }

    public void setList(List<CouponListRspListVo> list) {
        this.list = list;
    }
}
