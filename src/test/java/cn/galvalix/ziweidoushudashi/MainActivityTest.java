/*
 * Checks that MainActivity starts with one tab per TAB_TITLES entry, the first one selected and a
 * single fragment. Selecting TAB_MINGPAN must then add a second fragment.
 */
package cn.galvalix.ziweidoushudashi;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsTabBarAndFirstScreen() {
        // Set before buildActivity, so the value is already stored when the activity starts.
        cn.galvalix.ziweidoushudashi.xutls.PrefsUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "yinsi", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.mainTabs);
        assertEquals(MainActivity.TAB_TITLES.length, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(activity.getSupportFragmentManager().getFragments().size() == 1);
        activity.selectTab(MainActivity.TAB_MINGPAN);
        // The first tab's fragment stays in the manager next to the new one.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }
}
