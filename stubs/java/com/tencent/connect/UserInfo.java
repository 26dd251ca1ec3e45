// Stand-in for the QQ login SDK's UserInfo (com.tencent.connect, a sign-in service that is not
// rebuilt here): answers the signed-in account's nick name and avatar URL.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        try {
            // Answers at once with two fields; the QQ SDK fetches more from its server.
            listener.onComplete(new JSONObject().put("nickname", token.getNickname())
                    .put("figureurl_qq_2", token.getFigureUrl()));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }
}
