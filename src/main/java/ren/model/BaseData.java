/*
 * A named home-page figure; data must be parsed before it is used as a number.
 */
package ren.model;

import lombok.Data;

/**
 * 首页基础数据 (json_home_base_data); data is a decimal integer as text
 */
@Data
public class BaseData {
    private String name;
    private String data;
}
