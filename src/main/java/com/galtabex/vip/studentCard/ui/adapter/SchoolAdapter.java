/*
 * Keeps its own copy of the schools and the keyword of the last update. Each bind colours the
 * first place the keyword occurs in the school name. The context passed in must implement
 * OnItemClickListener, because the constructor casts it.
 */
package com.galtabex.vip.studentCard.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.db.SchoolNewDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The schools found for a keyword, one row each with the keyword coloured in the name; a tap goes
 * to the listener with the row's position.
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final List<SchoolNewDb> schools = new ArrayList<>();
    /**
     * Starts empty, so no name is coloured before the first update().
     */
    private String keyword = "";

    /** The context is also the listener of the taps. */
    public SchoolAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException when the context does not implement OnItemClickListener.
        this.listener = (OnItemClickListener) context;
    }

    public void clear() {
        // The keyword is kept; only the rows go.
        schools.clear();
        notifyDataSetChanged();
    }

    public void update(String keyword, List<SchoolNewDb> schools) {
        this.keyword = keyword;
        this.schools.clear();
        // The rows are copied, so later changes to the caller's list do not reach the adapter
        // until the next update().
        this.schools.addAll(schools);
        notifyDataSetChanged();
    }

    @Override
    public SchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolHolder(LayoutInflater.from(context).inflate(R.layout.item_student_school_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final SchoolHolder holder, int position) {
        String name = schools.get(position).getName();
        SpannableString text = new SpannableString(name);
        // indexOf finds only the first occurrence. For example, keyword "ab" in "abcab" colours
        // characters 0 to 2.
        int start = name.indexOf(keyword);
        // An empty keyword makes indexOf return 0; the length check keeps a zero-length span from
        // being set.
        if (start >= 0 && keyword.length() > 0) {
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.student_school_keyword)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.nameText.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it reflects updates made
                // since the bind; it can be RecyclerView.NO_POSITION while a layout is pending.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    static class SchoolHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        SchoolHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.school_name);
        }
    }
}
