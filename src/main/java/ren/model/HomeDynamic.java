/*
 * Lombok data holder whose equals and hashCode compare all six fields, the text date included.
 */
package ren.model;

import lombok.Data;

/**
 * @description 首页动态
 */
@Data
public class HomeDynamic {
    private Long id;
    private String title;
    private String img;
    private String brief;
    private String content;
    private String date;
}
