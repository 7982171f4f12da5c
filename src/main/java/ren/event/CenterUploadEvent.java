/*
 * Event carrying a market id; the explicit getter means Lombok skips generating one.
 */
package ren.event;

import lombok.Data;

@Data
public class CenterUploadEvent {

    public int getMarket_id() {
        return market_id;
    }

    public int market_id;

    public CenterUploadEvent(int market_id) {
        this.market_id = market_id;
    }
}
