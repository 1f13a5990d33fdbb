/*
 * Turns the order entity into one flat list of parcels and gives the view either the empty page or
 * a new list adapter.
 */
package com.galtabex.vip.express.presenter;

import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.express.adapter.ExpressListAdapter;
import com.galtabex.vip.express.bean.ExpressManagerEntity;
import com.galtabex.vip.express.ui.ExpressManagerView;

import java.util.ArrayList;
import java.util.List;

/** The parcels of the user's orders, one row each. */
public class ExpressManagerPresenter extends BasePresenter {

    private final ExpressManagerView view;
    private ExpressListAdapter adapter;

    public ExpressManagerPresenter(ExpressManagerView view) {
        super(view);
        this.view = view;
    }

    public void setExpressData(ExpressManagerEntity data) {
        List<ExpressManagerEntity.ExpressLst.Express> parcels = new ArrayList<>();
        // Parcels keep their order: all of the first order's, then the second's. Two orders with
        // two and one parcels give three rows.
        for (ExpressManagerEntity.ExpressLst order : data.lst) {
            parcels.addAll(order.express);
        }
        // With no parcels no adapter is built, and the adapter field keeps whatever an earlier
        // call set.
        if (parcels.isEmpty()) {
            view.showEmptyExpress();
            return;
        }
        adapter = new ExpressListAdapter(view.getActivity(), parcels);
        view.setAdapter(adapter);
        view.showNormalPage();
    }

    /** A parcel whose address was changed: its row shows the new one. */
    public void updateExpress(ExpressManagerEntity.ExpressLst.Express express) {
        // Relies on an adapter built by an earlier non-empty setExpressData call.
        adapter.update(express);
    }
}
