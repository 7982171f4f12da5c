/*
 * User entity tying a record id to mall user, member and supply center ids, with accessors,
 * equality and toString generated by Lombok.
 */
package ren.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/********************************
 * 用户信息实体类
 ********************************/

@Data
@ToString
@EqualsAndHashCode
public class User {

    private Long id;
    private Long user_id; //商城用户ID
    private Long member_id; //会员ID
    private String name;   //名称
    private String anycode;  //随机数
    private String img; //头像
    private String mobile; //手机号
    /**
     * centerId and centerName are set independently, and nothing here keeps them consistent.
     */
    private Long centerId; //供应中心ID
    private String centerName; //供应中心名称

}
