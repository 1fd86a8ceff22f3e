package com.zenlanex.smart.gzlminiapp.core.bean;

/** The check of a code package: its nonce, its signature's public key and, for a split package, its signature. */
public class CheckInfo {
    private String randomNumber;
    private String publicKey;
    private String sign;

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
