/*
 * Invoice details: company name, number, address, bank name, account and phone, all as strings.
 */
package ren.model;

import lombok.Data;

/**
 * 发票信息 (json_user_invoice_info)
 */
@Data
public class UserInvoice {
    private String company_name;
    private String number;
    private String address;
    private String bank_name;
    private String account;
    private String mobile;
}
