/*
 * Holds the request filter for a coupon list query: coupon type, organisation id and a paging
 * block. Each field carries an explicit fastjson @JSONField name, so its JSON key is type, mcha_id
 * or paging regardless of the bean property naming.
 */
package com.lanverix.sdk.vo.coupon.coupon_list;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.common.CommonPage;

public class CouponListReqVo extends BaseCtmsVo {


    /**
     * 优惠券类型
     */
    @JSONField(name = "type")
    private String type;

    /**
     * 商家机构/城建机构编号
     */
    @JSONField(name = "mcha_id")
    private String mcha_id;

    @JSONField(name = "paging")
    private CommonPage paging;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMcha_id() {
        return mcha_id;
    }

    public void setMcha_id(String mcha_id) {
        this.mcha_id = mcha_id;
    }

    public CommonPage getPaging() {
        return paging;
    }

    public void setPaging(CommonPage paging) {
        this.paging = paging;
    }
}
