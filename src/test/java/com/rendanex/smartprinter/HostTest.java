/*
 * Base class for the Robolectric tests. Before each class it starts the server and printer
 * processes if they are not yet running, and before each test it resets the app's statics.
 */
package com.rendanex.smartprinter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests' host: the stand-ins from stubs/ running, and the app's static state as a new process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	@BeforeClass
	public static void stubs() throws Exception {
		Host.startStubs();
	}

	@Before
	public void freshProcess() {
		Host.freshProcess();
	}
}
