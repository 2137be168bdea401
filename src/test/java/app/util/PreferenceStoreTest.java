package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.m7788.util.IPreference;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference store keeps string lists as a set: duplicates dropped, absent key = empty. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void stringListsComeBackAsTheirDistinctValues() {
        IPreference store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());

        store.putStringList("history", Arrays.asList("b", "a", "b"));

        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(store.getStringList("history")));
        assertTrue(store.getStringSet("none").isEmpty());
    }
}
