/*
 * Serializable contact record holding a user name, phone and email. Each field starts as an empty
 * string rather than null, and the setters accept any value.
 */
package com.renmevo.littlestore.biz.pro.pay;

import java.io.Serializable;

public class LSProOrderUser implements Serializable {
    private String userName = "";
    private String phone = "";
    private String email = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
