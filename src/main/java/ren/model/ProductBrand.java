/*
 * Lombok bean for a brand, where sort is text and selected a nullable Integer.
 */
package ren.model;

import lombok.Data;

@Data
public class ProductBrand {
    private Long id;
    private String name;
    private String sort;
    private String img;
    private Integer selected;
}
