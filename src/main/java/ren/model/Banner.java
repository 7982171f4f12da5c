/*
 * Lombok-generated data holder for a banner's title, image and reference id.
 */
package ren.model;

import lombok.Data;

/**
 *@Descripe    banner
 */
@Data
public class Banner {
    private String title;
    private String img;
    private Long ref_id;
}
