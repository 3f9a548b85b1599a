package com.calvarix.parser.style_parser_1_1.moreshop;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 更多分店的结果。优惠券详情只按类型把它转给分店列表页，因此还没有字段。
 */
public class MoreShopList extends BaseEntity {

}
