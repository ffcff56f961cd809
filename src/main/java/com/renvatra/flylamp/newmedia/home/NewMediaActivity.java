/*
 * Hosts the new-media screen and mirrors the fragment's instruction link into the title bar. It
 * looks up the NewMediaFragment declared in its layout and stays registered on the default
 * EventBus from onCreate to onDestroy. Each successful fragment load posts a
 * MediaInstructionLinkEvent, and this activity uses it to show or clear a right-hand title action.
 * Tapping that action calls back into the fragment's hideTipCover.
 */
package com.renvatra.flylamp.newmedia.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.MediaInstructionLinkEvent;
import com.jalrodex.common.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMediaActivity extends BaseActivity {

    private NewMediaFragment mediaFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_newmedia;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新媒体");
        // The fragment comes from the inflated layout rather than a transaction, so the title
        // action below can reach it directly.
        mediaFragment = (NewMediaFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_media);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(MediaInstructionLinkEvent event) {
        if (event != null) {
            // An empty link removes both the text and the listener, so no action from an earlier
            // load remains tappable.
            if (TextUtils.isEmpty(event.link)) {
                titleBar.setRightText("");
                titleBar.setRightListener(null);
            } else {
                titleBar.setRightText("玩法说明");
                titleBar.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mediaFragment.hideTipCover();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
