/*
 * List query holding string filters by coupon, merchant, type, status and user identity, plus a
 * CommonPage for paging.
 */
package com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CtmsUserCouponListReqVo extends BaseCtmsVo {
    private String coupon_code; /*卡券编码    */
    private String mcha_id; /*指示商家*/
    private String type; /*券的类型  */
    private String status;  /*卡券状态  */
    /**
     * user手机号
     */
    private String mblph_no;
    /**
     * userId, channel_user_id and mblph_no are separate fields; none is derived from another here.
     */
    private String userId;
    private String channel_user_id; /*用户在Channel Id下的ID  */
    private String appId;
    private String dt_src;
    /**
     * 分页
     */
    private CommonPage paging;
}
