/*
 * Stand-in for the shop's PHP server, which cannot be had here: answers every endpoint of the
 * app's ApiInterface, and GetRSA.php, on 127.0.0.1. The catalogue comes from catalogue.json beside
 * this file; registrations, inquiries, custom cake orders and orders are kept in memory, and every
 * answer is computed from the request and that data, in the JSON the app's Model classes read.
 */
package com.quarolor.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * serve turns each request into one parameter map and hands it to answer, which returns null for
 * an unknown page; serve maps that to 404, and any exception thrown on the way becomes a 500 whose
 * body is the exception text, so handlers may simply throw on bad input.
 */
public class ShopServer extends NanoHTTPD {

    /** The app joins each item field of an order with this separator, in cart order. */
    public static final String ITEM_SEPARATOR = "|";

    /**
     * order() splits each of these on the separator and needs exactly item_count parts in every
     * one: with item_count 2, prod_name "A|B" and every other listed field must also have two
     * parts.
     */
    static final String[] ITEM_FIELDS = {"prod_id", "item_id", "prod_name", "weight", "weight_type", "price", "quantity",
            "amount", "shape", "shape_charge", "name_on_cake", "extra_remark", "del_date", "del_time", "del_time_charge",
            "area", "area_name"};

    /**
     * Read once in the constructor; the endpoints only read it, and they add its arrays and rows
     * into answers by reference, not as copies.
     */
    final JsonObject catalogue;
    /**
     * Copy-on-write, so the loops in register, orderHistory and the address lookup can run while
     * another request thread adds an entry.
     */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> inquiries = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> customCakes = new CopyOnWriteArrayList<>();
    /**
     * Nothing here removes orders, so the nth stored order carries number n.
     */
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    /**
     * A second GetRSA call for the same id replaces the pair, so decrypt only opens text made with
     * the latest public key.
     */
    final Map<String, KeyPair> rsaKeys = new ConcurrentHashMap<>();

    /** One stored order: its form fields, its items split from the joined fields, its files. */
    public static class Order {
        /**
         * Starts at 1 and is assigned under the lock on orders.
         */
        public int no;
        public String date;
        public Map<String, String> fields;
        public List<Map<String, String>> items = new ArrayList<>();
        /**
         * Keyed by the number after "image_" in the part name, so part image_3 is stored under 3.
         */
        public Map<Integer, byte[]> files = new HashMap<>();
    }

    public ShopServer(String cataloguePath) throws IOException {
        // Port 0 lets the system choose a free port, which baseUrl reads back; that value only
        // means something after start().
        super("127.0.0.1", 0);
        // The file must hold one JSON object in UTF-8; a missing file makes the constructor throw.
        catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** The base URL the app's setting points at once the server listens. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        // For a POST, parseBody fills this with part name to temporary file path.
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            // Copied so the additions below leave the session's own map untouched; for GET this
            // holds only the query string.
            Map<String, String> p = new HashMap<>(session.getParms());
            // A text part that carries a content type arrives as a file without a file name.
            for (Map.Entry<String, String> file : files.entrySet()) {
                // Only a key with no parameter value of its own takes the file's contents as text;
                // a key that already has a value keeps it.
                if (p.get(file.getKey()) == null) {
                    p.put(file.getKey(), new String(bytes(file.getValue()), StandardCharsets.UTF_8));
                }
            }
            // Drops the leading slash, so "/get_order.php" becomes "get_order.php"; a path with
            // folders matches no case and gets a 404.
            String endpoint = session.getUri().substring(1);
            if (endpoint.equals("GetRSA.php")) {
                // Answered as plain text, the bare base64 key, not in the JSON status form.
                return newFixedLengthResponse(Response.Status.OK, "text/plain", rsaKey(p.get("order_id")));
            }
            JsonObject answer = answer(endpoint, p, files);
            if (answer == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such page: " + endpoint);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
        } catch (Exception e) {
            // This includes parse errors such as a non-numeric item_count.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    JsonObject answer(String endpoint, Map<String, String> p, Map<String, String> files) throws Exception {
        switch (endpoint) {
            case "get_category.php": {
                JsonObject o = listAnswer("categorydata", catalogue.getAsJsonArray("categories"));
                // Both values are copied as strings; a catalogue missing either key throws here
                // and the request gets a 500.
                o.addProperty("minimum_amount", catalogue.get("minimum_amount").getAsString());
                o.addProperty("shippingcharge", catalogue.get("shippingcharge").getAsString());
                return o;
            }
            case "get_product.php":
            case "get_prodcut_subcategory.php": {
                JsonArray products = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("products")) {
                    JsonObject product = e.getAsJsonObject();
                    // With cid=2 and no scid every product of category 2 matches; adding scid
                    // narrows to that subcategory. A product without the key compares as an empty
                    // string.
                    if (str(product, "cid").equals(p.get("cid")) && (p.get("scid") == null || str(product, "sub_id").equals(p.get("scid")))) {
                        products.add(product);
                    }
                }
                JsonObject o = listAnswer("productdata", products);
                // The category's subcategories come back whatever scid was asked for.
                o.add("subcategorydata", where("subcategories", "cid", p.get("cid")));
                return o;
            }
            case "get_favourite_product.php": {
                // prod_id is a comma list such as "3,7", matched exactly, so " 7" with a space
                // matches nothing; results follow catalogue order, not list order.
                List<String> ids = Arrays.asList(String.valueOf(p.get("prod_id")).split(","));
                JsonArray products = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("products")) {
                    if (ids.contains(str(e.getAsJsonObject(), "id"))) {
                        products.add(e);
                    }
                }
                return listAnswer("productdata", products);
            }
            case "get_product_detail.php":
                return listAnswer("productpricedata", where("prices", "pid", p.get("pid")));
            case "get_product_detail_cake.php": {
                JsonObject o = listAnswer("productpricedata", where("prices", "pid", p.get("pid")));
                // Shapes, areas and delivery times are sent whole, not filtered by product.
                o.add("cakeshapedata", catalogue.getAsJsonArray("cakeshapes"));
                o.add("cityarea", catalogue.getAsJsonArray("cityareas"));
                o.add("deliverytime", catalogue.getAsJsonArray("deliverytimes"));
                return o;
            }
            case "get_cityarea.php":
                return listAnswer("cityarea", catalogue.getAsJsonArray("cityareas"));
            case "get_home_screen_msg.php":
                // Only pages whose name is exactly "Home Screen"; the about page below returns
                // every page, this one included.
                return listAnswer("staticpagedata", where("pages", "name", "Home Screen"));
            case "get_aboutus.php":
                return listAnswer("staticpagedata", catalogue.getAsJsonArray("pages"));
            case "get_contactusdetail.php":
                return listAnswer("contactus", catalogue.getAsJsonArray("contactus"));
            case "get_registration.php":
                return register(p);
            case "get_contactus.php":
                // Any one missing or whitespace-only field refuses the inquiry and nothing is
                // stored.
                if (blank(p, "name", "email", "number", "inquiry")) {
                    return status("0", "Please fill in every field.");
                }
                inquiries.add(new HashMap<>(p));
                return status("1", "Thank you, we will contact you soon.");
            case "get_customcakesorder.php": {
                // The photo is checked among the uploaded files, not the parameters, so it must
                // arrive as a file part.
                if (blank(p, "name", "mobile", "message") || files.get("image") == null) {
                    return status("0", "Name, mobile, message and photo are required.");
                }
                Map<String, Object> cake = new HashMap<>(p);
                // The bytes replace whatever text the parameters held under "image"; they are
                // copied now because NanoHTTPD deletes its temporary upload files once the request
                // ends.
                cake.put("image", bytes(files.get("image")));
                customCakes.add(cake);
                return status("1", "Your custom cake order is placed.");
            }
            case "get_order.php":
                return order(p, files);
            case "get_order_from_mobile.php":
                return orderHistory(p.get("mobile"));
            case "get_address_from_mobile.php": {
                // The loop keeps overwriting, so the most recently stored order for that mobile
                // wins.
                Order last = null;
                for (Order order : orders) {
                    if (order.fields.get("mobile_no").equals(p.get("mobile"))) {
                        last = order;
                    }
                }
                if (last == null) {
                    return status("0", "No order with this mobile number.");
                }
                JsonObject address = new JsonObject();
                // A key the order form lacked is added as JSON null.
                for (String key : new String[]{"customer_name", "customer_email", "contact_no", "city", "area_id", "sub_area", "address", "zipcode"}) {
                    address.addProperty(key, last.fields.get(key));
                }
                JsonObject o = status("1", "Address found.");
                o.add("address", address);
                return o;
            }
            default:
                return null;
        }
    }

    JsonObject register(Map<String, String> p) {
        // Blank is tested first, so matches and contains never see null; the mobile must be
        // exactly ten digits, such as 9876543210, while the email only needs an @.
        if (blank(p, "name", "mobile", "email", "birth_date") || !p.get("mobile").matches("\\d{10}") || !p.get("email").contains("@")) {
            return status("0", "Please enter a valid name, mobile number, email and birth date.");
        }
        // Exact string comparison: the same mobile can register once only.
        for (Map<String, String> registration : registrations) {
            if (registration.get("mobile").equals(p.get("mobile"))) {
                return status("0", "This mobile number is already registered.");
            }
        }
        registrations.add(new HashMap<>(p));
        return status("1", "Registration successful.");
    }

    JsonObject order(Map<String, String> p, Map<String, String> files) throws IOException {
        if (blank(p, "customer_name", "mobile_no", "order_amount", "payment", "delivery_type", "prod_id")) {
            return status("0", "The order is incomplete.");
        }
        // A missing item_count counts as 0; splitting yields at least one part, even of an empty
        // or absent field, so an order with no items is always refused.
        int count = Integer.parseInt(p.getOrDefault("item_count", "0"));
        Order order = new Order();
        order.fields = new HashMap<>(p);
        for (int i = 0; i < count; i++) {
            order.items.add(new LinkedHashMap<String, String>());
        }
        for (String field : ITEM_FIELDS) {
            // Pattern.quote is needed because a bare "|" is regex alternation and would split
            // between every character; limit -1 keeps trailing empties, so "A||" gives three
            // parts.
            String[] values = String.valueOf(p.get(field)).split(java.util.regex.Pattern.quote(ITEM_SEPARATOR), -1);
            // One mismatched field refuses the whole order before anything is stored.
            if (values.length != count) {
                return status("0", "The order's items do not match.");
            }
            for (int i = 0; i < count; i++) {
                order.items.get(i).put(field, values[i]);
            }
        }
        for (Map.Entry<String, String> file : files.entrySet()) {
            if (file.getKey().startsWith("image_")) {
                // substring(6) drops "image_", so image_12 gives 12; a non-numeric suffix throws
                // and the request gets a 500.
                order.files.put(Integer.parseInt(file.getKey().substring(6)), bytes(file.getValue()));
            }
        }
        // The lock makes numbering and adding one step; without it two threads could read the same
        // size and share a number.
        synchronized (orders) {
            order.no = orders.size() + 1;
            // Local server time as day-month-year hours:minutes; a new formatter per call because
            // SimpleDateFormat is not thread-safe.
            order.date = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
            orders.add(order);
        }
        JsonObject o = status("1", "Your order is placed. Order no. " + order.no);
        o.addProperty("order_no", order.no);
        return o;
    }

    JsonObject orderHistory(String mobile) {
        JsonArray list = new JsonArray();
        for (Order order : orders) {
            // Only orders with exactly this mobile; none gives status 0 with an empty list.
            if (!order.fields.get("mobile_no").equals(mobile)) {
                continue;
            }
            JsonObject o = new JsonObject();
            double extra = 0;
            JsonArray items = new JsonArray();
            for (Map<String, String> item : order.items) {
                // Charges are summed per item, not times quantity: items with 50+0 and 0+30 give
                // 80; an empty charge left by the split throws, giving a 500.
                extra += Double.parseDouble(item.get("shape_charge")) + Double.parseDouble(item.get("del_time_charge"));
                JsonObject row = new JsonObject();
                row.addProperty("item_names", item.get("prod_name"));
                for (String key : new String[]{"weight", "weight_type", "quantity", "amount", "shape_charge", "del_time_charge"}) {
                    row.addProperty(key, item.get(key));
                }
                items.add(row);
            }
            // The order number goes out twice, as a string under cartid and as a number under no.
            o.addProperty("cartid", String.valueOf(order.no));
            o.addProperty("no", order.no);
            o.addProperty("orderdate", order.date);
            o.addProperty("orderamount", order.fields.get("order_amount"));
            o.addProperty("shippingcharge", order.fields.get("shipping_charge"));
            // Rounds half up to a whole number: 80.5 becomes 81.
            o.addProperty("extracharge", Math.round(extra));
            o.add("orderitem", items);
            list.add(o);
        }
        return listAnswer("order", list);
    }

    /** A new RSA key pair for the order id; answers its public key, X.509 encoded in base64. */
    String rsaKey(String orderId) throws Exception {
        // Every call makes a fresh 2048-bit pair, so each key request costs a full key generation.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // String.valueOf stores a missing order_id under the text "null".
        rsaKeys.put(String.valueOf(orderId), pair);
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    /** What the gateway reads from enc_val: the text the app encrypted with that order's key. */
    public String decrypt(String orderId, String encrypted) throws Exception {
        // PKCS#1 v1.5 padding with a 2048-bit key, so the app must use the same padding and can
        // encrypt at most 245 bytes at a time.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaKeys.get(orderId).getPrivate());
        // The MIME decoder skips line breaks and other non-alphabet characters, so base64 wrapped
        // over several lines still decodes.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /**
     * where("prices", "pid", "4") returns every price row whose pid reads "4"; a null value
     * matches nothing, and a row without the key matches only "".
     */
    JsonArray where(String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                rows.add(e);
            }
        }
        return rows;
    }

    static JsonObject listAnswer(String name, JsonArray rows) {
        // Status 1 only for a non-empty list, but the named array is added even when empty.
        JsonObject o = rows.size() > 0 ? status("1", "Success") : status("0", "No data found.");
        o.add(name, rows);
        return o;
    }

    static JsonObject status(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** An uploaded part's bytes; an empty part leaves no file behind. */
    static byte[] bytes(String path) throws IOException {
        // A path that is no regular file gives an empty array instead of an exception.
        return Files.isRegularFile(Paths.get(path)) ? Files.readAllBytes(Paths.get(path)) : new byte[0];
    }

    static String str(JsonObject o, String key) {
        // getAsString gives a number's text, so a cid stored as 2 matches the parameter "2".
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static boolean blank(Map<String, String> p, String... keys) {
        for (String key : keys) {
            // trim makes a whitespace-only value count as missing.
            if (p.get(key) == null || p.get(key).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
