/*
 * Holds the first-run flag as a Long that is null until it is set.
 */
package ren.model;

import lombok.Data;

/**
 * The first-run flag: 1 once the intro was seen.
 */
@Data
public class First {
    private Long flag;
}
