/*
 * A Robolectric test for the new-media feed. It waits for the tip row and the first articles,
 * checks the header, the tip earnings and the cover, and follows the shop and title links. It then
 * pages the feed with a pull-up, filters it by a tag, and opens the instructions, which hide the
 * cover and store the preference new_media_cover_key as 1.
 */
package com.renvatra.flylamp.newmedia;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.common.util.Preferences;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewMediaJobTest {

    @Test
    public void feedPagesFiltersByTagAndShowsTheInstructions() {
        signedIn();
        Activity a = open("flylamp://newMedia");
        View v = a.getWindow().getDecorView();
        // the tip row and the first page of articles
        Standin.await(() -> count(v, R.id.prv_newmedia) == 4);
        assertEquals("花灯小铺", text(v.findViewById(R.id.fragment_media), R.id.tv_title));
        assertEquals("文章累计收益 ¥23.70", text(row(v, R.id.prv_newmedia, 0), R.id.tv_tip));
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_cover).getVisibility());
        v.findViewById(R.id.tv_shop).performClick();
        assertEquals("flylamp://shop", next(a));
        v.findViewById(R.id.ll_title).performClick();
        assertEquals("flylamp://switchShop", next(a));
        pullUp(v, R.id.prv_newmedia);
        // A pull-up adds two articles, making six rows with the tip row.
        Standin.await(() -> count(v, R.id.prv_newmedia) == 6);
        row(v, R.id.prv_newmedia, 5).performClick();
        assertTrue(next(a).contains("/page/media-5"));

        RecyclerView tags = v.findViewById(R.id.rv_tags);
        assertEquals(3, tags.getAdapter().getItemCount());
        tags.measure(0, 0);
        // Laying out the tag strip makes it bind its items, so the view holder for tag 2 exists to
        // be clicked.
        tags.layout(0, 0, 1080, 100);
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tag 2 reloads the feed with fewer rows: three, the tip row included.
        Standin.await(() -> count(v, R.id.prv_newmedia) == 3);
        assertEquals("元宵灯会攻略", text(row(v, R.id.prv_newmedia, 1), R.id.tv_title));

        // the title bar offers the instructions of the feed; they open the tip link and lift the cover
        View right = v.findViewById(R.id.common_title_bar).findViewById(R.id.tv_right);
        assertEquals("玩法说明", ((android.widget.TextView) right).getText().toString());
        right.performClick();
        assertTrue(next(a).contains("/page/media-guide"));
        assertEquals(View.GONE, v.findViewById(R.id.fl_cover).getVisibility());
        // Lifting the cover also stores new_media_cover_key as 1.
        assertEquals(1, Preferences.getInt("new_media_cover_key"));
    }
}
