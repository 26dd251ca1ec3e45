// Stand-in for the QQ login SDK's QQToken (com.tencent.connect.auth, not served here): the
// signed-in account.
package com.tencent.connect.auth;

public class QQToken {
    private final String nickname;
    private final String figureUrl;

    /**
     * The SDK's QQToken is built from an app ID, not profile fields.
     */
    public QQToken(String nickname, String figureUrl) {
        this.nickname = nickname;
        this.figureUrl = figureUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureUrl() {
        return figureUrl;
    }
}
