/*
 * Lombok bean carrying a service's id, name, two title strings and image.
 */
package ren.model;

import lombok.Data;

@Data
public class CustomizedService {
    private Long id;
    private String name;
    private String title1;
    private String title2;
    private String img;
}
