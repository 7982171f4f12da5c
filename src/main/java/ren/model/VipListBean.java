/*
 * A membership plan: description, price as text, and an int amount_type.
 */
package ren.model;

import lombok.Data;

/**
 * 会员套餐 (json_center_vip_list)
 */
@Data
public class VipListBean {
    private String describe;
    private String price;
    private int amount_type;
}
