/*
 * Checks that the checklist task seeds reminders from the string array resource on first use and
 * reads them back afterwards without seeding again. Two runs against one application must return
 * the same ids, descriptions in resource order, and unchecked status.
 */
package com.brinetia.typhoontracker.home.tasks;

import android.content.Context;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;
import com.brinetia.typhoontracker.commons.models.UserReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GetChecklistTaskTest {

    @Test
    public void seedsTheChecklistOnlyOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] seed = app.getResources().getStringArray(R.array.info_checklist_stringArray);
        List<UserReminder> first = run(app);
        List<UserReminder> second = run(app);
        assertEquals(seed.length, first.size());
        assertEquals(seed.length, second.size());
        for (int i = 0; i < seed.length; i++) {
            assertEquals(seed[i], second.get(i).getDescription());
            // Matching ids show the second run read the stored rows instead of inserting a fresh
            // set.
            assertEquals(first.get(i).getId(), second.get(i).getId());
            assertFalse(second.get(i).getStatus());
        }
    }

    /**
     * Executes the task and waits until its callback has delivered reminders; a reported error
     * throws an AssertionError from the callback.
     */
    private static List<UserReminder> run(Context app) throws InterruptedException {
        List<UserReminder> results = new ArrayList<>();
        new GetChecklistTask(app, new GetChecklistTask.Callback() {
            @Override
            public void onInfoRetrieve(List<UserReminder> reminders) {
                results.addAll(reminders);
            }

            @Override
            public void errorHasOccurred(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        }).execute();
        // An empty result never satisfies this wait, so the seed array must be non-empty.
        Waits.until(() -> !results.isEmpty());
        return results;
    }
}
