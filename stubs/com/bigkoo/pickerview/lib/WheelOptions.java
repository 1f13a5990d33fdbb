// Stand-in for the Bigkoo PickerView option wheels (a forked library, not served): one
// NumberPicker per column; the columns after the first follow the one before it.
package com.bigkoo.pickerview.lib;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelOptions {

    /** Tells the caller as the user browses, so it can fill in the next column's items. */
    public interface OnLinkageListener {
        void onProvincesRefreshed();

        void onProvinceSelected(int index);

        void onCitiesRefreshed();

        void onCitySelected(int index);

        void onCancel();
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<String> items1;
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private OnLinkageListener linkageListener;
    private boolean linkage;

    public WheelOptions(LinearLayout container) {
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            wheels[i] = new NumberPicker(container.getContext());
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onColumnChanged(column, newVal);
                }
            });
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, OnLinkageListener listener, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        linkageListener = listener;
        this.linkage = linkage;
        wheels[1].setVisibility(options2 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        wheels[2].setVisibility(options3 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        setCurrentItems(0, 0, 0);
    }

    /** Shows the lists as they are now, with the given items selected. */
    public void setCurrentItems(int option1, int option2, int option3) {
        fill(wheels[0], items1, option1);
        if (linkageListener != null) {
            linkageListener.onProvincesRefreshed();
        }
        fill(wheels[1], items2 == null ? null : pick(items2, wheels[0].getValue()), option2);
        if (linkageListener != null) {
            linkageListener.onCitiesRefreshed();
        }
        fill(wheels[2], items3 == null ? null : pick(pick(items3, wheels[0].getValue()), wheels[1].getValue()), option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(),
                items2 == null ? 0 : wheels[1].getValue(),
                items3 == null ? 0 : wheels[2].getValue()};
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void cancel() {
        if (linkageListener != null) {
            linkageListener.onCancel();
        }
    }

    private void onColumnChanged(int column, int index) {
        if (!linkage) {
            return;
        }
        if (column == 0 && items2 != null) {
            // The listener may load this province's cities, so the list is read after it returns.
            if (linkageListener != null) {
                linkageListener.onProvinceSelected(index);
            }
            fill(wheels[1], pick(items2, index), 0);
            if (linkageListener != null) {
                linkageListener.onCitiesRefreshed();
            }
            onColumnChanged(1, 0);
        } else if (column == 1) {
            if (linkageListener != null) {
                linkageListener.onCitySelected(index);
            }
            if (items3 != null) {
                fill(wheels[2], pick(pick(items3, wheels[0].getValue()), index), 0);
            }
        }
    }

    private static <T> T pick(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static void fill(NumberPicker wheel, List<String> items, int selected) {
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
    }
}
