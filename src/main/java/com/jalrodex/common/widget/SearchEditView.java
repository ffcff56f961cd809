/*
 * Wraps a search bar that is already inflated in some layout, rather than being a view itself.
 * initView looks up the editor, the clear icon and the search label by id, and hides the icon and
 * the label. initEditListener must run after initView, because it wires the keyboard search
 * action, the text watcher and the clear click onto those looked-up views. Events go out through
 * one OnCallbackListener that is read when each event happens, so it may be set before or after
 * the wiring. releaseTextWatcher undoes only the watcher added by initEditListener.
 */
package com.jalrodex.common.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.R;

public class SearchEditView {
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvSearch;
    private OnCallbackListener onCallbackListener;
    /**
     * afterTextChanged fires on every edit, including clearing. onClickSearch fires only for a
     * keyboard search with non-empty text. onClickClear fires after the clear icon has emptied the
     * field.
     */
    public interface OnCallbackListener {
        void afterTextChanged(String keyword);
        void onClickSearch(String keyword);
        void onClickClear();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (onCallbackListener != null) {
                onCallbackListener.afterTextChanged(s.toString());
            }

            // The clear icon is visible only while text is present. For example, typing "a" shows
            // it and deleting that "a" hides it again.
            if (ivClear != null) {
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        }
    };

    public void initView(View view) {
        if (view != null) {
            etSearch = (EditText) view.findViewById(R.id.et_search);
            ivClear = (ImageView) view.findViewById(R.id.iv_clear);
            if (ivClear != null) {
                ivClear.setVisibility(View.GONE);
            }

            tvSearch = (TextView) view.findViewById(R.id.tv_search);
            if (tvSearch != null) {
                tvSearch.setVisibility(View.GONE);
            }
        }
    }

    public void initEditListener() {
        if (etSearch != null) {
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search action returns true even when the field is empty, so the action
                    // is consumed. Any other action returns false, so the default handling still
                    // runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (!TextUtils.isEmpty(etSearch.getText())) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onClickSearch(etSearch.getText().toString());
                            }
                        }
                    } else {
                        return false;
                    }
                    return true;
                }
            });

            // The watcher stays attached until releaseTextWatcher removes it.
            etSearch.addTextChangedListener(searchWatcher);
        }

        if (ivClear != null) {
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text runs the watcher first while it is attached. The listener
                    // therefore sees afterTextChanged with an empty string, and the icon is
                    // hidden, before onClickClear fires.
                    etSearch.setText("");
                    if (onCallbackListener != null) {
                        onCallbackListener.onClickClear();
                    }
                }
            });
        }
    }

    public void setEditSearchHint(CharSequence hint) {
        if (etSearch != null) {
            etSearch.setHint(hint);
        }
    }

    public void setEditSearchHint(int resid) {
        if (etSearch != null) {
            etSearch.setHint(resid);
        }
    }

    public void setEditSearchText(CharSequence text) {
        if (etSearch != null) {
            etSearch.setText(text);
        }
    }

    public void setEditSearchText(int resid) {
        if (etSearch != null) {
            etSearch.setText(resid);
        }
    }

    /**
     * Turns the bar into a tappable label. The editor is hidden, the given text is shown as the
     * label's hint, and taps go to the given listener. Nothing changes if the layout has no
     * tv_search.
     */
    public void setClickSearch(String text, View.OnClickListener onClickListener) {
        if (tvSearch != null) {
            if (etSearch != null) {
                etSearch.setVisibility(View.GONE);
            }
            tvSearch.setVisibility(View.VISIBLE);
            tvSearch.setHint(text);
            tvSearch.setOnClickListener(onClickListener);
        }
    }

    public TextView getTvSearch() {
        return tvSearch;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public ImageView getIvClear() {
        return ivClear;
    }

    /**
     * Later text changes no longer reach the listener or toggle the clear icon. The editor action
     * listener and the clear click listener stay in place.
     */
    public void releaseTextWatcher() {
        if (etSearch != null && searchWatcher != null) {
            etSearch.removeTextChangedListener(searchWatcher);
        }
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }
}
