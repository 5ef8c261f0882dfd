/*
 * Holds one charge line of a receipt as a key, a description and an amount, each stored as given.
 */
package com.cyreTra.Object;

public class ReceiptResCharges {

    private String resChargesKey = "";
    private String Description = "";
    /**
     * The amount is a binary double, so sums of several charges can carry rounding error; 0.1 +
     * 0.2 gives 0.30000000000000004, so round before display.
     */
    private double totalamount = 0.00;

    public String getResChargesKey() {
        return resChargesKey;
    }

    public void setResChargesKey(String resChargesKey) {
        this.resChargesKey = resChargesKey;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }
}
