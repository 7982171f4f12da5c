/*
 * A product from the local shop or an activity list: id, name, image, and current and original
 * price.
 */
package ren.model;

import lombok.Data;

/**
 * 本地店铺商品 (json_local_shop_product / json_platform_activity_products)
 */
@Data
public class LocalShopProductInfo {
    private Long id;
    private String name;
    private String img;
    private String current_price;
    private String original_price;
}
