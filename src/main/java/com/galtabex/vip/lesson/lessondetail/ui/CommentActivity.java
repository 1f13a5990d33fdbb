/*
 * Shows a comment list on top of the shared list activity, which gets its data through the
 * CommentPresenter returned by newPresenter. The presenter reports the total with
 * updateTotalCount, which posts a task to the presenter's handler to rebuild the header title with
 * the count appended. The binding is stored in onBindingCreated, so that must happen before
 * addListToTargetView is called.
 */
package com.galtabex.vip.lesson.lessondetail.ui;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.common.util.DensityUtil;
import com.galtabex.common.util.PriceSpanHelper;
import com.galtabex.vip.R;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.list.ui.ListMvpViewActivity;
import com.galtabex.vip.databinding.CommentBinding;
import com.galtabex.vip.lesson.lessondetail.presenter.CommentPresenter;

/**
 * 描述：评论界面
 */
public class CommentActivity extends ListMvpViewActivity implements CommentView {
    private static final String TAG = CommentActivity.class.getSimpleName();

    public static final String TOTAL_COUNT_KEY = "totalCount";
    private CommentBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_comment_layout;
    }

    @Override
    protected ListPresenter createListPresenter() {
        return newPresenter();
    }

    /**
     * Subclasses can override this to supply a different CommentPresenter, because
     * createListPresenter always goes through it.
     */
    protected CommentPresenter newPresenter() {
        return new CommentPresenter(this);
    }
  @Override
  public void finish() {
    // Every close reports RESULT_CANCELED to a caller that started this screen for a result.
    setResult(RESULT_CANCELED);
    super.finish();
  }

    @Override
    public void updateTotalCount(final int count) {
        ((CommentPresenter) getPresenter()).getHandler().post(new Runnable() {
            @Override
            public void run() {
                getHeaderTitleView().setText("");
                getHeaderTitleView().setText("评价列表");
                // With count 12, the title becomes the plain heading followed by "(12)" in black
                // at 16dp.
                PriceSpanHelper.appendSpan(getHeaderTitleView(), getResources().getColor(R.color.black), DensityUtil.dp2px(CommentActivity.this, 16), "(" + count + ")");
            }
        });
    }

    @Override
    public void onBindingCreated(ViewDataBinding binding) {
        this.binding = (CommentBinding) binding;
        getBinding().listView.setEmptyMessage(R.string.frag_mycourse_empty_message_up,R.string.frag_mycourse_empty_message_down);
    }

    @Override
    public void addListToTargetView(View view){this.binding.listContainer.addView(view);}
}
