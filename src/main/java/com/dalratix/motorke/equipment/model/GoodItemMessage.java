/*
 * A full goods record: identity, text, main image and two image lists, price and freight as
 * doubles, stock and sales, merchant and location, the chosen SKU ids and text, a favourite flag,
 * a discount, promotions, a quantity, and specification and express strings. It is read only and
 * appears inside ShopItemMessage and in MerchantMessage lists, where the adapters read its name,
 * small image and specification.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class GoodItemMessage {

    private int id;
    private String name;
    private String description;
    private String smallimage;
    private List<String> broadcast_images;
    private List<String> detail_images;
    private double price;
    private double freight;
    private int stock;
    private int sales;
    private int merchant_id;
    private String province;
    private String city;
    /**
     * The SKU ids and the SKU text are both plain strings, and any splitting into separate ids is
     * left to callers.
     */
    private String goods_sku_ids;
    private String goods_sku_text;
    private boolean favorite;
    private String discount;
    private List<GoodActivityBean> active;
    /**
     * A quantity carried with the goods, separate from stock and sales.
     */
    private int item_num;
    private String specification;
    private String express;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSmallimage() {
        return smallimage;
    }

    public List<String> getBroadcast_images() {
        return broadcast_images;
    }

    public List<String> getDetail_images() {
        return detail_images;
    }

    public double getPrice() {
        return price;
    }

    public double getFreight() {
        return freight;
    }

    public int getStock() {
        return stock;
    }

    public int getSales() {
        return sales;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getGoods_sku_ids() {
        return goods_sku_ids;
    }

    public String getGoods_sku_text() {
        return goods_sku_text;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getDiscount() {
        return discount;
    }

    public List<GoodActivityBean> getActive() {
        return active;
    }

    public int getItem_num() {
        return item_num;
    }

    public String getSpecification() {
        return specification;
    }

    public String getExpress() {
        return express;
    }
}
