package ren.event;

import lombok.Data;

/**
 * 表示购物车load完成
 */
@Data
public class CompleteCartLoadEvent {
}
