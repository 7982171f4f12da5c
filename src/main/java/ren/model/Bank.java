/*
 * A bank's Long id and its name, with accessors from Lombok's @Data.
 */
package ren.model;

import lombok.Data;

/**
 * 银行 (json_bank_list)
 */
@Data
public class Bank {
    private Long id;
    private String name;
}
