/*
 * Gson target for the init answer, so field names must match the JSON keys.
 * OrderPayManager.payTypes holds Paytypes of this shape, and PayChoiceCallback compares their ids
 * with 202.
 */
package com.fenrotec.entity;

import java.util.List;

/**
 * The init answer: pay types, product settings and the real-name node.
 */
public class InitData {
    private List<Paytypes> paytypes;
    private Productconfig productconfig;
    private int realNameNode;

    public List<Paytypes> getPaytypes() {
        return paytypes;
    }

    public void setPaytypes(List<Paytypes> paytypes) {
        this.paytypes = paytypes;
    }

    public Productconfig getProductconfig() {
        return productconfig;
    }

    public int getRealNameNode() {
        return realNameNode;
    }

    public static class Paytypes {
        private int paytypeid;

        public int getPaytypeid() {
            return paytypeid;
        }
    }

    public static class Productconfig {
        private String isShowFloat;

        public String getIsShowFloat() {
            return isShowFloat;
        }
    }
}
