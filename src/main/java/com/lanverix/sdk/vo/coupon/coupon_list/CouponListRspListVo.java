/*
 * Describes one coupon row in a list response, with every value, including dates, stock and
 * amounts, held as a String. Nothing here parses them, so callers convert values before doing
 * arithmetic and must handle null or non-numeric text.
 */
package com.lanverix.sdk.vo.coupon.coupon_list;

import com.lanverix.sdk.vo.common.BaseCtmsVo;

public class CouponListRspListVo extends BaseCtmsVo {

    private String coupon_code;
    private String coupon_name;
    private String coupon_icon;
    /**
     * effect_period_start and effect_period_end are unparsed text, and this class fixes no date
     * format for them.
     */
    private String effect_period_start;
    private String effect_period_end;
    /**
     * stock is text, so comparing as strings puts "10" before "9". Parse it before comparing or
     * summing.
     */
    private String stock;
    private String type;
    /**
     * type_dis_rate, type_dis_limit and type_qt_amount are each plain text, set independently of
     * type.
     */
    private String type_dis_rate;
    private String type_dis_limit;
    private String type_qt_amount;
    /**
     * has_receive_count is also text, unlike the Integer has_received_count in the detail
     * response.
     */
    private String has_receive_count;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_icon() {
        return coupon_icon;
    }

    public void setCoupon_icon(String coupon_icon) {
        this.coupon_icon = coupon_icon;
    }

    public String getEffect_period_start() {
        return effect_period_start;
    }

    public void setEffect_period_start(String effect_period_start) {
        this.effect_period_start = effect_period_start;
    }

    public String getEffect_period_end() {
        return effect_period_end;
    }

    public void setEffect_period_end(String effect_period_end) {
        this.effect_period_end = effect_period_end;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_dis_rate() {
        return type_dis_rate;
    }

    public void setType_dis_rate(String type_dis_rate) {
        this.type_dis_rate = type_dis_rate;
    }

    public String getType_dis_limit() {
        return type_dis_limit;
    }

    public void setType_dis_limit(String type_dis_limit) {
        this.type_dis_limit = type_dis_limit;
    }

    public String getType_qt_amount() {
        return type_qt_amount;
    }

    public void setType_qt_amount(String type_qt_amount) {
        this.type_qt_amount = type_qt_amount;
    }

    public String getHas_receive_count() {
        return has_receive_count;
    }

    public void setHas_receive_count(String has_receive_count) {
        this.has_receive_count = has_receive_count;
    }
}
