package com.teldeza.call;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(TeldezaTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationLoader);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(a.pager);
	}
}
