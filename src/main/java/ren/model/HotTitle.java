/*
 * A headline with an int id, its title and an image.
 */
package ren.model;

import lombok.Data;

/**
 * 热点标题 (json_home_hot_title)
 */
@Data
public class HotTitle {
    private int id;
    private String title;
    private String img;
}
