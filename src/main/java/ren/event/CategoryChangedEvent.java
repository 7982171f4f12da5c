/*
 * Event carrying a newly chosen category id; Lombok generates its accessors.
 */
package ren.event;

import lombok.Data;

@Data
public class CategoryChangedEvent {

    private Long category_id;

    public CategoryChangedEvent(Long category_id) {
        this.category_id = category_id;
    }

}
