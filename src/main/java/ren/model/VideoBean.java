/*
 * A home-page video's file path and its cover image.
 */
package ren.model;

import lombok.Data;

/**
 * 首页视频 (json_home_video)
 */
@Data
public class VideoBean {
    private String filepath;
    private String cover;
}
