package ren.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds equality from every field, so two cart lines with the same id differ if number or
 * selected differs.
 */
@Data
@ToString
@EqualsAndHashCode
public class ShoppingCart {
    private Long id; //购物车ID
    private Long product_id; // 产品ID
    private String name;// 名称
    private String img;// 图片
    private String model;// 规格
    /**
     * The price is held as text and must be parsed before arithmetic.
     */
    private String purchase_price;// 购物车价
    private int number; // 数量
    private int type; // 购物车添加类型
    private String typeName; // 购物车添加类型
    private int selected; // 是否选中
    private Integer inventory; // 库存
    private Integer factoryBaseNumber; //厂家起订量
    private Integer shopBaseNumber; // 商城起订量
    private Integer minNumber; //最小起订量
}
