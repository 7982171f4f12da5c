package ren.event;

import lombok.Data;

/**
 * 表示跳转到购物车
 */
@Data
public class ToCartEvent {
}
