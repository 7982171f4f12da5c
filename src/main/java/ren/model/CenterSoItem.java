/*
 * Lombok data holder for one order item, with both prices kept as strings and type as an Integer
 * code.
 */
package ren.model;

import lombok.Data;

/**
 * 订单项类
 */
@Data
public class CenterSoItem {
    private Long id;
    private Long soId;
    private Long productId;
    private Integer number;
    private String purchasePrice;
    private String currentPrice;
    private Integer type;
    private String productName;
    private String productPhoto;
    private String model;


}
