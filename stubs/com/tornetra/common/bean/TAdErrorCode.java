// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): the error a load or a
// show reports to TAdListener.onError / onShowError.
package com.tornetra.common.bean;

public class TAdErrorCode {
    private final int errorCode;
    private final String errorMessage;

    public TAdErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "TAdErrorCode{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
