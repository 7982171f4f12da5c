/*
 * Category entry whose only constructor, generated by Lombok, takes id, name and img in that
 * order.
 */
package ren.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@AllArgsConstructor
@ToString
public class RecommendCategory {

    private Long id;
    private String name;
    private String img;
}
