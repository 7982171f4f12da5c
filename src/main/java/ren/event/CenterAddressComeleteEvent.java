package ren.event;

import lombok.Data;

/**
 * 表示收货地址增删改完成
 */
@Data
public class CenterAddressComeleteEvent {
}
