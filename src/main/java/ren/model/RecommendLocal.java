/*
 * Recommendation entry with the same id, name and img fields as the other entries.
 */
package ren.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RecommendLocal {

    private Long id;
    private String name;
    private String img;

}
