package ren.event;

import lombok.Data;

/**
 * 表示购物车进入编辑状态
 */
@Data
public class ShoppingCartEditEvent {
}
