/*
 * Lets the user find a school by typing its name, shows matches in a list and hands the chosen
 * school back to the calling screen. Typed text, with whitespace removed, goes to the presenter's
 * search. Results come back through onSchoolsLoaded, which fills the adapter. A click looks up the
 * presenter's school list by position and sets the activity result. lastKeyword is shared by the
 * text watcher and the results callback so that a keyword whose results are already shown is not
 * searched again.
 */
package com.galtabex.vip.studentCard.ui;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ActyStudentSchoolLayoutBinding;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.lesson.db.SchoolNewDb;
import com.galtabex.vip.studentCard.presenter.StudentSchoolPresenter;
import com.galtabex.vip.studentCard.ui.adapter.SchoolAdapter;
import com.galtabex.vip.studentCard.ui.adapter.SchoolItemDecoration;
import com.galtabex.vip.studentCard.ui.view.SchoolView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudentSchoolActivity extends BaseDatabindingActivity<StudentSchoolPresenter> implements SchoolAdapter.OnItemClickListener, SchoolView {

    private ActyStudentSchoolLayoutBinding binding;
    private SchoolAdapter schoolAdapter;
    /**
     * Holds the keyword whose results were last shown. It is set only when results arrive, so a
     * search still in progress does not block typing the same keyword again.
     */
    private String lastKeyword = "";

    @Override
    protected BaseDatabindingActivity.ActivityDelegate<StudentSchoolPresenter> createActivityDelegate() {
        return new BaseDatabindingActivity.ActivityDelegate<StudentSchoolPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_student_school_layout;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                StudentSchoolActivity.this.binding = (ActyStudentSchoolLayoutBinding) binding;
                setHeaderTitle("我的学校");
                // The prefilled name is set before initViews adds the text watcher, so it fills
                // the field without starting a search.
                if (!TextUtils.isEmpty(getSchoolName())) {
                    StudentSchoolActivity.this.binding.schoolInput.setText(getSchoolName());
                }
                initViews();
            }

            @Override
            public StudentSchoolPresenter createPresenter() {
                return new StudentSchoolPresenter(StudentSchoolActivity.this);
            }
        };
    }

    private void initViews() {
        binding.schoolInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                // Matches any whitespace, so "a b " becomes "ab" before it is compared or
                // searched.
                Pattern p = Pattern.compile("\\s");
                Matcher m = p.matcher(editable);
                if (m.find()) {
                    keyword = m.replaceAll("");
                }
                // Searches only for a non-empty keyword that differs from the one already shown.
                // For example, after results for "ab", adding a trailing space still gives "ab",
                // and no new search runs.
                if (keyword.length() > 0 && !keyword.equals(lastKeyword)) {
                    getPresenter().search(keyword);
                }

                // Emptying the field clears the list and hides the results instead of searching.
                // This only happens once the adapter exists.
                if (keyword.length() == 0 && schoolAdapter != null) {
                    // Forgotten, so that typing the same keyword again searches.
                    lastKeyword = "";
                    schoolAdapter.clear();
                    binding.setShowResult(false);
                }
            }
        });
        binding.schoolInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action, or an Enter or space key. Returning true consumes the action,
                // so the keyboard does not run its default action.
                return actionId == EditorInfo.IME_ACTION_SEARCH || event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SPACE);
            }
        });
        binding.schoolList.setLayoutManager(new LinearLayoutManager(this));
        binding.schoolList.addItemDecoration(new SchoolItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.school_item_bg));
        binding.schoolList.setItemAnimator(new DefaultItemAnimator());
        schoolAdapter = new SchoolAdapter(this);
        binding.schoolList.setAdapter(schoolAdapter);
    }

    @Override
    public void onSchoolsLoaded(final String keyword, final List<SchoolNewDb> schools) {
        // Posting to the input view runs the update on the UI thread, whichever thread delivered
        // the results.
        binding.schoolInput.post(new Runnable() {
            @Override
            public void run() {
                lastKeyword = keyword;
                // Adds an "其他" entry to the end of the given list unless the keyword contains
                // either of its two characters. The entry uses the presenter's other code as both
                // its code and its province code.
                if (!keyword.contains("其") && !keyword.contains("他")) {
                    SchoolNewDb db = new SchoolNewDb();
                    db.setName("其他");
                    db.setCode(getPresenter().getOtherCode());
                    db.setProvinceCode(getPresenter().getOtherCode());
                    schools.add(db);
                }
                schoolAdapter.update(keyword, schools);
                binding.setShowResult(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        List<SchoolNewDb> schoolDbList = getPresenter().getSchools();
        // Sets the result only when the position is inside the presenter's current list. Otherwise
        // the screen finishes with no result set.
        if (schoolDbList.size() > 0 && position < schoolDbList.size()) {
            intent.putExtra("school_name", schoolDbList.get(position).getName());
            intent.putExtra("school_code", schoolDbList.get(position).getCode());
            intent.putExtra("provinceCode",schoolDbList.get(position).getProvinceCode());
            setResult(RESULT_OK, intent);
            // 我的学校学校点击量
            onEvent("MyCourse_LiveAndPlayback_MySchool_clickSchoolList");
        }
        finish();
    }

    /**
     * Returns null when the caller passed no "school_name" extra; TextUtils.isEmpty handles that
     * case.
     */
    String getSchoolName() {
        return getIntent().getStringExtra("school_name");
    }
}
