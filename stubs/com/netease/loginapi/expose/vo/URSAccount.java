// Stand-in for the login SDK's signed-in mobile account.
package com.netease.loginapi.expose.vo;

public class URSAccount {
    private final String mobileAccount;
    private final String ssn;
    private final String token;

    public URSAccount(String mobileAccount, String ssn, String token) {
        this.mobileAccount = mobileAccount;
        this.ssn = ssn;
        this.token = token;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public String getSSN() {
        return ssn;
    }

    public String getToken() {
        return token;
    }
}
