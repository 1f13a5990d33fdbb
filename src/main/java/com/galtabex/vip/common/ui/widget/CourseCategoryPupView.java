/*
 * Built entirely in code as a white list of plain text rows. The position passed to the listener
 * is an index into the items list given to the constructor, so the listener must map it back
 * through that same list.
 */
package com.galtabex.vip.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtabex.vip.common.constant.CourseCategoryType;

import java.util.List;

/**
 * The choices of one way to narrow the course list; a tap tells the listener which one.
 */
public class CourseCategoryPupView extends ListView {

    public interface OnPupItemClickListener {
        void onClickPupItem(CourseCategoryType.CategoryType category, int position);
    }

    /**
     * The listener is called on every tap without a null check, so it must not be null; type is
     * passed along unchanged with each tap.
     */
    public CourseCategoryPupView(Context context, final CourseCategoryType.CategoryType type, List<String> items,
                                 final OnPupItemClickListener listener) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClickPupItem(type, position);
            }
        });
    }
}
