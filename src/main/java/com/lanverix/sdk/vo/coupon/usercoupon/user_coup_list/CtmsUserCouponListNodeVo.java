/*
 * One entry of the list response's couponList, with every value a String; it repeats many detail
 * fields but omits the image, description, guide and disclaimer texts, and adds coup_amt and
 * verfication_person_name.
 */
package com.lanverix.sdk.vo.coupon.usercoupon.user_coup_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CtmsUserCouponListNodeVo extends BaseCtmsVo {
    private String coupon_code; /*卡券编码  */
    private String coupon_name; /*卡券名称  */
    private String qr_code; /*二维码   */
    private String coupon_icon;  /*卡券列表页的LOGO*/
    private String effect_time; /*卡券开始时间  */
    private String expy_time; /*卡券结束时间  */
    /**
     * Plays the role of can_use_amount in the detail response under another name, so mapping
     * between the two is by hand.
     */
    private String coup_amt;  /*可使用金额*/
    private String username; /*领券的用户姓名  */
    private String mblph_no; /*领券的用户手机号  */
    private String mbsh_no; /*领券的用户会员号  */
    private String status;  /*卡券状态  */
    private String type; /*券的类型  */
    /*实际抵用金额*/
    private String amount;
    private String radio_cost_value;
    private String verfication_time; /*核销时间 */
    /*核销人、核销商户的id和名称*/
    private String verfication_person_name;
    private String verfication_mcha_id;
    private String verfication_mcha_name;
    private String present_supported; /*领取时是否可操作赠送*/
}
