/*
 * Common reply wrapper holding a result code, a message, error text, the payload and a second
 * payload, with accessors from @Data.
 */
package ren.model;

import lombok.Data;

/**
 * The server's envelope. data holds what org.json parsed: a JSONObject, a JSONArray or a plain value.
 */
@Data
public class JsonModel {
    private Integer resultCode;
    private String message;
    private String error;
    private Object data;
    private Object dataReserve1;
}
