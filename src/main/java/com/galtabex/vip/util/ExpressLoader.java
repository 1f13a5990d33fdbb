/*
 * start() keeps the request in a static field so that stop() can cancel it. Success hands the data
 * to the activity's presenter. Failure shows the network error page, whose button calls start()
 * again.
 */
package com.galtabex.vip.util;

import android.view.View;

import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.express.bean.ExpressManagerEntity;
import com.galtabex.vip.express.ui.ExpressManagerActivity;

import retrofit2.Call;

/** Loads the user's parcels into the express screen; stop() drops an answer still on its way. */
public class ExpressLoader {

    /**
     * Holds only the latest call; each start() replaces it.
     */
    private static Call<BaseApi<ExpressManagerEntity>> call;

    public static void start(final ExpressManagerActivity activity) {
        call = SuperRetrofit.getApiService().getExpressList();
        SuperRetrofit.request(call, new SuperRetrofit.Callback<ExpressManagerEntity>() {
            @Override
            public void onSuccess(ExpressManagerEntity data) {
                activity.getPresenter().setExpressData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error page is shown only while the activity is not finishing.
                if (!activity.isFinishing()) {
                    activity.showNetErrPage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start(activity);
                        }
                    });
                }
            }
        });
    }

    public static void stop() {
        if (call != null) {
            // Cancels the latest call started, if any.
            call.cancel();
        }
    }
}
