package ren.event;

import lombok.Data;

/**
 * 表示订单状态有变化
 */
@Data
public class SoStatusUpEvent {
}
