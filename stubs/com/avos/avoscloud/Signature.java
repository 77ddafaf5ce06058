/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): a signature that a
 * SignatureFactory hands to the chat relay, holding the signed value, its timestamp and nonce.
 */
package com.avos.avoscloud;

public class Signature {
    private String signature;
    private long timestamp;
    private String nonce;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
