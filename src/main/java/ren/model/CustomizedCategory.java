/*
 * Lombok-generated accessors expose a category's reference id, name and image string.
 */
package ren.model;

import lombok.Data;

@Data
public class CustomizedCategory {
    private Long ref_id;
    private String name;
    private String img;
}
