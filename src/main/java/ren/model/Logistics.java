/*
 * Lombok data holder for a logistics entry's id, name, note and text date.
 */
package ren.model;

import lombok.Data;

@Data
public class Logistics {
    private Long id;
    private String name;
    private String note;
    private String date;
}
