/*
 * Overrides status() to return 4; everything else is inherited unchanged from SoTab_1.
 */
package ren.activity.center;

/**
 * SoAc tab of the orders with status 4 (已完成), listed and paged as SoTab_1 does.
 */
public class SoTab_5 extends SoTab_1 {
  @Override
  protected int status() {
    return 4;
  }
}
