/*
 * Local single sign-on data that adds a binding flag, an expiration date string and a token to the
 * inherited open id.
 */
package com.renmevo.littlestore.bean;

public class LSLocalSSO extends LSSSOInfo {

    private boolean Binding;
    private String ExpirationDate;
    private String Token;

    public boolean getBinding() {
        return Binding;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getToken() {
        return Token;
    }

    /**
     * True only when open id, token and expiration date are all non-null and non-empty. The
     * binding flag is not checked, and the expiration date is tested for presence, not compared
     * with the current time.
     */
    public boolean isValidSSO() {
        boolean valid = getOpenID() != null && getOpenID().length() != 0;
        valid = getToken() != null && getToken().length() != 0 && valid;
        valid = getExpirationDate() != null && getExpirationDate().length() != 0 && valid;
        return valid;
    }

    public void setBinding(boolean binding) {
        Binding = binding;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setToken(String token) {
        Token = token;
    }

}
