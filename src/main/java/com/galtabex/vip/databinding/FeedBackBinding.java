/*
 * Finds the feedback form's attachment list, submit button and three inputs, and writes the
 * attachments' size into a private label through a format string.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of layout_acty_feed_back; the layout shows the attachments' size.
 */
public class FeedBackBinding extends ViewDataBinding {

    public final ListView attachmentList;
    public final Button submitButton;
    public final EditText contactInput;
    public final EditText phoneInput;
    public final EditText contentInput;
    /**
     * Private, so its text changes only through setAttachSize.
     */
    private final TextView attachSize;

    public FeedBackBinding(View root) {
        super(root);
        attachmentList = root.findViewById(R.id.attachment_list);
        submitButton = root.findViewById(R.id.submit_button);
        contactInput = root.findViewById(R.id.contact_input);
        phoneInput = root.findViewById(R.id.phone_input);
        contentInput = root.findViewById(R.id.content_input);
        attachSize = root.findViewById(R.id.attach_size);
    }

    public void setAttachSize(String size) {
        // The size arrives already formatted as text and goes into the feedback_attach_size
        // resource's placeholder; a caller's "1.2MB" is put in unchanged.
        attachSize.setText(attachSize.getResources().getString(R.string.feedback_attach_size, size));
    }
}
