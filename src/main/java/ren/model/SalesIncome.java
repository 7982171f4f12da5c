/*
 * One commission entry: buyer name and avatar, order number, commission and date, all as strings.
 */
package ren.model;

import lombok.Data;

/**
 * 销售收益 (json_sale_income_list)
 */
@Data
public class SalesIncome {
    private String user_name;
    private String user_avatar;
    private String so_number;
    private String commission_price;
    private String date;
}
