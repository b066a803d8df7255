/*
 * Plain holder for one cart row, filled and read only through its setters and getters, with no
 * Gson annotations. Every value, including prices, quantities and dates, is a String, so callers
 * parse before doing arithmetic and format before storing.
 */
package com.quarolor.Model;

/**
 * One row of the cart table, every column as the text stored in SQLite.
 */
public class CartModel {

    /**
     * The row's own id, separate from prod_id and item_id, so two rows for the same product can
     * still be told apart.
     */
    private String _id;
    private String prod_id;
    private String item_id;
    private String prod_name;
    private String weight;
    private String weight_type;
    /**
     * price, quantity and amount are stored independently. Nothing here keeps amount equal to
     * price times quantity, so code that changes one must update the others.
     */
    private String price;
    private String quantity;
    private String amount;
    private String shape;
    /**
     * The extra charge for the chosen shape, kept as text next to shape, like Cakeshapedata's
     * charge in ProductDetailCakeModel.
     */
    private String shape_charge;
    private String name_on_cake;
    private String extra_remark;
    /**
     * Delivery date and time are stored as text in whatever format the writer used; this class
     * does no checking or conversion.
     */
    private String del_date;
    private String del_time;
    /**
     * The charge for the chosen delivery time, as text, like Deliverytime's charge in
     * ProductDetailCakeModel.
     */
    private String del_time_charge;
    /**
     * area and areaname are stored side by side, so a name can be shown without looking the area
     * up again.
     */
    private String area;
    private String areaname;
    private String up_pro_img;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setWeight_type(String weight_type) {
        this.weight_type = weight_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getShape_charge() {
        return shape_charge;
    }

    public void setShape_charge(String shape_charge) {
        this.shape_charge = shape_charge;
    }

    public String getName_on_cake() {
        return name_on_cake;
    }

    public void setName_on_cake(String name_on_cake) {
        this.name_on_cake = name_on_cake;
    }

    public String getExtra_remark() {
        return extra_remark;
    }

    public void setExtra_remark(String extra_remark) {
        this.extra_remark = extra_remark;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    public String getDel_time() {
        return del_time;
    }

    public void setDel_time(String del_time) {
        this.del_time = del_time;
    }

    public String getDel_time_charge() {
        return del_time_charge;
    }

    public void setDel_time_charge(String del_time_charge) {
        this.del_time_charge = del_time_charge;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getUp_pro_img() {
        return up_pro_img;
    }

    public void setUp_pro_img(String up_pro_img) {
        this.up_pro_img = up_pro_img;
    }
}
