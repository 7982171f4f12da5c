package ren.model;

import lombok.Data;

/**
 * 收藏夹类
 */
@Data
public class CenterFavorite {
    private Long id;//收藏夹表id
    private String name;//产品名称
    private String describe;//产品描述
    private Long productid;//产品id
    /**
     * Distinct from productid; Lombok generates separate getProductid and getProduct_id accessors.
     */
    private Long  product_id;//产品规格id
    private String model;//产品模型
    private String img;//产品规格图片
    private String current_price;//产品规格现价
    private String purchase_price;//产品规格收入进价
    private String original_price;//产品规格原价
    private String productPhoto;//产品主图

}
