/*
 * Lombok bean that keeps its own id apart from the category_id it points at.
 */
package ren.model;

import lombok.Data;

/**
 * @description 首页推荐品类
 */
@Data
public class HomeRecommendCategory {
    private Long id;
    private Long category_id;
    private String name;
    private String photo;
}
