// Stand-in for the login SDK's answer to a number that asks too often: text the code to the number.
package com.netease.loginapi.expose.vo;

public class SmsUnlockCode {
    private final String number;
    private final String unlockCode;

    public SmsUnlockCode(String number, String unlockCode) {
        this.number = number;
        this.unlockCode = unlockCode;
    }

    public String getNumber() {
        return number;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    @Override
    public String toString() {
        return "too many codes asked: text " + unlockCode + " to " + number + " to unlock";
    }
}
