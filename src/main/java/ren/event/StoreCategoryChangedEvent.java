/*
 * Event carrying the category id switched to; Lombok supplies accessors.
 */
package ren.event;

import lombok.Data;

/**
 * 表示切换到某一个分类
 */
@Data
public class StoreCategoryChangedEvent {

    private Long category_id;

    public StoreCategoryChangedEvent(Long category_id) {
        this.category_id = category_id;
    }
}
