package ren.event;

import lombok.Data;

/**
 * 表示购物车选中状态有变化
 */
@Data
public class ShoppingCartSelectedEvent {
}
