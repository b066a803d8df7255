/*
 * Maps an order-history JSON response onto three levels of objects: the top level holds a list of
 * Order, and each Order holds its own list of Orderitem. Gson builds the whole tree in one pass,
 * using the @SerializedName keys. Both nested classes are Serializable, so an Order can be written
 * with Java serialization together with its items. Most values are Strings; no and extracharge are
 * the only int fields, and they behave differently on bad or missing input.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A missing order key leaves the list null rather than empty, so both an empty history and an
 * absent field need handling before iteration.
 */
public class OrderHistoryModel {


    @Expose
    @SerializedName("order")
    private List<Order> order;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("status_code")
    private String status_code;

    public List<Order> getOrder() {
        return order;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }


    /**
     * Mixes String and int fields, so bad values fail in different ways. A String field takes any
     * JSON scalar. An int field accepts a number or numeric text such as "3", but text such as
     * "abc" makes Gson throw JsonSyntaxException.
     */
    public static class Order implements Serializable {

        @Expose
        @SerializedName("cartid")
        private String cartid;
        @Expose
        @SerializedName("orderdate")
        private String orderdate;
        @Expose
        @SerializedName("orderamount")
        private String orderamount;

        /**
         * Stays 0 when the key is absent or JSON null, so a real 0 cannot be told apart from a
         * missing value.
         */
        @Expose
        @SerializedName("no")
        private int no;
        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }
        /**
         * Gson fills this with an ArrayList, which is Serializable, so serializing an Order also
         * writes each Orderitem. A List of another runtime type passed to the setter must be
         * Serializable too, or writing fails with NotSerializableException.
         */
        @Expose
        @SerializedName("orderitem")
        private List<Orderitem> orderitem;

        @Expose
        @SerializedName("shippingcharge")
        private String shippingcharge;
        /**
         * An int, while shippingcharge beside it is a String, so the two cannot be added until
         * shippingcharge is parsed.
         */
        @Expose
        @SerializedName("extracharge")
        private int extracharge;


        public List<Orderitem> getOrderitem() {
            return orderitem;
        }

        public void setOrderitem(List<Orderitem> orderitem) {
            this.orderitem = orderitem;
        }

        public int getExtracharge() {
            return extracharge;
        }

        public void setExtracharge(int extracharge) {
            this.extracharge = extracharge;
        }

        public String getShippingcharge() {
            return shippingcharge;
        }

        public void setShippingcharge(String shippingcharge) {
            this.shippingcharge = shippingcharge;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }

        public String getOrderdate() {
            return orderdate;
        }

        public void setOrderdate(String orderdate) {
            this.orderdate = orderdate;
        }

        public String getCartid() {
            return cartid;
        }

        public void setCartid(String cartid) {
            this.cartid = cartid;
        }

    }
    /**
     * Every field is a String, including quantity and amount. With quantity "2" and amount "150",
     * adding the Strings gives "2150", while Integer.parseInt on each and multiplying gives 300.
     */
    public static class Orderitem  implements Serializable{

        @Expose
        @SerializedName("del_time_charge")
        private String del_time_charge;
        @Expose
        @SerializedName("shape_charge")
        private String shape_charge;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("item_names")
        private String item_names;
        @Expose
        @SerializedName("quantity")
        private String quantity;

        @Expose
        @SerializedName("weight")
        private String weight;
        @Expose
        @SerializedName("weight_type")
        private String weight_type;

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDel_time_charge() {
            return del_time_charge;
        }

        public void setDel_time_charge(String del_time_charge) {
            this.del_time_charge = del_time_charge;
        }

        public String getShape_charge() {
            return shape_charge;
        }

        public void setShape_charge(String shape_charge) {
            this.shape_charge = shape_charge;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getWeight_type() {
            return weight_type;
        }

        public void setWeight_type(String weight_type) {
            this.weight_type = weight_type;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getItem_names() {
            return item_names;
        }

        public void setItem_names(String item_names) {
            this.item_names = item_names;
        }
    }
}
