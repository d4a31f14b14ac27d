/*
 * Carries paging values as boxed Integers, so an unset page number, size or total stays null
 * rather than 0.
 */
package com.lanverix.sdk.vo.common;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页信息：请求时给出页码与每页条数，响应时另带总条数
 */
@Getter
@Setter
public class CommonPage extends BaseCtmsVo {
    private Integer page_no; /*页码，从1开始*/
    private Integer page_size; /*每页条数*/
    private Integer total; /*总条数*/
}
