/*
 * Holds one part line of an assembled goods item: the part ID, name, spec, unit, quantity, stock
 * count and cost figures, plus a checked flag and a flag that marks its cost amount as read-only.
 */
package com.renmevo.littlestore.bean;

public class LSGoodsPart extends LSBaseBean {

    private boolean checked;
    private double cost;
    private double costs;
    private String name;
    private int partID;
    private double quantity;
    /**
     * Only a stored flag; setCosts still changes costs whatever this holds.
     */
    private boolean readonlyCosts;
    private double stockCount;
    private String unit;
    private String version;

    /**
     * Name, version and unit start as "" so they are never null after construction; the numbers
     * start at 0 and both flags start false.
     */
    public LSGoodsPart() {
        setName("");
        setVersion("");
        setUnit("");
    }

    public double getCost() {
        return cost;
    }

    public double getCosts() {
        return costs;
    }

    public String getName() {
        return name;
    }

    public int getPartID() {
        return partID;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getStockCount() {
        return stockCount;
    }

    public String getUnit() {
        return unit;
    }

    public String getVersion() {
        return version;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isReadonlyCosts() {
        return readonlyCosts;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCosts(double costs) {
        this.costs = costs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartID(int partID) {
        this.partID = partID;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setReadonlyCosts(boolean readonlyCosts) {
        this.readonlyCosts = readonlyCosts;
    }

    public void setStockCount(double stockCount) {
        this.stockCount = stockCount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
