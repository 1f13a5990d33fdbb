// Stand-in for the Bigkoo PickerView region popup (a forked library, not served): province, city
// and area wheels that follow each other, with select and cancel callbacks.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.lib.WheelOptions;

import java.util.ArrayList;

public class RegionalLinkagePopupWindow extends OptionsPopupWindow {

    public interface OnCancelListener {
        void onCancel();
    }

    private OnCancelListener cancelListener;

    public RegionalLinkagePopupWindow(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3,
                          WheelOptions.OnLinkageListener listener, boolean linkage) {
        wheelOptions.setPicker(options1, options2, options3, listener, linkage);
    }

    /** Selects the given items; the lists are read again, so it also shows items loaded since. */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    protected void cancel() {
        wheelOptions.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        super.cancel();
    }
}
