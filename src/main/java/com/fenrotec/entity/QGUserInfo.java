/*
 * Gson target for the login answer, so field names mirror the JSON keys. Fields the answer omits
 * keep their defaults: 0 for ints, and null for strings and userdata.
 */
package com.fenrotec.entity;

/**
 * A login answer: the user, the real-name and play-time settings, and the answer's id and message.
 */
public class QGUserInfo {
    private int id;
    private String message;
    private int checkrealname;
    /**
     * Stays -1 when the answer carries no uAge, which tells "not sent" apart from an age of 0.
     */
    private int uAge = -1;
    private int ckPlayTime;
    private String authtoken;
    private double sdkCoinNum;
    private Userdata userdata;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getCheckrealname() {
        return checkrealname;
    }

    public int getuAge() {
        return uAge;
    }

    public int getCkPlayTime() {
        return ckPlayTime;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public double getSdkCoinNum() {
        return sdkCoinNum;
    }

    /**
     * The only setter, so the coin balance can be changed after parsing.
     */
    public void setSdkCoinNum(double sdkCoinNum) {
        this.sdkCoinNum = sdkCoinNum;
    }

    public Userdata getUserdata() {
        return userdata;
    }

    public static class Userdata {
        private String uid;
        private String username;
        private int needActive;
        private int isGuest;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public int getNeedActive() {
            return needActive;
        }

        public int getIsGuest() {
            return isGuest;
        }
    }
}
