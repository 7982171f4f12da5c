package ren.event;

import lombok.Data;

/**
 * 表示销售数据(提现/银行卡/发票/销售中心)有变化
 */
@Data
public class SalesChangedEvent {
}
