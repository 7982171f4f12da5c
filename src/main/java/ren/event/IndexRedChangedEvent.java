package ren.event;

import lombok.Data;

/**
 * 表示首页红点需要刷新
 */
@Data
public class IndexRedChangedEvent {
}
