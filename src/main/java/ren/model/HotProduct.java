/*
 * A popular product's id, name, image and model, with its current and original prices as text.
 */
package ren.model;

import lombok.Data;

/**
 * 热门商品 (json_hot_product)
 */
@Data
public class HotProduct {
    private Long id;
    private String name;
    private String img;
    private String model;
    private String current_price;
    private String original_price;
}
