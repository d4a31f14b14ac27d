/*
 * List result holding a CommonPage, the page of CtmsUserCouponListNodeVo entries and mcha_id.
 */
package com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class CtmsUserCouponListRspVo extends BaseCtmsVo {
    /**
     * Shares its name with the request's merchant filter.
     */
    private String mcha_id;
    private CommonPage paging;
    /*卡券列表*/
    private List<CtmsUserCouponListNodeVo> couponList;
}
