/*
 * Member info: logo, name, end date as text, and a Long is_vip_id.
 */
package ren.model;

import lombok.Data;

/**
 * 会员信息 (json_user_detail)
 */
@Data
public class UserVip {
    private String logo;
    private String name;
    private String end_at;
    private Long is_vip_id;
}
