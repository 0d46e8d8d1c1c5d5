package com.albelio.template.model;

import d.d.e.z.b_2;

import java.io.Serializable;

/**
 * Serializable so that a list of these can travel as an Intent extra, which SwiperActivity reads
 * back with getSerializableExtra.
 */
public class Image implements Serializable {



    @b_2("isFresh")
    private Boolean isFresh;


    public Boolean getIsFresh() {
        return isFresh;
    }


    public void setIsFresh(Boolean isFresh) {
        this.isFresh = isFresh;
    }

    @b_2("link")
    private String link;


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @b_2("price")
    private Integer price;

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

}
