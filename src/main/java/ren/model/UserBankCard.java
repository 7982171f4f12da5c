/*
 * The bound card: a Long bank id, the card number, and the holder's name and phone.
 */
package ren.model;

import lombok.Data;

/**
 * 绑定的银行卡 (json_user_bankCard_info)
 */
@Data
public class UserBankCard {
    private Long bank_id;
    private String card_no;
    private String contacts_name;
    private String contacts_phone;
}
