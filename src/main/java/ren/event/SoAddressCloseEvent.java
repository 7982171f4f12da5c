package ren.event;

import lombok.Data;

/**
 * 表示选择地址后关闭地址列表
 */
@Data
public class SoAddressCloseEvent {
}
