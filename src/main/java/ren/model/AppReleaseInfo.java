/*
 * The latest release's code, name, notes and update link, with accessors generated by Lombok.
 */
package ren.model;

import lombok.Data;

/**
 * 版本更新信息 (json_app_release)
 */
@Data
public class AppReleaseInfo {
    private int version_code;
    private String version_name;
    private String version_note;
    private String update_url;
}
