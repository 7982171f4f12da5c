/*
 * Recommended product whose prices stay as text; Lombok supplies accessors, equality and toString,
 * and it keeps the default constructor.
 */
package ren.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RecommendProduct {

    private Long id;
    private String name;
    private String img;
    private String current_price;
    private String purchase_price;
    private String original_price;
    private String describe;
    private String model;

}
