/*
 * User profile details whose only id is market_id; Lombok generates accessors such as
 * getMarket_id(), plus equality and toString.
 */
package ren.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/********************************
 * 用户详情实体类
 ********************************/
@Data
@ToString
@EqualsAndHashCode
public class UserDetail {

    private String img;  //头像
    private String name; //名称
    private String sex; //性别
    private String mobile; //手机号
    /**
     * The birthday is free text rather than a date type, so no format is enforced.
     */
    private String birthday; //生日
    private String contacts_name; //联系人
    private String detail; //详情描述
    private Long market_id; //市场id

}
