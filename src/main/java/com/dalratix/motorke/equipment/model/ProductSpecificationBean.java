/*
 * Wraps the sku list of a product's specifications. The list is stored and returned as the same
 * reference, and it is null until set.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

/**
 * <pre>
 *     @description: 规格实体Bean
 * </pre>
 */
public class ProductSpecificationBean {

    private List<ProductSkuList> sku;

    public List<ProductSkuList> getSku() {
        return sku;
    }

    public void setSku(List<ProductSkuList> sku) {
        this.sku = sku;
    }
}
