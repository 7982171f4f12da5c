/*
 * A sales customer: name, mobile, status and logo, all as strings.
 */
package ren.model;

import lombok.Data;

/**
 * 销售客户
 */
@Data
public class SalesUser {
    private String name;
    private String mobile;
    private String status;
    private String logo;
}
