/*
 * Two static entry points, one with a message and one with a heading, both lead to open. open
 * packs the share content and the two optional strings into the fragment's argument Bundle and
 * shows the dialog. onCreateView unpacks that Bundle, fills the text views, hides any with empty
 * text and wires three buttons to onClick. Both share buttons build the same plain-text
 * ACTION_SEND intent and differ only in the chooser's heading. shareInfo is set in onCreateView
 * and read in onClick, so clicks depend on the view having been created first.
 */
package com.renvatra.flylamp.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flylamp.R;

import java.io.Serializable;

/**
 * The app's share dialog: shows the share content the server gave (title, content, link) under a
 * heading, and offers the share targets. The targets (WeChat friends, moments) are outside
 * services, so choosing one hands the content to Android's share intent.
 */
public class DialogShareFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Keys shared by open, which writes them, and onCreateView, which reads them; renaming one
     * side alone loses that value.
     */
    private static final String KEY_SHARE = "share";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    private ShareInfo shareInfo;

    /**
     * Shares with a message telling the user what to do after sharing.
     */
    public static void show(FragmentManager manager, ShareInfo shareInfo, String message) {
        open(manager, shareInfo, null, message);
    }

    /**
     * Shares under a heading naming the purpose (e.g. "推广", "拓展", "邀请好友").
     */
    public static void showInConfig(FragmentManager manager, ShareInfo shareInfo, String title) {
        open(manager, shareInfo, title, null);
    }

    /**
     * Returns without showing anything when manager or shareInfo is null, so the caller gets no
     * dialog and no error.
     */
    private static void open(FragmentManager manager, ShareInfo shareInfo, String title, String message) {
        if (manager == null || shareInfo == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE, shareInfo);
        // show passes a null title and showInConfig a null message; that null later picks the
        // default heading or hides the message row.
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        DialogShareFragment fragment = new DialogShareFragment();
        fragment.setArguments(args);
        fragment.show(manager, "DialogShareFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        Bundle args = getArguments();
        shareInfo = (ShareInfo) args.getSerializable(KEY_SHARE);
        // Only a null title falls back to "分享"; an empty title passes through, and setText then
        // hides the heading.
        setText(view, R.id.tv_dialog_title, args.getString(KEY_TITLE) == null ? "分享" : args.getString(KEY_TITLE));
        setText(view, R.id.tv_message, args.getString(KEY_MESSAGE));
        setText(view, R.id.tv_share_title, shareInfo.getTitle());
        setText(view, R.id.tv_share_content, shareInfo.getContent());
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_timeline).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen's width, so the share buttons keep their room whatever the content's length.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Looks the TextView up by id, sets the text, and collapses it with GONE when the text is null
     * or empty, so blank server fields take no space.
     */
    private static void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any button except cancel shares, and both share buttons run this same code.
        if (v.getId() != R.id.tv_share_cancel) {
            StringBuilder text = new StringBuilder();
            // Joins the non-empty parts with newlines and no leading separator. For example, title
            // "T", null content and link "L" give "T\nL"; three empty parts give "".
            for (String part : new String[]{shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getLink()}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            // The chooser's heading is the tapped button's own label, which is why the view is
            // cast to TextView.
            startActivity(Intent.createChooser(send, ((TextView) v).getText()));
        }
        // Runs for cancel and share alike; the state-loss variant lets the dismiss go through even
        // after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Share content as the server sends it.
     */
    public static class ShareInfo implements Serializable {

        /**
         * All four fields are Strings, so the Serializable object can travel whole in the argument
         * Bundle.
         */
        private String title;
        private String content;
        private String image;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
