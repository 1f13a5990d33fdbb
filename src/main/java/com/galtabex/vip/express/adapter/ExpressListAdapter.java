/*
 * Binds each parcel to a row showing its course, recipient, address and shipping state, and lets
 * unsent parcels open the address editor. The rows read the list passed in, and update swaps
 * entries inside that same list. A changed parcel therefore shows once its row is rebound.
 */
package com.galtabex.vip.express.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.express.bean.ExpressManagerEntity.ExpressLst.Express;
import com.galtabex.vip.lesson.address.ui.ModifyAddressActivity;

import java.util.List;

/** A row per parcel; an unsent one opens the address change (request 1). */
public class ExpressListAdapter extends RecyclerView.Adapter<ExpressListAdapter.Holder> {

    private final Activity activity;
    /**
     * Held as given, not copied; binding and update both work on this one list.
     */
    private final List<Express> parcels;

    public ExpressListAdapter(Activity activity, List<Express> parcels) {
        this.activity = activity;
        this.parcels = parcels;
    }

    /**
     * A parcel is found by order number together with index, since one order may hold several
     * parcels. Every matching position is replaced and redrawn, and a parcel that matches none
     * changes nothing.
     */
    public void update(Express express) {
        for (int i = 0; i < parcels.size(); i++) {
            if (parcels.get(i).getOrderNo().equals(express.getOrderNo()) && parcels.get(i).getIndex() == express.getIndex()) {
                parcels.set(i, express);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_express, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Express express = parcels.get(position);
        holder.title.setText(express.getCourseName());
        holder.receiver.setText(express.getRealName() + " " + express.getContactTel());
        // A null area name becomes empty and leaves two spaces, so province P, city C and address
        // 12 Road give "P C  12 Road".
        holder.address.setText(express.getProvinceName() + " " + express.getCityName() + " "
                + (express.getAreaName() == null ? "" : express.getAreaName()) + " " + express.getAddress());
        // A parcel counts as sent once it has an express number. Then the carrier and number show
        // and the change button hides; otherwise the not-sent text shows and the button is
        // visible.
        boolean sent = express.getExpressNo() != null;
        holder.state.setText(sent ? express.getExpressCompany() + " " + express.getExpressNo() : activity.getString(R.string.express_not_sent));
        holder.modify.setVisibility(sent ? View.GONE : View.VISIBLE);
        // Set on every bind because rows are recycled, so the listener must capture the parcel
        // bound now.
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra", express);
                // The parcel travels as a Serializable extra under "extra", and the editor's
                // result returns to the activity's onActivityResult with request code 1.
                ActivityNavigator.startForResult(activity, ModifyAddressActivity.class, bundle, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return parcels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, receiver, address, state;
        final View modify;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.express_title);
            receiver = itemView.findViewById(R.id.express_receiver);
            address = itemView.findViewById(R.id.express_address);
            state = itemView.findViewById(R.id.express_state);
            modify = itemView.findViewById(R.id.express_modify);
        }
    }
}
