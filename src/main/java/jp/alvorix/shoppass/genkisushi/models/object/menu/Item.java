/*
 * Holds one menu item as Gson maps it from JSON, with getters for its name, price and image URL.
 * The price is kept as the string the server sends.
 */
package jp.alvorix.shoppass.genkisushi.models.object.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @Expose
    @SerializedName("item_img_url")
    String itemImgUrl;

    @Expose
    @SerializedName("item_name")
    String itemName;

    @Expose
    @SerializedName("item_price")
    String itemPrice;

    @Expose
    @SerializedName("item_description")
    String itemDescription;

    @Expose
    @SerializedName("free_text")
    String freeText;

    public String getName() {
        return itemName;
    }

    public String getPrice() {
        return itemPrice;
    }

    public String getImageUrl() {
        return itemImgUrl;
    }
}
