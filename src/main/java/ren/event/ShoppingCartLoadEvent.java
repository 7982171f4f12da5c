package ren.event;

import lombok.Data;

/**
 * 表示购物车需要重新加载
 */
@Data
public class ShoppingCartLoadEvent {
}
