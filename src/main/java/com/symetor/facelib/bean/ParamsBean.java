/*
 * A mutable holder of public String fields, null until set, with no validation.
 */
package com.symetor.facelib.bean;

/**
 * 人脸比对的业务参数（Rmrk_1_Rcrd_Cntnt为手机号，txCode为交易码）
 */
public class ParamsBean {
    public String Comm_Auth_Fields;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    public String Cst_ID;
    public String Cst_Nm;
    public String Crdt_No;
    public String Rmrk_1_Rcrd_Cntnt;
    public String txCode;
}
