/*
 * Drives the feedback form: it prefills contact and phone, enables submit only while the three
 * required fields are filled, and keeps picked files in memory as attachment rows. On submit the
 * attachments upload one after another, each starting only after the previous upload succeeded,
 * and byte progress goes to the view. Last, the feedback is posted with the returned urls. A
 * failed upload or post dismisses the progress and reports failure, and no later step runs.
 */
package com.galtabex.vip.feedback.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.feedback.model.bean.UploadBean;
import com.galtabex.vip.feedback.ui.FeedBackActivity;
import com.galtabex.vip.feedback.ui.FeedBackView;
import com.galtabex.vip.util.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The feedback form: the attachments the user picks, their upload with progress, then the
 * feedback that names them.
 */
public class FeedBackPresenter extends BasePresenter {

    private static final int REQUEST_PICK = 1;

    private final FeedBackView view;
    /**
     * Whole file contents live here in memory; the list rows, the total size and the uploads all
     * read from this list.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The attachments' rows, then a row that picks another. */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // One more than the attachments for the trailing pick row, so with none the list still
            // shows that row.
            return attachments.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The pick row has no item, so it gives null.
            return position < attachments.size() ? attachments.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            if (position < attachments.size()) {
                Attachment attachment = attachments.get(position);
                row.setText(attachment.name + "  " + formatSize(attachment.data.length));
                // Cleared because a recycled view may come from the pick row and would otherwise
                // still open the picker.
                row.setOnClickListener(null);
            } else {
                row.setText(R.string.feedback_add_attachment);
                row.setOnClickListener(v -> pickAttachment());
            }
            return row;
        }
    };

    public FeedBackPresenter(FeedBackActivity activity) {
        super(activity);
        view = activity;
    }

    @Override
    public void onCreate() {
        // Prefilled from the stored nickname and phone; the check afterwards sets the submit
        // button for those values.
        view.setContact(PreferenceHelper.getString("login_nickname"));
        view.setContactPhone(PreferenceHelper.getPhone());
        onInputChanged();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /** Submit needs the contact, the phone and the content. */
    public void onInputChanged() {
        if (TextUtils.isEmpty(view.getContact()) || TextUtils.isEmpty(view.getContactPhone())
                || TextUtils.isEmpty(view.getContent())) {
            view.disableSubmit();
        } else {
            view.enableSubmit();
        }
    }

    /** Opens the platform's document picker; the pick comes back to onActivityResult. */
    public void pickAttachment() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled pick and a result without a uri are all ignored.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = getContext().getContentResolver();
        // The uri's last path segment is the fallback name, replaced by the provider's display
        // name when the query returns a row.
        String name = uri.getLastPathSegment();
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the whole stream in 8192-byte reads until read stops returning bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String type = resolver.getType(uri);
            // When the provider reports no type, the part is sent as generic binary.
            attachments.add(new Attachment(name, type == null ? "application/octet-stream" : type, out.toByteArray()));
        } catch (IOException | RuntimeException e) {
            view.showToast(getContext().getString(R.string.feedback_attach_fail));
            return;
        }
        view.refreshAttachments();
        view.setAttachSize(formatSize(totalSize()));
    }

    /** Uploads the attachments one by one, then sends the feedback with their urls. */
    public void submit() {
        view.showUploadProgress();
        // The chain starts at the first attachment with no bytes sent and no urls. With no
        // attachments it posts the feedback at once with an empty attachment field.
        upload(0, 0, new ArrayList<String>());
    }

    /**
     * index is the next attachment, sent is the byte total of the earlier ones, and urls holds the
     * results so far in attachment order. Each success calls this again with the next index.
     */
    private void upload(final int index, final long sent, final List<String> urls) {
        if (index == attachments.size()) {
            sendFeedback(urls);
            return;
        }
        final Attachment attachment = attachments.get(index);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", attachment.name, new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(attachment.type);
            }

            @Override
            public long contentLength() {
                return attachment.data.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Writes 8192-byte chunks and reports the percent over all attachments after each
                // one. With files of 10000 and 6000 bytes the total is 16000: the first file
                // reports 51.2 and then 62.5, and the second's single chunk reports 100.
                for (int off = 0; off < attachment.data.length; off += 8192) {
                    int n = Math.min(8192, attachment.data.length - off);
                    sink.write(attachment.data, off, n);
                    sink.flush();
                    final float progress = (sent + off + n) * 100f / totalSize();
                    // Posted to the main looper so the view is updated on the main thread,
                    // whichever thread writes the body.
                    handler.post(() -> view.updateProgress(progress));
                }
            }
        });
        SuperRetrofit.request(SuperRetrofit.getApiService().uploadFeedbackFile(part), this, new SuperRetrofit.Callback<UploadBean>() {
            @Override
            public void onSuccess(UploadBean data) {
                urls.add(data.url);
                upload(index + 1, sent + attachment.data.length, urls);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed upload ends the chain: later attachments are not sent and the feedback
                // is not posted.
                view.dismissUploadProgress();
                view.onSubmitFail();
            }
        });
    }

    private void sendFeedback(List<String> urls) {
        Map<String, String> options = new HashMap<>();
        options.put("contact", view.getContact());
        options.put("phone", view.getContactPhone());
        options.put("content", view.getContent());
        // The fields are read from the view when the chain ends, not when submit was pressed; urls
        // "a" and "b" become "a,b".
        options.put("attachments", TextUtils.join(",", urls));
        SuperRetrofit.request(SuperRetrofit.getApiService().postFeedback(options), this, new SuperRetrofit.Callback<Message>() {
            @Override
            public void onSuccess(Message data) {
                view.dismissUploadProgress();
                view.onSubmitSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissUploadProgress();
                view.onSubmitFail();
            }
        });
    }

    private long totalSize() {
        long size = 0;
        for (Attachment attachment : attachments) {
            size += attachment.data.length;
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // Megabytes to two places: 1572864 bytes gives "1.50M".
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }

    private static class Attachment {
        final String name, type;
        final byte[] data;

        Attachment(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }
}
