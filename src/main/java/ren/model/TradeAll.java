/*
 * Plain holder for trade summary figures, all kept as strings, with hand-written getters and
 * setters; with no Lombok and no overrides, equality and toString come from Object.
 */
package ren.model;

public class TradeAll {
    /**
     * The fields are package-private, so other classes in ren.model can read and write them
     * directly without the accessors.
     */
    String month_tran;
    String total_tran;
    String total;
    String so_number;
    String user_number;
    String so_total;


    public String getMonth_tran() {
        return month_tran;
    }

    public void setMonth_tran(String month_tran) {
        this.month_tran = month_tran;
    }

    public String getTotal_tran() {
        return total_tran;
    }

    public void setTotal_tran(String total_tran) {
        this.total_tran = total_tran;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSo_number() {
        return so_number;
    }

    public void setSo_number(String so_number) {
        this.so_number = so_number;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getSo_total() {
        return so_total;
    }

    /**
     * Each setter stores the given string unchanged, including null or non-numeric text, because
     * no parsing or validation happens here.
     */
    public void setSo_total(String so_total) {
        this.so_total = so_total;
    }
}
