/*
 * Holds the money breakdown of one trip: charges, tax, gratuity, special gratuity, deposit and
 * totals, plus display labels and a text list of extra charges. It only stores values and computes
 * none of its fields from the others. TaxAmount, GratuityAmount, CustomerTotal and TotalDue agree
 * with the rest only if the caller sets them that way.
 */
package com.cyreTra.Object;

public class TripTotal {
    /**
     * Amounts are doubles starting at 0 and labels start as "", so a new TripTotal reads as all
     * zeros with blank labels rather than nulls.
     */
    private double TripCharges = 0;
    private double TotalAdditionalCharges = 0;
    private String LabelTax = "";
    /**
     * Tax_Pct sits beside TaxAmount, but the class never multiplies them; whether it holds a
     * fraction or a whole percentage is left to callers, and the same goes for Gratuity_Pct.
     */
    private double Tax_Pct = 0;
    private double TaxAmount = 0;
    private String LabelGratuity = "";
    private double Gratuity_Pct = 0;
    private double GratuityAmount = 0;
    private String LabelSpecialGratuity = "";
    private double Special_Gratuity = 0;
    private double CustomerTotal = 0;
    private double Deposit = 0;
    private double TotalDue = 0;
    /**
     * ListAdditionalCharges is one String, not a collection. Its layout is decided by whoever sets
     * it, and TotalAdditionalCharges is not derived from it.
     */
    private String ListAdditionalCharges = "";

    public double getTripCharges() {
        return TripCharges;
    }

    public void setTripCharges(double tripCharges) {
        TripCharges = tripCharges;
    }

    public double getTotalAdditionalCharges() {
        return TotalAdditionalCharges;
    }

    public void setTotalAdditionalCharges(double totalAdditionalCharges) {
        TotalAdditionalCharges = totalAdditionalCharges;
    }

    public String getLabelTax() {
        return LabelTax;
    }

    public void setLabelTax(String labelTax) {
        LabelTax = labelTax;
    }

    public double getTax_Pct() {
        return Tax_Pct;
    }

    public void setTax_Pct(double tax_Pct) {
        Tax_Pct = tax_Pct;
    }

    public double getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        TaxAmount = taxAmount;
    }

    public String getLabelGratuity() {
        return LabelGratuity;
    }

    public void setLabelGratuity(String labelGratuity) {
        LabelGratuity = labelGratuity;
    }

    public double getGratuity_Pct() {
        return Gratuity_Pct;
    }

    public void setGratuity_Pct(double gratuity_Pct) {
        Gratuity_Pct = gratuity_Pct;
    }

    public double getGratuityAmount() {
        return GratuityAmount;
    }

    public void setGratuityAmount(double gratuityAmount) {
        GratuityAmount = gratuityAmount;
    }

    public String getLabelSpecialGratuity() {
        return LabelSpecialGratuity;
    }

    public void setLabelSpecialGratuity(String labelSpecialGratuity) {
        LabelSpecialGratuity = labelSpecialGratuity;
    }

    public double getSpecial_Gratuity() {
        return Special_Gratuity;
    }

    public void setSpecial_Gratuity(double special_Gratuity) {
        Special_Gratuity = special_Gratuity;
    }

    public double getCustomerTotal() {
        return CustomerTotal;
    }

    public void setCustomerTotal(double customerTotal) {
        CustomerTotal = customerTotal;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }

    /**
     * Returns the value exactly as set; Deposit is not subtracted from anything here.
     */
    public double getTotalDue() {
        return TotalDue;
    }

    public void setTotalDue(double totalDue) {
        TotalDue = totalDue;
    }

    public String getListAdditionalCharges() {
        return ListAdditionalCharges;
    }

    public void setListAdditionalCharges(String listAdditionalCharges) {
        ListAdditionalCharges = listAdditionalCharges;
    }


}
