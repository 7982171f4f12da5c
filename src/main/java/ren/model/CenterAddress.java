/*
 * One delivery address: province, city, area, street detail, contact name and phone, and a type,
 * with accessors and equality from @Data.
 */
package ren.model;

import lombok.Data;

/**
 * 收货地址 (json_user_address_list / json_user_address_info)
 */
@Data
public class CenterAddress {
    private Long id;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String contacts_name;
    private String contacts_phone;
    private String type;
}
