package ren.event;

import lombok.Data;

/**
 * 表示支付成功
 */
@Data
public class PaySecuessEvent {
}
