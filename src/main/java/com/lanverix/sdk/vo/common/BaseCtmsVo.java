package com.lanverix.sdk.vo.common;

import java.io.Serializable;

/**
 * CTMS 所有vo的父类
 */
public class BaseCtmsVo implements Serializable {
}
