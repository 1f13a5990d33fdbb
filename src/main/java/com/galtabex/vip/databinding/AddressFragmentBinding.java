/*
 * Holds the address form's name, phone and address inputs, the area and delay texts and the next
 * button. setHasDelayOption shows or removes the delay text.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;

/** Binding of frag_send_address_layout. */
public class AddressFragmentBinding extends ViewDataBinding {

    public final EditText nameEdit;
    public final EditText phoneEdit;
    public final EditText addressEdit;
    public final TextView areaText;
    public final TextView delayText;
    public final TextView nextButton;

    public AddressFragmentBinding(View root) {
        super(root);
        nameEdit = root.findViewById(R.id.address_consignee_name);
        phoneEdit = root.findViewById(R.id.address_consignee_phone);
        addressEdit = root.findViewById(R.id.address_consignee_address);
        areaText = root.findViewById(R.id.address_consignee_area);
        delayText = root.findViewById(R.id.address_consignee_delay);
        nextButton = root.findViewById(R.id.address_next);
    }

    /**
     * The delay text is GONE when false, so it takes no space. Field names differ from the ids;
     * for example, nameEdit is address_consignee_name.
     */
    public void setHasDelayOption(boolean hasDelayOption) {
        delayText.setVisibility(hasDelayOption ? View.VISIBLE : View.GONE);
    }
}
