/*
 * Event carrying the selected center's id and name; Lombok generates accessors, equals and
 * hashCode.
 */
package ren.event;

import lombok.Data;

/**
 * 表示选择了某一家站点
 */
@Data
public class SelStoreEvent {

    private Long centerId;
    private String centerName;

    public SelStoreEvent(Long centerId, String centerName) {
        this.centerId = centerId;
        this.centerName = centerName;
    }
}
