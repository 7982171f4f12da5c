/*
 * Event carrying the chosen CenterAddress; Lombok generates accessors and value-based equality.
 */
package ren.event;

import lombok.Data;
import ren.model.CenterAddress;

/**
 * 选择地址事件
 */
@Data
public class SoAddressSelectEvent {

    private CenterAddress centerAddress;

    public SoAddressSelectEvent(CenterAddress centerAddress) {
        this.centerAddress = centerAddress;
    }
}
