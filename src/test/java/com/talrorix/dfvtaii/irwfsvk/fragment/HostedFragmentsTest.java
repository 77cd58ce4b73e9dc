package com.talrorix.dfvtaii.irwfsvk.fragment;

import static com.talrorix.dfvtaii.irwfsvk.TestUi.allFilesAccess;
import static com.talrorix.dfvtaii.irwfsvk.TestUi.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrorix.dfvtaii.irwfsvk.MainActivity;
import com.talrorix.dfvtaii.irwfsvk.activity.DetailActivity;

import dqdhue.com.huawo.R;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fragments nothing hosts, added to MainActivity: each lists movies and a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class HostedFragmentsTest {

    private static void tapOpensDetail(Fragment fragment, int listId) throws Exception {
        allFilesAccess(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // a pager page's list appears after the fragment's own view
        Supplier<RecyclerView> rv = () -> fragment.getView().findViewById(listId);
        until(() -> rv.get() != null && ((BaseQuickAdapter<?, ?>) rv.get().getAdapter()).getData().size() > 0
                && rv.get().getChildCount() > 0);
        rv.get().getChildAt(0).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tab3FeedOpensDetail() throws Exception {
        tapOpensDetail(new Tab3Fragment(), R.id.rv);
    }

    @Test
    public void articleListOpensDetail() throws Exception {
        tapOpensDetail(new ArticleFragment(), R.id.rv);
    }

    @Test
    public void typeChildListOpensDetailThroughTypeFragment() throws Exception {
        tapOpensDetail(new TypeFragment(), R.id.list1);
    }
}
