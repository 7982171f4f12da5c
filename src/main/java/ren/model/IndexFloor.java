/*
 * Groups a named floor with its RecommendProduct list, which equality and hashCode also compare.
 */
package ren.model;

import java.util.List;

import lombok.Data;

@Data
public class IndexFloor {
    private Long id;
    private String name;
    private String img;
    private List<RecommendProduct> products;
}
