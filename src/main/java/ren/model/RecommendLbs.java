/*
 * Recommendation entry with a default constructor and Lombok-generated accessors, equality and
 * toString.
 */
package ren.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RecommendLbs {

    private Long id;
    private String name;
    private String img;


}
