/*
 * Serializable order record made of a name, a price and the LSProOrderUser attached to it. It has
 * only getters and setters, and nothing is validated or derived.
 */
package com.renmevo.littlestore.biz.pro.pay;

import java.io.Serializable;

/*
 * 高级功能订单, 价格单位为元
 * */
public class LSProOrder implements Serializable {
    private String name;
    private double price;
    private LSProOrderUser user;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public LSProOrderUser getUser() {
        return user;
    }

    public void setUser(LSProOrderUser user) {
        this.user = user;
    }
}
