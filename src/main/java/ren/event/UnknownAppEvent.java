/*
 * Event wrapping a raw JSON string in a public field; Lombok adds accessors.
 */
package ren.event;

import lombok.Data;

@Data
public class UnknownAppEvent {

    public String json;

    public UnknownAppEvent(String json) {
        this.json = json;
    }
}
