/*
 * Carries the full description of one coupon as returned by a detail query: text, type and owner,
 * validity window, value terms, stock and per-user counts, redemption conditions and the merchants
 * allowed to redeem it. It is a plain bean with one getter and setter per private field and no
 * logic. Each value is whatever the deserializer or caller stored. Times use java.sql.Timestamp,
 * money and rates use BigDecimal, and counts use boxed Integer, so any of them can be null when
 * the source omits it.
 */
package com.lanverix.sdk.vo.coupon.coupon_detail;

import com.lanverix.sdk.vo.common.BaseCtmsVo;
import com.lanverix.sdk.vo.coupon.white_list.MchaWhiteListRspListVo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

/**
 * Extending BaseCtmsVo makes it Serializable and lets it be the payload type of CtmsResultVo.
 */
public class CouponDetailRspVo extends BaseCtmsVo {

    /**
     * 优惠券名称
     */
    private String name;

    /**
     * 优惠券描述
     */
    private String content;

    /**
     * 优惠券规则描述
     */
    private String rule;
    /**
     * 券类型
     */
    private String coupon_type;

    /**
     * 商家或者城建类型
     */
    private String role_type;

    /**
     * 券关联机构信息(商家编号或者城建编号)
     */
    private String relation_code;

    /**
     * 券LOGO章
     */
    private String pic_url;

    /**
     * 券开始时间
     */
    private Timestamp b_time;

    /**
     * 券结束时间
     */
    private Timestamp e_time;

    /**
     * 抵扣金额
     */
    private BigDecimal amount;

    /**
     * 折扣
     */
    private BigDecimal radio_cost_value;

    /**
     * 券总数量
     */
    private Integer count;

    /**
     * 毎人最多领取数量
     */
    private Integer max_count;

    /**
     * 最大抵用金额
     */
    private BigDecimal max_cost_value;

    /**
     * 优惠券获得方式
     */
    private Integer allow_receive_type;

    /**
     * 可优惠的金额
     */
    private BigDecimal can_use_amount;

    /**
     * 优惠券编号
     */
    private String coupon_code;

    /**
     * 用户已领取数量
     */
    private Integer has_received_count;

    /**
     * 核销券优惠券，已核销券数
     */
    private Integer has_verifica_count;

    /**
     * 优惠券使用条件
     */
    private Integer use_condition_type;

    /**
     * 有条件核销优惠券，核销起始时间
     */
    private Timestamp verifica_begin_time;

    /**
     * 有条件核销优惠券，核销结束时间
     */
    private Timestamp verifica_end_time;

    /**
     * 核销优惠券商家声明信息
     */
    private String dslmr_sttmnt_inf;

    /**
     * 每人使用限制
     */
    private Integer person_use_limit;

    /**
     * 优惠券有效天数
     */
    private Integer insn_vld_dys;

    /**
     * 核销券核销商户ID
     */
    private String veri_mrch_id;

    /**
     * 核销券核销商户列表
     */
    private List<MchaWhiteListRspListVo> veri_mrch_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Returned as a raw String; no set of allowed coupon types is checked here.
     */
    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getRelation_code() {
        return relation_code;
    }

    public void setRelation_code(String relation_code) {
        this.relation_code = relation_code;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * b_time and e_time bound the coupon's validity. Nothing here checks that b_time comes before
     * e_time.
     */
    public Timestamp getB_time() {
        return b_time;
    }

    public void setB_time(Timestamp b_time) {
        this.b_time = b_time;
    }

    public Timestamp getE_time() {
        return e_time;
    }

    public void setE_time(Timestamp e_time) {
        this.e_time = e_time;
    }

    /**
     * BigDecimal keeps exact decimal amounts: 0.10 plus 0.20 gives exactly 0.30, which double
     * arithmetic does not. Compare amounts with compareTo, because equals treats 1.0 and 1.00 as
     * different.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The discount is stored apart from amount. This class does not decide which of the two
     * applies to a coupon.
     */
    public BigDecimal getRadio_cost_value() {
        return radio_cost_value;
    }

    public void setRadio_cost_value(BigDecimal radio_cost_value) {
        this.radio_cost_value = radio_cost_value;
    }

    /**
     * Boxed, so null means the value was absent. Unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getMax_count() {
        return max_count;
    }

    public void setMax_count(Integer max_count) {
        this.max_count = max_count;
    }

    public BigDecimal getMax_cost_value() {
        return max_cost_value;
    }

    public void setMax_cost_value(BigDecimal max_cost_value) {
        this.max_cost_value = max_cost_value;
    }

    public Integer getAllow_receive_type() {
        return allow_receive_type;
    }

    public void setAllow_receive_type(Integer allow_receive_type) {
        this.allow_receive_type = allow_receive_type;
    }

    public BigDecimal getCan_use_amount() {
        return can_use_amount;
    }

    public void setCan_use_amount(BigDecimal can_use_amount) {
        this.can_use_amount = can_use_amount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    /**
     * has_received_count sits next to the per-person max_count, but no comparison between them is
     * made in this class.
     */
    public Integer getHas_received_count() {
        return has_received_count;
    }

    public void setHas_received_count(Integer has_received_count) {
        this.has_received_count = has_received_count;
    }

    public Integer getHas_verifica_count() {
        return has_verifica_count;
    }

    public void setHas_verifica_count(Integer has_verifica_count) {
        this.has_verifica_count = has_verifica_count;
    }

    public Integer getUse_condition_type() {
        return use_condition_type;
    }

    public void setUse_condition_type(Integer use_condition_type) {
        this.use_condition_type = use_condition_type;
    }

    /**
     * verifica_begin_time and verifica_end_time form their own redemption window, kept separate
     * from b_time and e_time and not checked against them.
     */
    public Timestamp getVerifica_begin_time() {
        return verifica_begin_time;
    }

    public void setVerifica_begin_time(Timestamp verifica_begin_time) {
        this.verifica_begin_time = verifica_begin_time;
    }

    public Timestamp getVerifica_end_time() {
        return verifica_end_time;
    }

    public void setVerifica_end_time(Timestamp verifica_end_time) {
        this.verifica_end_time = verifica_end_time;
    }

    public String getDslmr_sttmnt_inf() {
        return dslmr_sttmnt_inf;
    }

    public void setDslmr_sttmnt_inf(String dslmr_sttmnt_inf) {
        this.dslmr_sttmnt_inf = dslmr_sttmnt_inf;
    }

    public Integer getPerson_use_limit() {
        return person_use_limit;
    }

    public void setPerson_use_limit(Integer person_use_limit) {
        this.person_use_limit = person_use_limit;
    }

    /**
     * The number of valid days is a boxed Integer that is null when omitted. Nothing here combines
     * it with b_time or e_time.
     */
    public Integer getInsn_vld_dys() {
        return insn_vld_dys;
    }

    public void setInsn_vld_dys(Integer insn_vld_dys) {
        this.insn_vld_dys = insn_vld_dys;
    }

    /**
     * A single merchant id kept alongside veri_mrch_list; the class does not relate the two.
     */
    public String getVeri_mrch_id() {
        return veri_mrch_id;
    }

    public void setVeri_mrch_id(String veri_mrch_id) {
        this.veri_mrch_id = veri_mrch_id;
    }

    /**
     * Returns the list reference held by this object, so changes made through it alter this
     * response. It is null if never set.
     */
    public List<MchaWhiteListRspListVo> getVeri_mrch_list() {
        return veri_mrch_list;
    }

    /**
     * Stores the given list as is, without copying it.
     */
    public void setVeri_mrch_list(List<MchaWhiteListRspListVo> veri_mrch_list) {
        this.veri_mrch_list = veri_mrch_list;
    }
}
