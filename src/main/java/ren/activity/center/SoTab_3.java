/*
 * Overrides status() to return 2; everything else is inherited unchanged from SoTab_1.
 */
package ren.activity.center;

/**
 * SoAc tab of the orders with status 2 (待发货), listed and paged as SoTab_1 does.
 */
public class SoTab_3 extends SoTab_1 {
  @Override
  protected int status() {
    return 2;
  }
}
