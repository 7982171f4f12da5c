/*
 * Account money figures, all kept as strings; they must be parsed before any arithmetic.
 */
package ren.model;

import lombok.Data;

/**
 * 资产信息 (json_user_balance); the amounts come as text
 */
@Data
public class FundInfo {
    private String balance;
    private String income;
    private String pay;
    private String total_sales;
    private String available_balance;
}
