// Stand-in for the sign-in SDK's user record (com.quicksdk).
package com.quicksdk.entity;

public class UserInfo {
    public String uid;
    public String token;
}
