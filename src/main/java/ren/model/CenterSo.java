/*
 * Lombok data holder for an order, in which prices and the creation time are kept as strings and
 * the item list carries the order's line items.
 */
package ren.model;

import java.util.List;

import lombok.Data;

/**
 * 订单类
 */
@Data
public class CenterSo {
    private Long id;
    private String number;
    private String totalPrice;
    private String tranPrice;
    private String status;
    private String create_at;
    private Integer itemSize;
    private String contacts_phone;
    private String contacts_name;
    private String contacts_address;
    private String express_name;
    private String express_price;
    private String img;
    private String voucher_img_url;
    private String payType;
    List<CenterSoItem> itemList;

}
