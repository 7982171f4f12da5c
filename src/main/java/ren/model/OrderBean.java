/*
 * A purchase order: int id, order number, int status, total as text and its item list. Each
 * ItemBean holds a product id, an int number, a name, model, purchase price and photo.
 */
package ren.model;

import java.util.List;

import lombok.Data;

/**
 * 采购订单 (json_master_list)
 */
@Data
public class OrderBean {
    private int id;
    private String number;
    private int status;
    private String totalPrice;
    private List<ItemBean> itemList;

    /**
     * 订单中的商品
     */
    @Data
    public static class ItemBean {
        private int productId;
        private int number;
        private String productName;
        private String model;
        private String purchasePrice;
        private String productPhoto;
    }
}
