/*
 * Store id, name and selection flag, with accessors and equality generated by Lombok.
 */
package ren.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 店铺信息
 */
@Data
@ToString
@EqualsAndHashCode
public class StoreInfo {
    private Long id;
    private String name;
    /**
     * For a boolean field named isSel, Lombok names the accessors isSel() and setSel().
     */
    private boolean isSel;
}
