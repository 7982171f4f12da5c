package ren.event;

import lombok.Data;

/**
 * 表示跳转到分类
 */
@Data
public class ToCateEvent {
}
