/*
 * Shape of a product list reply: status, message, a record count and the products. Each product is
 * a read-only record exposed through getters.
 */
package com.braratec.mobileapp.utility;

import java.util.Date;
import java.util.List;

public class ProductData {

    public String status;
    public String message;
    public int recordFound;
    public List<Product> products;

    /**
     * Has no setters, so once filled its values can only be read.
     */
    public static class Product {

        private String productGuid;
        private String title;
        private String primaryArtist;
        private String upc;
        private double totalDuration;
        private Date insertDateTime;
        private String cover;

        public String getProductGuid() {
            return productGuid;
        }

        public String getTitle() {
            return title;
        }

        public String getPrimaryArtist() {
            return primaryArtist;
        }

        public String getUpc() {
            return upc;
        }

        public double getTotalDuration() {
            return totalDuration;
        }

        public Date getInsertDateTime() {
            return insertDateTime;
        }

        public String getCover() {
            return cover;
        }
    }
}
