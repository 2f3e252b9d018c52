/*
 * Gson model of a verify-code reply: the JSON keys msg, code and data map to smg, a string code
 * and an AccessTokenData. @Keep stops code shrinking from removing or renaming it, since Gson
 * finds fields by reflection.
 */
package com.zenraren.veoride.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenraren.veoride.login.verification.AccessTokenData;

@Keep
public class VerifyCodeResponse {
    @Expose
    @SerializedName("msg")
    private String smg;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("data")
    private AccessTokenData data;

    public VerifyCodeResponse(String smg, String code, AccessTokenData data) {
        this.smg = smg;
        this.code = code;
        this.data = data;
    }

    /**
     * Lets Gson create an instance through a constructor before it fills the fields.
     */
    public VerifyCodeResponse(){

    }

    public String getCode() {
        return code;
    }

    public AccessTokenData getData() {
        return data;
    }

    public String getSmg() {
        return smg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(AccessTokenData data) {
        this.data = data;
    }

    public void setSmg(String smg) {
        this.smg = smg;
    }

    @Override
    public String toString() {
        return "VerifyCodeResponse(smg=" + this.getSmg() + ", code=" + this.getCode() + ", data=" + this.getData() + ")";
    }
}
