/*
 * Shows downloadable items of any IDownloadLesson kind with a title and a status line built from
 * their download state and the last reported percentage. It keeps its own copy of the items and a
 * selection list that the chooser panel reads and sets through the Chooser methods; every
 * selection change redraws the rows and refreshes the panel.
 */
package com.galtabex.vip.lesson.download.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.ui.widget.AdapterChooserPanel;
import com.galtabex.vip.lesson.db.IDownloadLesson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of stored lessons with their download state; in edit mode a tap selects a row for the
 * chooser panel instead of telling the click listener.
 */
public class DownloadLessonAdapter extends RecyclerView.Adapter<DownloadLessonAdapter.Holder>
        implements AdapterChooserPanel.Chooser, DownloadConstants {

    public interface OnItemClickListener {
        void onItemClick(IDownloadLesson lesson);
    }

    private final List<IDownloadLesson> datas = new ArrayList<>();
    /**
     * Holds the same objects as datas and is matched with equals, which LessonDb and DataPartDb do
     * not override, so a reloaded copy of an item is a different entry.
     */
    private final List<IDownloadLesson> selected = new ArrayList<>();
    /**
     * Keyed by file path, which both lesson kinds have; a path never reported reads as 0 percent.
     */
    private final Map<String, Integer> progress = new HashMap<>();
    private boolean editing;
    private AdapterChooserPanel chooserPanel;
    private OnItemClickListener listener;

    public void setDatas(List<? extends IDownloadLesson> lessons) {
        datas.clear();
        datas.addAll(lessons);
        // The old selection would point at items no longer shown, so it is dropped.
        selected.clear();
        notifyDataSetChanged();
        refreshPanel();
    }

    public List<IDownloadLesson> getDatas() {
        return datas;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Both entering and leaving edit mode clear the selection.
        setAllSelected(false);
    }

    public void setProgress(IDownloadLesson lesson, int percent) {
        progress.put(lesson.getFilePath(), percent);
        // Redraws every row for each report.
        notifyDataSetChanged();
    }

    public void setChooserPanel(AdapterChooserPanel chooserPanel) {
        this.chooserPanel = chooserPanel;
        // Links both ways: the panel reads and sets the selection through this adapter, which
        // refreshes it after changes.
        chooserPanel.setChooser(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public List getSelected() {
        // A copy, so the caller cannot change the selection behind the adapter's back.
        return new ArrayList<>(selected);
    }

    @Override
    public void setAllSelected(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(datas);
        }
        notifyDataSetChanged();
        refreshPanel();
    }

    private void refreshPanel() {
        if (chooserPanel != null) {
            chooserPanel.refresh();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final IDownloadLesson lesson = datas.get(position);
        holder.title.setText(lesson.getTitle());
        holder.status.setText(statusText(holder.itemView, lesson));
        holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // The box is set on each bind, since recycled rows carry the state of the item they showed
        // before.
        holder.check.setChecked(selected.contains(lesson));
        // A new listener on each bind, tied to this row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    // remove returns false when the item was not selected, so one tap toggles it.
                    if (!selected.remove(lesson)) {
                        selected.add(lesson);
                    }
                    notifyDataSetChanged();
                    refreshPanel();
                } else if (listener != null) {
                    listener.onItemClick(lesson);
                }
            }
        });
    }

    private String statusText(View view, IDownloadLesson lesson) {
        switch (lesson.getDownloadStatus()) {
            case DOWNLOAD_COMPLETED:
                return view.getContext().getString(R.string.download_status_completed);
            case DOWNLOAD_RUNNING:
                Integer percent = progress.get(lesson.getFilePath());
                return view.getContext().getString(R.string.download_status_running, percent == null ? 0 : percent);
            case DOWNLOAD_PAUSED:
                return view.getContext().getString(R.string.download_status_paused);
            case DOWNLOAD_FAILED:
                return view.getContext().getString(R.string.download_status_failed);
            // -1 is the no-download state that DataPartDb starts in.
            case -1:
                return view.getContext().getString(R.string.download_status_none);
            // Any status not matched above, including values unknown here, reads as waiting.
            default:
                return view.getContext().getString(R.string.download_status_waiting);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.lesson_check);
            title = itemView.findViewById(R.id.lesson_title);
            status = itemView.findViewById(R.id.lesson_status);
        }
    }
}
