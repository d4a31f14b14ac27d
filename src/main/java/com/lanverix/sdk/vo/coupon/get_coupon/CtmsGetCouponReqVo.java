/*
 * Carries coupon request fields as strings for fastjson, with Lombok accessors; each @JSONField
 * name fixes the JSON key.
 */
package com.lanverix.sdk.vo.coupon.get_coupon;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanverix.sdk.vo.common.BaseCtmsVo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CtmsGetCouponReqVo extends BaseCtmsVo {
    /**
     * Renaming a Java field keeps its JSON key; only the annotation name changes the key.
     */
    @JSONField(name = "Channel_User_ID")
    private String channel_User_ID;
    @JSONField(name = "Buyr_Mbsh_Nm")
    private String buyr_Mbsh_Nm;
    @JSONField(name = "Mblph_No")
    private String mblph_No;
    @JSONField(name = "Mrch_ID")
    private String mrch_ID;
    /**
     * 商户全称
     */
    @JSONField(name = "Mrch_Nm")
    private String mrch_Nm;
    /**
     * These two keys are camelCase, unlike the underscore keys around them.
     */
    @JSONField(name = "appId")
    private String appId;
    @JSONField(name = "Dt_Src")
    private String dt_Src;
    @JSONField(name = "orderNo")
    private String orderNo;
    @JSONField(name = "DcCp_ID")
    private String dcCp_ID;
    @JSONField(name = "Txn_Mrch_ID")
    private String txn_Mrch_ID;
}
