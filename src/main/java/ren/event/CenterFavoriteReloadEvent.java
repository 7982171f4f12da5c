package ren.event;

import lombok.Data;

/**
 * 表示收藏列表需要重新加载
 */
@Data
public class CenterFavoriteReloadEvent {
}
