/*
 * One withdrawal record: amount, status and date, all as text.
 */
package ren.model;

import lombok.Data;

/**
 * 提现记录 (json_sale_withdrawal_list)
 */
@Data
public class SalesWithdrawal {
    private String money;
    private String status;
    private String date;
}
