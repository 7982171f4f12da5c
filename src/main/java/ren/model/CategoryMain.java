/*
 * Data holder whose all-args constructor takes id, name and photo in declaration order.
 */
package ren.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 *@Descripe   一级分类
 */
@Data
@AllArgsConstructor
public class CategoryMain {
    private Long id; //一级分类id
    private String name;
    private String photo;
}
