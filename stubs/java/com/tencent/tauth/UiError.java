// Stand-in for the QQ login SDK's UiError (com.tencent.tauth, not served here).
package com.tencent.tauth;

/**
 * Only errorMessage exists in this stub; the SDK's UiError also carries errorCode and errorDetail.
 */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
