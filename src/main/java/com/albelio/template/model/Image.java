/*
 * Serializable data holder that Gson fills from the JSON keys isFresh, link and price; being
 * Serializable lets a list of them travel as an Intent extra, which is how SwiperActivity reads
 * it.
 */
package com.albelio.template.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {



    @SerializedName("isFresh")
    private Boolean isFresh;


    public Boolean getIsFresh() {
        return isFresh;
    }


    public void setIsFresh(Boolean isFresh) {
        this.isFresh = isFresh;
    }

    @SerializedName("link")
    private String link;


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @SerializedName("price")
    private Integer price;

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

}
