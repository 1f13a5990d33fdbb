/*
 * Sends a new nickname together with the stored token and maps the server's answer onto the rename
 * screen's callbacks.
 */
package com.galtabex.vip.account.presenter;

import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.account.ui.RenameNickNameView;
import com.galtabex.vip.common.constant.UserCenterConstants;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;

/**
 * Renames the signed-in user on the server.
 */
public class NicknamePresenter extends BasePresenter implements UserCenterConstants {

    public NicknamePresenter(RenameNickNameView view) {
        super(view);
    }

    public void rename(String nickname) {
        // Taken once into a final local so the anonymous callback can reach the same view.
        final RenameNickNameView view = (RenameNickNameView) getView();
        // The token is read from the preferences at call time; after a logout it is the empty
        // string AccountManager left there.
        SuperRetrofit.request(SuperRetrofit.getApiService().renameNickname(AccountManager.getInstance().getToken(),
                RequestParams.nicknameParams(nickname)), this, new SuperRetrofit.Callback<Message>() {
            @Override
            public void onSuccess(Message data) {
                view.onRenameSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // -1 is no answer, 40004 a name already in use, 40007 bad parameters; any other
                // code, e.g. 40006, becomes a generic rename failure.
                if (code == CODE_NETWORK_ERROR) {
                    view.onNoNetwork();
                } else if (code == CODE_NAME_TAKEN) {
                    view.onNicknameTaken();
                } else if (code == CODE_PARAM_ERROR) {
                    view.onParamError();
                } else {
                    view.onRenameFailed();
                }
            }
        });
    }
}
