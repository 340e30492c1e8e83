/*
 * Tests drive the FensaTec bean's insert, lookup and delete calls, and check that bad or absent
 * input makes them throw an SQLException whose message holds an expected phrase. One bean instance
 * is shared by every test, and the cleanup after each test is what keeps them independent of
 * order.
 */
package fensatec;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the bean in OpenEJB's embedded container with conf/openejb.xml, against the PostgreSQL that
 * setup-db.sh prepares. Each test removes the rows 900 to 902 that it may have left.
 */
public class FensaTecTest {
	private static FensaTec bean;

	/**
	 * Lets a lambda throw checked exceptions, which Runnable cannot.
	 */
	interface Call {
		void run() throws Exception;
	}

	@BeforeClass
	public static void create() throws Exception {
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		bean = ((FensaTecHome) new InitialContext(p).lookup("FensaTecRemoteHome")).create();
	}

	@After
	public void cleanUp() throws Exception {
		for (int id = 900; id <= 902; id++) {
			try {
				bean.deleteData(id, "");
			} catch (SQLException notThere) {
			}
		}
	}

	/**
	 * Passes only when the call throws SQLException containing message; a normal return reaches
	 * fail, and any other exception propagates and fails the test.
	 */
	private static void assertFails(String message, Call call) throws Exception {
		try {
			call.run();
			fail("no SQLException, expected: " + message);
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void insertThenLookUpBothWays() throws Exception {
		bean.insertData(900, "fensa-a");
		assertEquals(900, bean.getIdFromName("fensa-a"));
		assertEquals("fensa-a", bean.getNameFromId(900));
	}

	@Test
	public void deleteByIdByNameAndByBoth() throws Exception {
		bean.insertData(900, "fensa-a");
		bean.insertData(901, "fensa-b");
		bean.insertData(902, "fensa-c");
		bean.deleteData(900, "");
		// An id of -1 with a name deletes by name alone.
		bean.deleteData(-1, "fensa-b");
		// Id 902 and name fensa-a match no single row, so nothing is deleted and fensa-c survives.
		assertFails("was not found", () -> bean.deleteData(902, "fensa-a"));
		assertEquals("fensa-c", bean.getNameFromId(902));
		bean.deleteData(902, "fensa-c");
		for (int id = 900; id <= 902; id++) {
			// The lambda needs an effectively final copy of the loop counter.
			final int gone = id;
			assertFails("Record with id (" + gone + ") not found", () -> bean.getNameFromId(gone));
		}
	}

	@Test
	public void insertRefusesNegativeIdAndEmptyName() throws Exception {
		assertFails("greater than or equal to zero", () -> bean.insertData(-1, "fensa-a"));
		assertFails("Must supply a name", () -> bean.insertData(900, ""));
		// Neither refused insert left a row behind.
		assertFails("not found", () -> bean.getNameFromId(900));
		assertFails("not found", () -> bean.getIdFromName("fensa-a"));
	}

	@Test
	public void deleteAndLookupsOfWhatIsNotThere() throws Exception {
		assertFails("Must specify a name or id", () -> bean.deleteData(-1, ""));
		assertFails("was not found", () -> bean.deleteData(900, ""));
		assertFails("Record with name (fensa-none) not found", () -> bean.getIdFromName("fensa-none"));
	}
}
