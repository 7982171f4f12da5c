/*
 * Lombok @Data adds the accessors, but the explicit two-argument constructor means no no-argument
 * constructor is generated.
 */
package ren.model;

import lombok.Data;

@Data
public class ProductCategory {
    private Long id;
    private String name;
    private String image;
    private Integer selected;

    public ProductCategory(Long id, String name) {
        this.id = id;
        this.name = name;
    }
}
