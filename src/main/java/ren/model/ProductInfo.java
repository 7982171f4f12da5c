/*
 * Mutable product record; Lombok generates a no-argument constructor, accessors, equals, hashCode
 * and toString.
 */
package ren.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class ProductInfo {

    private Long id;
    private Long user_id;
    private Long product_id;
    private String productName;
    private String name;
    private String img;
    /**
     * Prices are held as text, not as numbers.
     */
    private String current_price;
    private String purchase_price;
    private String original_price;
    private String model;
    private String content;
    private String describe;
    private String inventory_status;
    /**
     * Both stock counts start at 0, unlike the other Integer fields, which start as null.
     */
    private Integer inventory = 0;
    private Integer inventoryFactory = 0;
    private Integer factoryBaseNumber;
    private Integer shopBaseNumber;
    private Integer minNumber;

}
