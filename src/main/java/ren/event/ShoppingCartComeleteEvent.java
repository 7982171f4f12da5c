package ren.event;

import lombok.Data;

/**
 * 表示购物车编辑完成
 */
@Data
public class ShoppingCartComeleteEvent {
}
