/*
 * Holds the teacher's name, the short and full introductions and the logo image, each found once
 * by id. With no setters here, callers fill these views themselves.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtabex.vip.R;

/**
 * Binding of layout_teacher_info.
 */
public class TeacherInfoBinding extends ViewDataBinding {

    public final TextView nameText;
    public final TextView shortIntroText;
    public final TextView introText;
    public final SimpleDraweeView logoImage;

    public TeacherInfoBinding(View root) {
        super(root);
        nameText = root.findViewById(R.id.name_text);
        shortIntroText = root.findViewById(R.id.short_intro_text);
        introText = root.findViewById(R.id.intro_text);
        logoImage = root.findViewById(R.id.logo_image);
    }
}
